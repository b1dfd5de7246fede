/*
 * Downloads a file from a URL and writes it to local storage, reporting failures to a shared
 * DownLoadListener, and picks the directory for saved APKs. getInstance builds the static Retrofit
 * client, whose OkHttp client carries a DownloadInterceptor bound to the listener. download reads
 * that static client, so getInstance must run first or retrofit is still null. The response body
 * is opened as a stream on an IO thread and written to disk on a computation thread.
 */
package com.android.zghjb.network.download;

import android.os.Environment;

import com.android.zghjb.ReadApplication;
import com.android.zghjb.network.api.ApiService;
import com.android.zghjb.network.interceptor.DownLoadListener;
import com.android.zghjb.network.interceptor.DownloadInterceptor;
import com.android.zghjb.utils.Loger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description: 下载管理类
 */

public class DownLoadUtils {
    /**
     * Connect timeout in seconds for the OkHttp client; read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private static DownLoadUtils mInstance;
    /**
     * Shared by every download call and replaced whenever getInstance rebuilds for a new listener.
     */
    private static Retrofit retrofit;
    /**
     * Also used by writeFile and download's error path, so failures go to the listener from the
     * latest getInstance call.
     */
    private static DownLoadListener mListener;
    private static final String BaseUrl = "http://203.0.113.10:3924/api/";

    private DownLoadUtils() {
    }

    /**
     * 获取实例
     */
    public static DownLoadUtils getInstance(DownLoadListener listener) {
        // Rebuilds when the listener changes because the interceptor captures the listener passed
        // here; passing the same listener again reuses the existing client.
        if (mInstance == null || mListener != listener) {
            mListener = listener;
            //自定义拦截器
            DownloadInterceptor mInterceptor = new DownloadInterceptor(listener);
            //获取okhttp
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(mInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            //Retrofit实例化
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The instance holds no state of its own; all state is in the static fields set above.
            mInstance = new DownLoadUtils();
        }
        return mInstance;
    }

    /**
     * @param url 文件
     * @param subscriber 回执
     * @param saveFile 路径
     */
    public static void download(String url, final File saveFile , Subscriber subscriber) {
        // The @Url parameter overrides the base URL, so any full file address can be passed.
        retrofit.create(ApiService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(@NonNull ResponseBody responseBody) throws Exception {
                        // Passes the stream on without reading it, so the body stays open until
                        // writeFile consumes it.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(@NonNull InputStream inputStream) throws Exception {
                        // Runs off the main thread because writeFile blocks on network reads and
                        // disk writes.
                        writeFile(inputStream, saveFile);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InputStream>() {
                    @Override
                    public void accept(@NonNull InputStream inputStream) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from the request or the stream mapping arrive here on the main
                        // thread; errors inside writeFile are caught there and never reach this
                        // handler.
                        mListener.onFail(throwable.getMessage());
                    }
                });
    }

    /**
     * @param inputString 下载文件
     * @param Path 保存路径
     */
    private static void writeFile(InputStream inputString, File Path) {
        // Removes any existing file first so the download replaces it rather than mixing with old
        // content.
        if (Path.exists()){
            Path.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(Path);
            byte[] buffer = new byte[10240];
            int len;
            // read returns -1 at end of stream; each chunk writes only the len bytes actually
            // read, at most 10240.
            while ((len = inputString.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            // Reported by exception name only; the exception is not rethrown, so the stream still
            // completes normally.
            mListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            Loger.e("123", "-------------cuowu ------" + e.getMessage());
            mListener.onFail("IOException");
        } finally {
            // Closes the response stream whether or not writing succeeded; close errors are
            // ignored.
            try {
                inputString.close();
            } catch (IOException ignored) {
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Returns an "apk" directory, creating it first if it does not exist.
     */
    public String getApkPath() {
        // 获取 SD 卡状态
        String state = Environment.getExternalStorageState();
        // 判断 SD 卡是否挂载
        String path = "";
        // With mounted external storage the app-specific external "apk" directory is used;
        // otherwise the path falls back to an "apk" folder under internal files.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            path = ReadApplication.getInstance().getExternalFilesDir("apk").getAbsolutePath();
        } else {
            path = ReadApplication.getInstance().getFilesDir() + File.separator + "apk";
        }
        File file = new File(path);
        Loger.e("123", "--------------文件目录-----------" + path);
        //如果不存在则创建
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        return path;
    }

}
