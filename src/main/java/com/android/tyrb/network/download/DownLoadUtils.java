/*
 * Streams a file from a URL to local storage through Retrofit and RxJava, copies the response
 * bytes on a computation thread and reports failures to a DownLoadListener. getInstance builds the
 * shared static Retrofit client, whose OkHttp client carries a DownloadInterceptor bound to the
 * same listener. It must run before the static download method, which reads that client and
 * listener. getApkPath separately resolves, and creates if needed, a directory named apk.
 */
package com.android.tyrb.network.download;

import android.os.Environment;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.network.api.ApiService;
import com.android.tyrb.network.interceptor.DownLoadListener;
import com.android.tyrb.network.interceptor.DownloadInterceptor;
import com.android.tyrb.utils.Loger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.reactivestreams.Subscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownLoadUtils {
    private static final String BaseUrl = "http://api.dailynews.example/api/";

    private static final int DEFAULT_TIMEOUT = 15;
    private static DownLoadUtils mInstance;
    private static Retrofit retrofit;

    private static DownLoadListener mListener;

    private DownLoadUtils(){
    }

    public static DownLoadUtils getInstance(DownLoadListener listener){
        // The listener is compared by reference, so passing a different listener rebuilds the
        // client and interceptor. Because mListener is shared, the earlier caller's listener then
        // stops receiving failures.
        if(mInstance ==null || mListener != listener){
            mListener=listener;
            DownloadInterceptor mInterceptor = new DownloadInterceptor(listener);
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(mInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mInstance = new DownLoadUtils();
        }
        return mInstance;
    }

    /**
     * Errors from the request or the stream go to mListener.onFail with the throwable's message.
     * Success has an empty handler, because the file is already written in doOnNext before the
     * item reaches the main thread.
     */
    public static void download(String url, final File file, Subscriber s){
        retrofit.create(ApiService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation()) // 用于计算任务
                .doOnNext(inputStream -> writeFile(inputStream, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                }, throwable -> mListener.onFail(throwable.getMessage()));
    }

    /**
     * Any existing file is deleted and then rewritten in 10 KB chunks. I/O failures are reported
     * to the listener with a fixed label and swallowed, so the stream still emits and the download
     * does not end in onError.
     */
    private static void writeFile(InputStream inputString, File file){
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] b = new byte[10*1024];
            int len = 0;
            while((len = inputString.read(b)) != -1){
                fos.write(b,0,len);
            }
            inputString.close();
            fos.close();
        } catch (FileNotFoundException e) {
            mListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            Loger.e("123","-------------cuowu ------"+e.getMessage());
            mListener.onFail("IOException");
        } finally {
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

    public String getApkPath() {
        String externalStorageDirectory;
        // The compared string equals Environment.MEDIA_MOUNTED. Without mounted external storage,
        // the path falls back to an apk folder under internal files, and either way the directory
        // is created if absent.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            externalStorageDirectory = ReadApplication.getInstance().getExternalFilesDir("apk").getAbsolutePath();
        } else {
            externalStorageDirectory = ReadApplication.getInstance().getFilesDir() + File.separator+"apk";
        }
        File file=new File(externalStorageDirectory);
        Loger.e("123","--------------文件目录-----------"+externalStorageDirectory);
        if (!file.exists()){
            file.mkdirs();
        }
        return externalStorageDirectory;
    }
}
