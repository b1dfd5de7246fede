/*
 * Returns a file's byte count, or 0 when the path does not exist.
 */
package vellavio.android.com.depends.utils;

import java.io.File;

/**
 * 文件大小
 */
public class GetFileSize {

    /**
     * 文件的字节数，文件不存在时为 0
     */
    public static long getFileSizes(File f) {
        return f.exists() ? f.length() : 0;
    }
}
