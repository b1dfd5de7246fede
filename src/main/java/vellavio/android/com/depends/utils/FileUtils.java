/*
 * Helpers for files: locating and reading line-based files in the app's files directory, summing
 * the bytes under a path, and formatting a byte count for display. getFilePathName goes through
 * DependsApplication.getInstance(), so it works only after the application's onCreate has run.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;

/**
 * 文件工具。JSON缓存文件放在应用的 files 目录（Context.openFileOutput/openFileInput 的位置）。
 */
public class FileUtils {

    /**
     * JSON缓存文件的完整路径：files目录/文件名
     */
    public static String getFilePathName(String fileName) {
        return new File(DependsApplication.getInstance().getFilesDir(), fileName).getAbsolutePath();
    }

    /**
     * 按行读取files目录下的文件，文件不存在或读取失败时返回已读到的行
     */
    public static List<String> readJson(Context context, String fileName) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.openFileInput(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops the line breaks, so callers that join the lines get the text without
            // them.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFilesAndFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory it cannot read; such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFilesAndFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 B/KB/MB/GB，如 1536 得到 "1.50KB"
     */
    public static String getFileSize(long size) {
        // For example, 3 * 1024 * 1024 bytes gives 3.00MB; counts below 1024 are shown without
        // decimals.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
