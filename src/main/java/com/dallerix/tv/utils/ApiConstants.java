/*
 * Server address, relative API paths and request helpers; HttpRequest resolves the paths against
 * BASE_URL.
 */
package com.dallerix.tv.utils;

import android.net.Uri;

import com.dallerix.tv.models.ContentType;
import com.dallerix.tv.models.User;

import java.util.*;

public class ApiConstants
{
    /** The panel's address; tests set it. */
    public static String BASE_URL = "http://localhost:8080/";

    public static class Api
    {
        public static final String create_account = "api/create_account";
        public static final String radio_channels = "api/radio_channels";
    }

    public static Map<String, String> getHeader(){
        return Collections.singletonMap("Accept", "application/json");
    }

    /**
     * E.g. Radio, user ann/secret, id 2, wav gives BASE_URL + radio/ann/secret/2.wav; Uri.encode
     * escapes slashes so each credential stays one path segment.
     */
    public static String generateVideoUrl(User user, ContentType type, int id, String format){
        return BASE_URL + type.name().toLowerCase(Locale.US) + "/" + Uri.encode(user.getUsername()) + "/"
                + Uri.encode(user.getPassword()) + "/" + id + "." + format;
    }
}
