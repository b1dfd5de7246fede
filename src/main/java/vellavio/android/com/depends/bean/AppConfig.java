/*
 * Mirrors the server configuration reply that the launch page fetches and caches as JSON: a
 * success flag and message, the H5 root address, the Android update fields, the launch ads and a
 * nested config. ConfigBean splits into home-page styling (HomeBean) and the bottom navigation
 * entries (BottomChannelsBean). The classes have no setters, so whatever fills them must set the
 * fields directly; any field left unset reads as null, false or 0.
 */
package vellavio.android.com.depends.bean;

import java.util.List;

/**
 * 服务器配置，启动页请求后以JSON缓存在 "cache_config"
 */
public class AppConfig {

    private boolean success;
    private String msg;
    /**
     * H5页面的根地址
     */
    private String webUrl;
    private String androidVer;
    private String androidUrl;
    private String androidDes;
    /**
     * 1 为强制更新
     */
    private int forceUpdate;
    /**
     * Launch-page ads; null, not an empty list, when nothing was set.
     */
    private List<AdvBean> adv;
    private ConfigBean config;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list too.
     */
    public List<AdvBean> getAdv() {
        return adv;
    }

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Groups the home-page styling with the ordered list of bottom navigation entries; either may
     * be null if unset.
     */
    public static class ConfigBean {
        private HomeBean home;
        private List<BottomChannelsBean> bottomChannels;

        public HomeBean getHome() {
            return home;
        }

        public List<BottomChannelsBean> getBottomChannels() {
            return bottomChannels;
        }

        public static class HomeBean {
            /**
             * 颜色值，如 #1E88E5
             */
            private String themeColor;
            private String navBgColor;
            private String navFontColor;
            /**
             * 1 为全局灰色显示
             */
            private int forceGrayAndroid;

            public String getThemeColor() {
                return themeColor;
            }

            public String getNavBgColor() {
                return navBgColor;
            }

            public String getNavFontColor() {
                return navFontColor;
            }

            public int getForceGrayAndroid() {
                return forceGrayAndroid;
            }
        }

        /**
         * 底部导航的一项
         */
        public static class BottomChannelsBean {
            private String name;
            /**
             * 栏目ID，或以http开头的链接
             */
            private String key;
            private String type;
            private String icon1;
            private String icon2;

            public String getName() {
                return name;
            }

            /**
             * Returns the raw string; telling a column ID from an http link, for example by its
             * prefix, is left to the caller.
             */
            public String getKey() {
                return key;
            }

            public String getType() {
                return type;
            }

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }
        }
    }
}
