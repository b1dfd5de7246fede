/*
 * Holds the live-room message reply in three levels. The top level has a success flag and a list
 * of messages. Each message has createUser, text and publishTime strings plus a list of images,
 * and each image has one url. Every field is read-only.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * 直播间消息 live/getLiveContents
 */
public class LiveRoomMessageBean {

    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String createUser;
        private String text;
        private String publishTime;
        private List<ImagesBean> images;

        public String getCreateUser() {
            return createUser;
        }

        public String getText() {
            return text;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
