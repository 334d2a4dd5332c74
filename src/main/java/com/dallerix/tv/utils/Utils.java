/*
 * Package name, then the Android release in parentheses; AppTest expects it on stream requests.
 */
package com.dallerix.tv.utils;

import android.content.Context;
import android.os.Build;

public class Utils
{
    public static String getUserAgent(Context context){
        return context.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
