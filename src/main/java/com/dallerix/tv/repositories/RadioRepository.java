/*
 * Reads the signed-in user from the current_user preferences file that AuthActivity writes after
 * sign-up; missing keys give a User with null fields.
 */
package com.dallerix.tv.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallerix.tv.models.User;

public class RadioRepository
{
    /**
     * Preferences file name, also used by AuthActivity when saving.
     */
    public static final String CURRENT_USER = "current_user";

    private final Context mContext;

    public RadioRepository(Context context){
        this.mContext = context;
    }

    public User getCurrentUser(){
        SharedPreferences prefs = mContext.getSharedPreferences(CURRENT_USER, Context.MODE_PRIVATE);
        return new User(prefs.getString("username", null), prefs.getString("password", null));
    }
}
