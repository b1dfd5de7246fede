/*
 * Makes thumbnails from video files and saves bitmaps as JPEG. getVideoThumbnail is an instance
 * method on a lazily created singleton. saveBitmap is static and writes under the app's external
 * pictures directory through DependsApplication, so the application must already be created.
 */
package vellavio.android.com.depends.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vellavio.android.com.depends.DependsApplication;

/**
 * 视频封面与图片保存
 */
public class VideoUtils {
    private static volatile VideoUtils instance;

    private VideoUtils() {
    }

    public static VideoUtils getInstance() {
        if (instance == null) {
            synchronized (VideoUtils.class) {
                if (instance == null) {
                    instance = new VideoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 取视频的一帧作缩略图，并缩放裁剪到 width x height
     *
     * @param kind MediaStore.Images.Thumbnails.MINI_KIND 或 FULL_SCREEN_KIND
     * @return null when no frame can be read
     */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the cropped copy is made, so
        // that frame must not be used afterwards.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 把图片以JPEG保存到应用的图片目录，文件名为 name.jpg
     *
     * @return 保存的文件路径，失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = DependsApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; an existing file with the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
