/*
 * Sends a new account to the server's create_account endpoint and turns the JSON reply into view
 * calls. The request carries the four form fields plus fixed values: type "line", trial template
 * "3" and three allowed output formats. onPreRequest shows a status message. A 200 reply with
 * success true logs a "sign_up" event and then passes the returned credentials to result. Any
 * other outcome ends in error, either with the server's message or with the generic string.
 */
package com.dallerix.tv.views.register;

import android.content.ContentValues;
import android.os.Bundle;

import com.dallerix.tv.R;
import com.dallerix.tv.http.HttpRequest;
import com.dallerix.tv.http.HttpResponse;
import com.dallerix.tv.models.User;
import com.dallerix.tv.repositories.AuthRepository;
import com.dallerix.tv.utils.ApiConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.Presenter
{
    private RegisterContract.View mView;
    private AuthRepository mRepository;

    public RegisterPresenter(RegisterContract.View view, AuthRepository repository){
        this.mView = view;
        this.mRepository = repository;
        // The presenter registers itself with the view as soon as it is built.
        mView.setPresenter(this);
    }

    @Override
    public void register(String name, String email, String username, String password) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 3);

        // These keys and values are passed as the POST fields for the account.
        ContentValues contentValues = new ContentValues();
        contentValues.put("fullName", name);
        contentValues.put("email", email);
        contentValues.put("username", username);
        contentValues.put("password", password);
        contentValues.put("type", "line");
        contentValues.put("trialTemplateId", "3");
        contentValues.put("allowedOutputFormats", "m3u8,ts,rtmp");

        HttpRequest request = new HttpRequest();
        // Headers from ApiConstants are added before execute; the listener gets onPreRequest
        // first, then either onFailure or onResponse.
        request.post(ApiConstants.Api.create_account, contentValues).setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                mView.error(R.string.unknown_error);
            }

            @Override
            public void onPreRequest() {
                mView.setStatus(R.string.creating_your_account);
            }

            @Override
            public void onResponse(HttpResponse response) {
                // A status other than 200 shows the generic error and leaves the body unread.
                if (response.getCode() == 200) {
                    try {
                        JSONObject obj = new JSONObject(response.getResult());
                        // getBoolean throws if "success" is missing or not a boolean; the catch
                        // below then shows the generic error.
                        boolean success = obj.getBoolean("success");

                        if (success) {
                            JSONObject responseObj = obj.getJSONObject("response");
                            // optString yields an empty string for a missing key, so the User can
                            // hold empty credentials.
                            String username = responseObj.optString("username");
                            String password = responseObj.optString("password");
                            User user = new User(username, password);
                            Bundle bundle = new Bundle();
                            bundle.putString("username", username);
                            // The sign_up log bundle holds the username, email and name, but not
                            // the password.
                            bundle.putString("email", email);
                            bundle.putString("name", name);
                            mView.log("sign_up", bundle);
                            mView.result(user);
                        } else {
                            // getJSONObject throws when "error" is missing, which also ends in the
                            // generic error.
                            JSONObject error = obj.getJSONObject("error");
                            String errorMsg = error.optString("message");
                            // When the server reports failure with an empty message, the generic
                            // error is shown instead.
                            if(!errorMsg.isEmpty())
                            {
                                mView.error(errorMsg);
                            }
                            else
                            {
                                mView.error(R.string.unknown_error);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.error(R.string.unknown_error);
                    }
                } else {
                    mView.error(R.string.unknown_error);
                }
            }
        }).addHeaders(ApiConstants.getHeader()).execute();
    }
}
