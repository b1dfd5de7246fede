/*
 * Each get call builds a new cache object over the inherited getCacheDir directory; the private
 * constructor leaves get as the only way in.
 */
package com.android.tyrb.helper.cache;

import android.content.Context;

import java.io.File;

/**
 * 主程序的缓存，与依赖库 vellavio.android.com.depends.cache.ACache 读写同一目录(登录信息、配置等)
 */
public class ACache extends vellavio.android.com.depends.cache.ACache {

    private ACache(File cacheDir) {
        super(cacheDir);
    }

    public static ACache get(Context ctx) {
        return new ACache(getCacheDir(ctx));
    }
}
