/*
 * One process-wide instance carries the current story, download URL, searched user, user story and
 * cookies from one screen to the next, while static helpers cover dialogs, the keyboard, the
 * network check, JSON reads and date parsing. init must run before isConnectingToInternet, which
 * reads the kept application context, and before any code reads imageLoader or
 * displayImageOptions, since both stay null until then. serverUrl lets the system property
 * storyview.server point URLs at another origin, which the tests use to reach a local or
 * unreachable server. DialogStart and DialogStop share the single static progressDialog.
 */
package com.jalrilix.storyview.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.jalrilix.storyview.Dialog.CustomAlertDialog;
import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.POJO.StoryModel;
import com.jalrilix.storyview.POJO.UserStoryModel;
import com.jalrilix.storyview.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.cookie.Cookie;

import org.json.JSONObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds what the screens hand to each other and the kept session, plus small shared helpers.
 */
public class AppSettings {
    /**
     * Created on first use by getInstance, and never replaced afterwards.
     */
    private static AppSettings instance;
    /**
     * Set only by init and null before it, so init is a precondition for isConnectingToInternet.
     */
    private static Context appContext;
    /**
     * The one progress dialog that DialogStart and DialogStop share.
     */
    private static Dialog progressDialog;

    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayImageOptions;

    private StoryModel.TrayBean.ItemsBean currentStory;
    private String currentDownloadUrl;
    private SearchedUserModel currentUser;
    private UserStoryModel.ItemsBean userStory;
    /**
     * clearCookies swaps in a new list rather than clearing this one, so a list handed out earlier
     * by getCookies keeps its entries.
     */
    private List<Cookie> cookies = new ArrayList<>();
    private String cookie = "";

    /**
     * synchronized, so two threads calling it at once cannot create two instances.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Keeps the application context and sets up the image loader once.
     */
    public static void init(Context context) {
        // Keeping the application context rather than the caller means no activity is held by this
        // static field.
        appContext = context.getApplicationContext();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is itself a process singleton; the guard skips configuration when an earlier
        // init call already did it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
        }
        // Rebuilt on every init call: the placeholder shows while loading, for an empty URI and on
        // failure, and images are cached in memory and on disk.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The server setting: with the system property storyview.server set, the origin of url is
     * replaced by it; unset, url is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("storyview.server");
        // An empty property counts as unset.
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Only reached with the property set; a malformed url makes URI.create throw
        // IllegalArgumentException.
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both yield false.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasNavBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such resource, hence the id > 0 check.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Falls back to 0 pixels when the dimension resource is absent.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The string under key, or "" when it is absent.
     */
    public static String getkeyValue_Str(JSONObject json, String key) {
        try {
            // A null json throws inside the try and is caught, so it also yields "".
            return json.has(key) ? json.getString(key) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ends the session: the web cookies and the kept cookies and token are dropped.
     */
    public static void clearCookies() {
        try {
            // Any failure here is ignored so the kept cookies and token below are still reset.
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
        }
        getInstance().cookies = new ArrayList<>();
        getInstance().cookie = "";
    }

    public static void showAlert(String message, Context context) {
        try {
            // Any failure, such as a context that cannot show a window, is swallowed and nothing
            // is shown.
            new CustomAlertDialog(context, context.getString(R.string.app_name), message, context.getString(R.string.ok)).show();
        } catch (Exception e) {
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        try {
            // Nothing happens when no view has focus.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the one progress dialog; a second call replaces nothing while it is showing.
     */
    public static void DialogStart(Context context) {
        try {
            // A dialog that exists but is no longer showing is replaced by a new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new Dialog(context, R.style.spinnerDialog);
            progressDialog.setContentView(R.layout.progress_dialog);
            // Not cancelable, so only DialogStop closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public static void DialogStop() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Cleared even when dismiss threw, so the next DialogStart builds a fresh dialog.
        progressDialog = null;
    }

    /**
     * Milliseconds of a Date.toString() text, or 0 when it does not parse.
     */
    public static long getTimeInMillis(String date) {
        try {
            // The pattern is the Date.toString form, and Locale.US keeps day and month names in
            // English; a null or unparseable text is caught and gives 0. A new formatter per call
            // avoids sharing a SimpleDateFormat, which is not thread-safe.
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCurrentStory(StoryModel.TrayBean.ItemsBean currentStory) {
        this.currentStory = currentStory;
    }

    public void setCurrentDownloadUrl(String currentDownloadUrl) {
        this.currentDownloadUrl = currentDownloadUrl;
    }

    public SearchedUserModel getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(SearchedUserModel currentUser) {
        this.currentUser = currentUser;
    }

    public void setUserStory(UserStoryModel.ItemsBean userStory) {
        this.userStory = userStory;
    }

    public List<Cookie> getCookies() {
        // Returns the live list itself, so callers' changes reach the kept cookies.
        return cookies;
    }

    public void setCookies(List<Cookie> cookies) {
        // Stores the reference as given, including null.
        this.cookies = cookies;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
