package com.jalrilix.storyview.POJO;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's stories.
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

    public static class ItemsBean {
        private int media_type;
        private ImageVersions2Bean image_versions2;
        private List<VideoVersionsBean> video_versions;

        public int getMedia_type() {
            return media_type;
        }

        public ImageVersions2Bean getImage_versions2() {
            return image_versions2;
        }

        public List<VideoVersionsBean> getVideo_versions() {
            return video_versions;
        }

        public static class ImageVersions2Bean {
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
    }
}
