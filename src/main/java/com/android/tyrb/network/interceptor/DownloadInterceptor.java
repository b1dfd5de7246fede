/*
 * Wraps the body of every response that passes through the chain so that reading it reports
 * download percentages to one shared DownLoadListener. The first source() call on a wrapped body
 * fires onStart with the content length and puts a counting ForwardingSource around the real
 * source. Each read that returns data adds to a running byte total and reports the new percentage,
 * but only when the value has changed.
 */
package com.android.tyrb.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载拦截器：包装响应体，读取时把下载进度(百分比)回调给DownLoadListener
 */
public class DownloadInterceptor implements Interceptor {

    private DownLoadListener mListener;

    public DownloadInterceptor(DownLoadListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), mListener))
                .build();
    }

    private static class DownloadResponseBody extends ResponseBody {

        private ResponseBody responseBody;
        private DownLoadListener listener;
        private BufferedSource bufferedSource;

        DownloadResponseBody(ResponseBody responseBody, DownLoadListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Runs only on the first call for a body; later calls return the same bufferedSource,
            // so onStart fires once and the byte total is never reset.
            if (bufferedSource == null) {
                listener.onStart(contentLength());
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;
                // Starts below every value that progress can take (-1 or higher), so the first
                // read that returns data always reports.
                int lastProgress = Integer.MIN_VALUE;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream (-1) nothing is added and nothing is reported, so the last
                    // callback comes from the last read that returned data.
                    if (bytesRead != -1) {
                        totalBytesRead += bytesRead;
                        // The length is read again on every read, and a length of 0 is treated
                        // like unknown (-1). Example: with a length of 2000 and 1999 bytes read,
                        // 199900 / 2000 truncates to 99, so 100 is reported only after all 2000
                        // bytes are in.
                        long length = contentLength();
                        //长度未知时回调-1
                        int progress = length > 0 ? (int) (totalBytesRead * 100 / length) : -1;
                        // Only changes are passed on: many small reads inside the same percent
                        // produce a single onProgress call.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    }
                    return bytesRead;
                }
            };
        }
    }
}
