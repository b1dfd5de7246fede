/*
 * Contract for fetching the column structure for a column id and returning it through a callback.
 */
package com.android.tyrb.home.inter;

import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.welcome.callback.RequestCallback;

public interface GetColumnsPresent {
    void getColumns(int cid,RequestCallback<FirstLevelColumn> callback);
}
