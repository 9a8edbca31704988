/*
 * Immutable holder for one image share: the image name used for download and saving, the text sent
 * with the share, and the logo file used for the watermark.
 */
package com.ralvevex.app6424.executor;

import java.io.File;

public class ShareImage {
    private final String mImageName;
    private final String mText;
    private final File mLogoFile;

    public ShareImage(String imageName, String text, File logoFile) {
        this.mImageName = imageName;
        this.mText = text;
        this.mLogoFile = logoFile;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getText() {
        return mText;
    }

    public File getLogoFile() {
        return mLogoFile;
    }
}
