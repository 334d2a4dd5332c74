/*
 * Sign-up activity that shows RegisterFragment as its whole content. setPage ends the flow: page 1
 * saves the new credentials to the current_user preferences read by RadioRepository and starts
 * MainActivity.
 */
package com.dallerix.tv.views.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallerix.tv.repositories.RadioRepository;
import com.dallerix.tv.views.main.MainActivity;
import com.dallerix.tv.views.register.RegisterFragment;

/** Page 0 leaves the sign-up form; page 1 signs in with the new account. */
public class AuthActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, RegisterFragment.newInstance()).commit();
    }

    public void setPage(int page){
        setPage(page, null);
    }

    /**
     * For page 1, data must hold username and password; apply updates the in-memory preferences at
     * once, so MainActivity reads them even before the disk write ends.
     */
    public void setPage(int page, Bundle data){
        if (page == 1){
            getSharedPreferences(RadioRepository.CURRENT_USER, MODE_PRIVATE).edit()
                    .putString("username", data.getString("username"))
                    .putString("password", data.getString("password")).apply();
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs for every page, so the form activity is removed from the back stack in both cases.
        finish();
    }

    public void log(String id, Bundle data){
        Log.i("AuthActivity", id + " " + data);
    }
}
