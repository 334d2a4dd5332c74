/*
 * Immutable status code and full body text delivered by HttpRequest; an empty reply body arrives
 * as "".
 */
package com.dallerix.tv.http;

public class HttpResponse
{
    private final int code;
    private final String result;

    public HttpResponse(int code, String result){
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
