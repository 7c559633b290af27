package com.jalrilix.storyview.POJO;

import java.util.ArrayList;

/**
 * One user's stories. Its items have the same fields as the tray's.
 */
public class UserStoryModel {
    private String status;
    private ArrayList<ItemsBean> items;

    public String getStatus() {
        return status;
    }

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends StoryModel.TrayBean.ItemsBean {
    }
}
