/*
 * Stands in for Luban (top.zibin.luban), which no registry serves: compresses the image files (paths or
 * Uris) given to load(). Each image the filter accepts and that is larger than ignoreBy KB is
 * decoded scaled down (by powers of two until its long side is at most 1600 px) and written as a
 * JPEG (quality 60) into the target dir (default: the app's cache dir); a smaller or filtered-out
 * file is handed back as it is. The work runs off the main thread; the listener is called on the
 * main thread, per image: onStart, then onSuccess(file) or onError.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_LONG_SIDE = 1600;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        /**
         * Images of at most this many KB are not compressed.
         */
        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            listener = compressListener;
            return this;
        }

        public void launch() {
            final List<Object> work = new ArrayList<>(sources);
            new Thread(() -> {
                for (Object source : work) {
                    post(() -> listener.onStart());
                    try {
                        File result = compress(source);
                        post(() -> listener.onSuccess(result));
                    } catch (Exception e) {
                        post(() -> listener.onError(e));
                    }
                }
            }, "Luban").start();
        }

        private void post(Runnable runnable) {
            if (listener != null) {
                mainHandler.post(runnable);
            }
        }

        private File compress(Object source) throws IOException {
            String path = source instanceof Uri ? ((Uri) source).getPath() : (String) source;
            File file = path == null ? null : new File(path);
            boolean isFile = file != null && file.isFile();
            if (isFile && (predicate != null && !predicate.apply(path) || file.length() <= ignoreBy * 1024L)) {
                return file;
            }
            byte[] bytes = read(source, isFile ? file : null);
            if (!isFile && predicate != null && !predicate.apply(path)) {
                return write(bytes);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // The sample size only doubles until the long side is at most 1600 px, unlike Luban,
            // which picks it from the image's aspect ratio and side lengths.
            while (longSide / sampleSize > MAX_LONG_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is written as it was decoded, unlike Luban, which first turns a JPEG to
            // match its EXIF orientation.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            bitmap.recycle();
            return write(out.toByteArray());
        }

        private byte[] read(Object source, File file) throws IOException {
            InputStream in = file != null ? new FileInputStream(file)
                    : context.getContentResolver().openInputStream((Uri) source);
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private File write(byte[] bytes) throws IOException {
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return target;
        }
    }
}
