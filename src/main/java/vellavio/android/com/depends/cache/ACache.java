package vellavio.android.com.depends.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个key一个文件，放在应用缓存目录下的 ACache 目录中。
 * 主程序的 com.android.tyrb.helper.cache.ACache 继承本类，两者读写同一目录。
 */
public class ACache {
    /**
     * 缓存目录名（在 Context.getCacheDir() 下）
     */
    public static final String CACHE_DIR_NAME = "ACache";

    /**
     * One lock for all instances, since every get() hands out a new object over the same files.
     */
    private static final Object LOCK = new Object();

    protected final File cacheDir;

    protected ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(getCacheDir(ctx));
    }

    /**
     * 缓存目录：cacheDir/ACache
     */
    public static File getCacheDir(Context ctx) {
        return new File(ctx.getCacheDir(), CACHE_DIR_NAME);
    }

    /**
     * The key's hash code names the file, so any key string is a valid file name.
     */
    protected File newFile(String key) {
        return new File(cacheDir, key.hashCode() + "");
    }

    /**
     * 保存 String数据 到 缓存中
     */
    public void put(String key, String value) {
        synchronized (LOCK) {
            try (FileOutputStream out = new FileOutputStream(newFile(key))) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取 String数据
     *
     * @return null when nothing is cached under the key
     */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File file = newFile(key);
            if (!file.exists()) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                int n;
                while (read < data.length && (n = in.read(data, read, data.length - read)) > 0) {
                    read += n;
                }
                return new String(data, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 移除某个key
     *
     * @return 是否移除成功
     */
    public boolean remove(String key) {
        synchronized (LOCK) {
            return newFile(key).delete();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        synchronized (LOCK) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }
}
