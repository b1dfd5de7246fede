/*
 * Holds a notFind flag, an adv list and an article list; setters store lists by reference, and
 * unset lists stay null.
 */
package com.android.tyrb.home.bean;

import java.util.ArrayList;
import java.util.List;

public class MySubArticlesBean {

    /**
     * notFind : false
     * list : []
     * adv : ["a"]
     */

    private boolean notFind;
    /**
     * Wildcard element type, so entries can be read back only as Object.
     */
    private List<?> adv;
    private ArrayList<Article> list;

    public boolean isNotFind() {
        return notFind;
    }

    public void setNotFind(boolean notFind) {
        this.notFind = notFind;
    }

    public ArrayList<Article> getList() {
        return list;
    }

    public void setList(ArrayList<Article> list) {
        this.list = list;
    }

    public List<?> getAdv() {
        return adv;
    }

    public void setAdv(List<?> adv) {
        this.adv = adv;
    }
}
