package com.jalrilix.storyview.POJO;

/**
 * One section of the privacy policy.
 */
public class PPModel {
    private String title;
    private String msg;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
