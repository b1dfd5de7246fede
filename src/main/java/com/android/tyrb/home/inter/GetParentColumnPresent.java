/*
 * Contract for fetching the parent column record for a column id through a callback.
 */
package com.android.tyrb.home.inter;

import com.android.tyrb.home.bean.ParentColumn;
import com.android.tyrb.welcome.callback.RequestCallback;

public interface GetParentColumnPresent {
    void getParentColumnPresent(int cid, RequestCallback<ParentColumn> callback);

}
