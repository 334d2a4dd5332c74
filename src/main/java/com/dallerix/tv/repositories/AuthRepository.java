/*
 * Builds a Config from the boolean resource allow_register, read fresh from the context's
 * resources on each getConfig call.
 */
package com.dallerix.tv.repositories;

import android.content.Context;

import com.dallerix.tv.R;
import com.dallerix.tv.models.Config;

public class AuthRepository
{
    private final Context mContext;

    public AuthRepository(Context context){
        this.mContext = context;
    }

    public Config getConfig(){
        return new Config(new Config.Permissions(mContext.getResources().getBoolean(R.bool.allow_register)));
    }
}
