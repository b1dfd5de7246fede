/*
 * Holds region data as a list of cities, each pairing a display name with a column ID; a chosen
 * city is cached as the JSON of one CitysBean.
 */
package vellavio.android.com.depends.bean;

import java.util.List;

/**
 * 地区数据，city 选择结果以 CitysBean 的JSON缓存
 */
public class Address {

    private List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        /**
         * 城市对应的栏目ID
         */
        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
