/*
 * Turns a Uri returned by a picker into a local file path. parsePath rewrites document Uris into
 * MediaStore content Uris or file Uris. getFilePathByUri then reads the path from a file Uri, or
 * from the data column of a content query. getPathFromUri runs the two in that order.
 */
package com.android.tyrb.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册/文件选择返回的Uri与本地文件路径之间的转换
 */
public class UriTool {

    /**
     * 把文档类的Uri(相册、下载、存储)换成能查到文件路径的Uri：
     * 媒体文档换成MediaStore的content Uri，存储文档换成file Uri，其他原样返回
     */
    public static Uri parsePath(Context context, Uri uri) {
        if (uri == null || !DocumentsContract.isDocumentUri(context, uri)) {
            return uri;
        }
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.providers.media.documents".equals(authority)) {
            // A media document ID has the form type:number, so image:42 becomes the external
            // images Uri with ID 42. An ID without a colon, or with a non-numeric second part,
            // throws here.
            String[] split = docId.split(":");
            long id = Long.parseLong(split[1]);
            switch (split[0]) {
                case "image":
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                case "video":
                    return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                case "audio":
                    return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                default:
                    return uri;
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A raw: prefix carries a full path, so it becomes a file Uri directly. Other IDs are
            // read as numeric download IDs, and a non-numeric one leaves the Uri unchanged.
            if (docId.startsWith("raw:")) {
                return Uri.parse("file://" + docId.substring("raw:".length()));
            }
            try {
                return ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
            } catch (NumberFormatException e) {
                return uri;
            }
        } else if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            // Only the primary volume is mapped, to a path under external storage. Other volumes
            // fall through and return the Uri unchanged.
            if ("primary".equalsIgnoreCase(split[0])) {
                return Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + split[1]);
            }
        }
        return uri;
    }

    /**
     * 由Uri取文件路径：file Uri直接取路径，content Uri查_data列；取不到时返回null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = null;
            // Try-with-resources closes the cursor. A missing column, an empty result or an
            // exception from the query all leave the path null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index != -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Loger.e("123", "getFilePathByUri-----" + e.getMessage());
            }
            return path;
        }
        return null;
    }

    /**
     * 选择文件(包括文档类Uri)返回的文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePathByUri(context, parsePath(context, uri));
    }
}
