package com.ralvevex.app6424.executor;

public class ShareVideo {

    private final String mVideoName;
    private final String mShareText;

    public ShareVideo(String videoName, String shareText) {
        this.mVideoName = videoName;
        this.mShareText = shareText;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getShareText() {
        return mShareText;
    }

}
