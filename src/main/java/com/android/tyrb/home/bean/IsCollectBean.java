/*
 * BaseBean subclass adding one isFavorite flag, read through isIsFavorite; when never set it stays
 * false.
 */
package com.android.tyrb.home.bean;

import com.android.tyrb.base.BaseBean;

public class IsCollectBean extends BaseBean {

    /**
     * isFavorite : true
     */

    private boolean isFavorite;

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
