/*
 * Holds one search result as read-only data. There are no setters, so the getters return the field
 * defaults of null, 0 or false until the fields are filled by name from outside.
 */
package com.jalrilix.storyview.POJO;

/**
 * A user found by the search.
 */
public class SearchedUserModel {
    /**
     * pk is a long here, while UserModel keeps its pk as a String.
     */
    private long pk;
    private String username;
    private String full_name;
    private String profile_pic_url;
    private boolean is_private;
    private String byline;
    private String social_context;

    public long getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public String getByline() {
        return byline;
    }

    public String getSocial_context() {
        return social_context;
    }
}
