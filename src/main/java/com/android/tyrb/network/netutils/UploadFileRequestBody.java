/*
 * Sends a file as an application/octet-stream request body. The file is copied in chunks of up to
 * 8 KiB, and after each chunk the listener is told the bytes sent so far, the file length, and
 * whether the two are equal.
 */
package com.android.tyrb.network.netutils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体，写出时回调已写出的长度
 */
public class UploadFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 8 * 1024;

    private final File mFile;
    private final ProgressListener mListener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        this.mFile = file;
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, here. hasFinish becomes true only when the running total equals
        // it exactly, and an empty file ends the loop at once without any callback.
        long totalLen = contentLength();
        long hasWrittenLen = 0;
        try (Source source = Okio.source(mFile)) {
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                hasWrittenLen += read;
                // Each chunk is flushed before the callback, so progress counts bytes already
                // handed to the sink. For a 20000-byte file whose reads fill their chunks, the
                // calls report 8192, then 16384, then 20000 with hasFinish true.
                sink.flush();
                mListener.onProgress(hasWrittenLen, totalLen, hasWrittenLen == totalLen);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
    }
}
