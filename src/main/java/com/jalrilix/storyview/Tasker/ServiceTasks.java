/*
 * Picks one of three requests by checking url in order. The exact "private_login" comes first,
 * then the reels-tray suffix, and anything else is the default. The default branch needs params to
 * hold at least one element, otherwise the exception becomes null and onRemoteErrorOccur receives
 * "". doInBackground ignores its args. onPostExecute turns the returned String into a JSONObject
 * before the listener sees it.
 */
package com.jalrilix.storyview.Tasker;

import android.content.Context;

import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One call to the story service, run with execute(). "private_login" logs in with the stored
 * account, the reels tray URL loads the tray, and any other URL is followed by its URL-encoded
 * first param. A JSON object answer goes to onRemoteCallComplete; anything else to
 * onRemoteErrorOccur.
 */
public class ServiceTasks extends MainTasks {
    /**
     * Like every other request URL, this one goes through AppSettings.serverUrl before it is sent.
     */
    static final String LOGIN_URL = "https://i.instagram.com/api/v1/accounts/login/";

    String url;
    String[] params;

    public ServiceTasks(String url, CompleteListener listener, Context context) {
        this(url, null, listener, context);
    }

    /**
     * params may be null. Only the default branch reads it.
     */
    public ServiceTasks(String url, String[] params, CompleteListener listener, Context context) {
        super(listener, context);
        this.url = url;
        this.params = params;
    }

    @Override
    protected Object doInBackground(String... args) {
        try {
            if (url.equals("private_login")) {
                List<NameValuePair> form = new ArrayList<>();
                // The credentials are read from UserPrefs when the task runs, not when it is
                // built.
                form.add(new BasicNameValuePair("username", UserPrefs.getStringPrefs("ljanfhlh2ouyo3iukdjbgvkf#fda")));
                form.add(new BasicNameValuePair("password", UserPrefs.getStringPrefs(Constants.KEYPASSWORD)));
                return getResponceByJsonParam(AppSettings.serverUrl(LOGIN_URL), new UrlEncodedFormEntity(form, "UTF-8"));
            } else if (url.endsWith("/feed/reels_tray/")) {
                return getStories(AppSettings.serverUrl(url));
            }
            // A params[0] of "a b" is appended as "a+b". A null or empty params array throws here,
            // and the catch returns null.
            return getPrivateDataByJson(AppSettings.serverUrl(url + URLEncoder.encode(params[0], "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject json;
        try {
            // A result that is not a String fails the cast, and so does text that is not a JSON
            // object. Both cases take the error path, and a null result is passed on as "".
            json = new JSONObject((String) result);
        } catch (Exception e) {
            mCompleteListener.onRemoteErrorOccur(result == null ? "" : result);
            return;
        }
        mCompleteListener.onRemoteCallComplete(json);
    }
}
