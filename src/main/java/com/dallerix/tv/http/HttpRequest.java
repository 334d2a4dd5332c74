/*
 * Small asynchronous HTTP client with a fluent builder. get or post set a path relative to
 * ApiConstants.BASE_URL, with post adding a form body. execute calls onPreRequest on the caller's
 * thread, runs the request on a new thread, and posts onResponse or onFailure to the main looper.
 */
package com.dallerix.tv.http;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dallerix.tv.utils.ApiConstants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.*;

public class HttpRequest
{
    public interface OnResultListener
    {
        void onPreRequest();
        void onResponse(HttpResponse response);
        void onFailure(Exception e);
    }

    private final Map<String, String> mHeaders = new HashMap<>();
    private OnResultListener mListener;
    private String mUrl;
    private String mBody;

    /**
     * get leaves any body set earlier in place, so a later get on the same object still sends it.
     */
    public HttpRequest get(String url){
        mUrl = url;
        return this;
    }

    public HttpRequest post(String url, ContentValues values){
        Uri.Builder body = new Uri.Builder();
        // Each pair is percent-encoded; e.g. username=ann and password=a b give
        // username=ann&password=a%20b.
        for (String key : values.keySet()){
            body.appendQueryParameter(key, values.getAsString(key));
        }
        mBody = body.build().getEncodedQuery();
        return get(url);
    }

    public HttpRequest setOnResultListener(OnResultListener listener){
        mListener = listener;
        return this;
    }

    public HttpRequest addHeaders(Map<String, String> headers){
        mHeaders.putAll(headers);
        return this;
    }

    public void execute(){
        // A listener must be set before execute.
        mListener.onPreRequest();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // A relative path such as api/radio_channels is appended to BASE_URL; an absolute
                // URL would replace the base.
                HttpURLConnection connection = (HttpURLConnection) new URL(new URL(ApiConstants.BASE_URL), mUrl).openConnection();
                for (String name : mHeaders.keySet()){
                    connection.setRequestProperty(name, mHeaders.get(name));
                }
                if (mBody != null){
                    // doOutput makes HttpURLConnection send POST instead of GET.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(mBody.getBytes("UTF-8"));
                }
                // A status of 400 or more throws here and is reported as a failure.
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                // The \A delimiter reads the whole stream as one token, and an empty body gives ""
                // instead of throwing.
                HttpResponse response = new HttpResponse(connection.getResponseCode(), scanner.hasNext() ? scanner.next() : "");
                handler.post(() -> mListener.onResponse(response));
            } catch (Exception e){
                handler.post(() -> mListener.onFailure(e));
            }
        }).start();
    }
}
