package com.jalrilix.storyview;

import android.app.Application;

import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.UserPrefs;

/**
 * Gives the preferences and the shared settings their context, and sets up the image loader.
 */
public class StoryViewApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserPrefs.init(this);
        AppSettings.init(this);
    }
}
