/*
 * Keeps the logged-in user's values as plain strings, set one by one. Only pk and username can be
 * read back out.
 */
package com.jalrilix.storyview.POJO;

/**
 * The logged-in user.
 */
public class UserModel {
    private String pk;
    private String username;
    private String full_name;
    private String profile_pic_url;
    /**
     * is_private is a String here but a boolean in SearchedUserModel.
     */
    private String is_private;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }
}
