/*
 * Callbacks for reporting an integer progress to a dialog and handing over an APK file.
 */
package com.android.tyrb.home.inter;

import java.io.File;

public interface UpdateVersionProgress {

    public void setDialogProgress(int progress);

    public void installAPK(File apkFile);
}
