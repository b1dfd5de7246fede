/*
 * Stand-in for the Aliyun VOD player SDK's local/URL source (com.aliyun.vodplayer.media.AliyunLocalSource).
 * The SDK is not served by any registry this build reaches; this plain stand-in only holds the address to
 * play. Only the members the app calls.
 */
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String mSource;

    private AliyunLocalSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public static class AliyunLocalSourceBuilder {

        private String mSource;

        public void setSource(String source) {
            mSource = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(mSource);
        }
    }
}
