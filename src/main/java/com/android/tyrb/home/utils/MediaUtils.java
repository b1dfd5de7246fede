/*
 * Saves images as JPEG files. saveImage loads a URL into a Bitmap with Glide and writes it through
 * getFile to the public Pictures directory, using the current time in milliseconds as the file
 * name. It then asks the media scanner to index the file so the gallery shows it, and toasts the
 * outcome. getFile does the writing on its own and returns null on an IO failure.
 */
package com.android.tyrb.home.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.android.tyrb.utils.Loger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存
 */
public class MediaUtils {

    /**
     * 把图片写成jpg文件
     *
     * @param path 文件路径(不含扩展名)
     * @return 写好的文件路径，失败时返回null
     */
    public static String getFile(Bitmap bitmap, String path) {
        File file = new File(path + ".jpg");
        // Creates any missing parent directories. The result is not checked, so a failure shows up
        // as the IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. The try-with-resources closes the stream even when compress or
            // flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Loger.e("123", "getFile-----" + e.getMessage());
            return null;
        }
    }

    /**
     * 下载网络图片保存到相册(Pictures目录)
     */
    public static void saveImage(final Activity activity, String url) {
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Naming the file by timestamp keeps two saves from overwriting each other unless
                // they happen in the same millisecond.
                String path = getFile(resource, dir.getAbsolutePath() + File.separator + System.currentTimeMillis());
                if (path == null) {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    //通知相册刷新
                    MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/jpeg"}, null);
                    Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
