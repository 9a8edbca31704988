/*
 * Event carrying the URI string of a shared QR code bitmap, set once in the constructor.
 */
package com.ralvevex.app6424.model.eventbus;

public class ShareQRCodeEvent {

    private String mSharedBitmapUri;

    public ShareQRCodeEvent(String sharedBitmapUri) {
        mSharedBitmapUri = sharedBitmapUri;
    }

    public String getSharedBitmapUri() {
        return mSharedBitmapUri;
    }
}
