/*
 * Holds either a local attachment still on the device or an attachment already on the server. Each
 * private setter clears the other slot, so an instance built through a factory method has exactly
 * one slot set, and callers can tell the kinds apart by which getter returns non-null. Both slots
 * are parceled, a null slot included.
 */
package com.ralvevex.app6424.model.file;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedAttachment implements Parcelable {

    private AttachmentModel mLocalAttachment;
    private ServerAttachment mServerAttachment;

    public static FeedAttachment newLocalAttachmentInstance(AttachmentModel model) {
        FeedAttachment attachment = new FeedAttachment();
        attachment.setLocalAttachment(model);
        return attachment;
    }

    public static FeedAttachment newServerAttachmentInstance(ServerAttachment model) {
        FeedAttachment attachment = new FeedAttachment();
        attachment.setServerAttachment(model);
        return attachment;
    }

    /**
     * Private, so instances come only from the two factories or the Parcel constructor.
     */
    private FeedAttachment() {
    }

    /**
     * Clears the server slot so the local attachment is the only value held.
     */
    private void setLocalAttachment(AttachmentModel localAttachment) {
        mServerAttachment = null;
        mLocalAttachment = localAttachment;
    }

    public AttachmentModel localAttachment() {
        return mLocalAttachment;
    }

    /**
     * Mirrors setLocalAttachment: it clears the local slot so only the server attachment remains.
     */
    private void setServerAttachment(ServerAttachment serverAttachment) {
        mServerAttachment = serverAttachment;
        mLocalAttachment = null;
    }

    public ServerAttachment serverAttachment() {
        return mServerAttachment;
    }

    // Parcelable

    public static final Creator<FeedAttachment> CREATOR = new Creator<FeedAttachment>() {
        @Override
        public FeedAttachment createFromParcel(Parcel in) {
            return new FeedAttachment(in);
        }

        @Override
        public FeedAttachment[] newArray(int size) {
            return new FeedAttachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both slots are written even when one is null, and the reader expects local first, then
        // server.
        dest.writeParcelable(mLocalAttachment, flags);
        dest.writeParcelable(mServerAttachment, flags);
    }

    protected FeedAttachment(Parcel in) {
        mLocalAttachment = in.readParcelable(AttachmentModel.class.getClassLoader());
        mServerAttachment = in.readParcelable(ServerAttachment.class.getClassLoader());
    }
}
