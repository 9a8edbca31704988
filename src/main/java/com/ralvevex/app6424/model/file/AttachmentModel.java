/*
 * Tracks a local file chosen for upload: its Uri and an int type are fixed at construction, while
 * an uploading flag and the server's UploadedFileModel result change as the upload proceeds. It is
 * Parcelable so it can pass between Android components, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ralvevex.app6424.model.file;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentModel implements Parcelable {

    private final Uri mFileUri;
    /**
     * Protected so subclasses can read it; ImageCropAttachmentModel sets it through the super
     * constructor.
     */
    protected final int mType;
    /**
     * Defaults to false and changes only through setIsUploading.
     */
    private boolean mIsUploading;
    /**
     * Null until an upload result is set; isUploadedFileExists tests exactly this.
     */
    private UploadedFileModel mUploadedFile;

    public AttachmentModel(Uri fileUri, int type) {
        mFileUri = fileUri;
        mType = type;
    }

    public Uri fileUri() {
        return mFileUri;
    }

    public int type() {
        return mType;
    }

    public void setIsUploading(boolean isUploading) {
        mIsUploading = isUploading;
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    public void setUploadedFile(UploadedFileModel uploadedFile) {
        mUploadedFile = uploadedFile;
    }

    public boolean isUploadedFileExists() {
        return mUploadedFile != null;
    }

    public UploadedFileModel uploadedFile() {
        return mUploadedFile;
    }

    @Override
    public String toString() {
        return AttachmentModel.class.getSimpleName() + ", uri<" + mFileUri + ">, type<" + mType + ">";
    }

    // Parcelable

    public static final Creator<AttachmentModel> CREATOR = new Creator<AttachmentModel>() {
        @Override
        public AttachmentModel createFromParcel(Parcel in) {
            return new AttachmentModel(in);
        }

        @Override
        public AttachmentModel[] newArray(int size) {
            return new AttachmentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mFileUri, flags);
        dest.writeInt(mType);
        // The flag goes out as one byte, 1 for true and 0 for false, and reads back as true for
        // any nonzero byte.
        dest.writeByte(mIsUploading ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mUploadedFile, flags);
    }

    /**
     * Reads in the order writeToParcel wrote: Uri, type, uploading byte, uploaded file; changing
     * the order on either side breaks the restore. A null Uri or uploaded file comes back as null
     * because writeParcelable records the null.
     */
    protected AttachmentModel(Parcel in) {
        mFileUri = in.readParcelable(Uri.class.getClassLoader());
        mType = in.readInt();
        mIsUploading = in.readByte() != 0;
        mUploadedFile = in.readParcelable(UploadedFileModel.class.getClassLoader());
    }
}
