/*
 * Writes a JSON string as UTF-8 into a file in the app's private files directory, either replacing
 * or appending. An IOException is only printed, so the caller is never told that a write failed.
 */
package vellavio.android.com.live.utils;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具。JSON缓存写在应用的 files 目录，与 depends 的 FileUtils.readJson/getFilePathName 读的是同一个文件。
 */
public class FileUtils {

    /**
     * 把json写入files目录下的文件，append为false时覆盖原内容
     */
    public static void writeJson(Context context, String json, String fileName, boolean append) {
        try (Writer writer = new OutputStreamWriter(
                context.openFileOutput(fileName, append ? Context.MODE_APPEND : Context.MODE_PRIVATE),
                StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
