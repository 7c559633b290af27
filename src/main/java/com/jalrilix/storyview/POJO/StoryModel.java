/*
 * Mirrors a nested response. There is a status and a tray list, each TrayBean holds a list of
 * items, and each item carries a media type, image candidates, video versions and the posting
 * user. All classes are read-only. UserStoryModel reuses ItemsBean by extending it, so a change
 * here also changes that model. Any field missing from the data stays null or 0.
 */
package com.jalrilix.storyview.POJO;

import java.util.List;

/**
 * The story tray: one entry per followed account, each with its story items.
 */
public class StoryModel {
    private String status;
    private List<TrayBean> tray;

    public String getStatus() {
        return status;
    }

    public List<TrayBean> getTray() {
        return tray;
    }

    public static class TrayBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * media_type is kept as the raw int. video_versions is a separate list that stays null
             * when the data has none.
             */
            private int media_type;
            private ImageVersions2Bean image_versions2;
            private List<VideoVersionsBean> video_versions;
            private UserBean user;

            public int getMedia_type() {
                return media_type;
            }

            public ImageVersions2Bean getImage_versions2() {
                return image_versions2;
            }

            public List<VideoVersionsBean> getVideo_versions() {
                return video_versions;
            }

            public UserBean getUser() {
                return user;
            }

            public static class ImageVersions2Bean {
                /**
                 * The candidates are kept in the order they were received.
                 */
                private List<CandidatesBean> candidates;

                public List<CandidatesBean> getCandidates() {
                    return candidates;
                }

                public static class CandidatesBean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }

            public static class VideoVersionsBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class UserBean {
                private String username;
                private String profile_pic_url;

                public String getUsername() {
                    return username;
                }

                public String getProfile_pic_url() {
                    return profile_pic_url;
                }
            }
        }
    }
}
