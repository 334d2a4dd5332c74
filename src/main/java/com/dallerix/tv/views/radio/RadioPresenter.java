/*
 * Fetches the signed-in user's radio channels and hands them to the view grouped by category.
 * getChannels sends the stored credentials to radio_channels through HttpRequest. On the main
 * thread the reply's response array becomes Radio objects, grouped in first-seen category order,
 * and addList is called once per group. Loading is hidden on success and on failure; errors are
 * only printed.
 */
package com.dallerix.tv.views.radio;

import android.net.Uri;

import com.dallerix.tv.http.HttpRequest;
import com.dallerix.tv.http.HttpResponse;
import com.dallerix.tv.models.Radio;
import com.dallerix.tv.models.User;
import com.dallerix.tv.repositories.RadioRepository;
import com.dallerix.tv.utils.ApiConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.*;

public class RadioPresenter implements RadioContract.Presenter
{
    private RadioContract.View mView;
    private RadioRepository mRepository;

    public RadioPresenter(RadioContract.View view, RadioRepository repository){
        this.mView = view;
        this.mRepository = repository;
        // Creating the presenter is enough to wire both sides.
        mView.setPresenter(this);
    }

    @Override
    public void getChannels() {
        User user = mRepository.getCurrentUser();
        // E.g. api/radio_channels?username=ann&password=secret, resolved against BASE_URL by
        // HttpRequest.
        String url = Uri.parse(ApiConstants.Api.radio_channels).buildUpon().appendQueryParameter("username", user.getUsername())
                .appendQueryParameter("password", user.getPassword()).toString();
        new HttpRequest().get(url).setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void onPreRequest() {
            }

            @Override
            public void onResponse(HttpResponse response) {
                // Hidden before parsing, so a malformed reply still clears the spinner.
                mView.hideLoading();
                try {
                    // Any missing key or wrong type throws and is caught below, and the view then
                    // gets no lists at all.
                    JSONArray channels = new JSONObject(response.getResult()).getJSONArray("response");
                    // Keeps first-seen order: channels News, News, Music, Music yield News then
                    // Music.
                    Map<String, List<Radio>> groups = new LinkedHashMap<>();
                    for (int i = 0; i < channels.length(); i++){
                        JSONObject channel = channels.getJSONObject(i);
                        // Passing i keeps Radio index global: Jazz Lounge, third overall, gets 2
                        // though it is first in Music.
                        groups.computeIfAbsent(channel.getString("category"), k -> new ArrayList<>())
                                .add(new Radio(channel.getInt("id"), i, channel.getString("title"), channel.getString("icon"),
                                        Arrays.asList(channel.getString("formats").split(","))));
                    }
                    for (String name : groups.keySet()){
                        mView.addList(name, groups.get(name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                mView.hideLoading();
            }
        }).addHeaders(ApiConstants.getHeader()).execute();
    }
}
