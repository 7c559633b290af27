package com.jalrilix.storyview.Tasker;

public interface DownloadListener {
    public void onDownloadRequested(String url);
}
