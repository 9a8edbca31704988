package com.ralvevex.app6424.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.maps.MapActivity;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.file.ServerAttachmentType;
import com.ralvevex.app6424.util.AudioRecorderHelper;
import com.ralvevex.app6424.util.TimeUtilsKt;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.util.picker.PickerOpenerHelper;

import java.io.File;

/**
 * The chat input bar: an attachments button, the message field (the layout's EditText), a voice
 * button and a send button, with a panel below to attach a photo (camera or gallery), a video, a
 * place or a file. What the user picks, records or sends goes to the listener.
 */
public class ChatBottomPicker extends LinearLayout {

    private static final int REQUEST_LOCATION = 301;
    private static final int REQUEST_FILE = 302;
    private static final String PICKER_OPENED_STATE = "ChatBottomPicker.PICKER_OPENED_STATE";
    private static final int BUTTON_SIZE_DP = 44;
    private static final int ITEM_ICON_SIZE_DP = 36;
    private static final int RECORDING_COLOR = Color.RED;

    private final PickerOpenerHelper mPickerOpenerHelper = new PickerOpenerHelper();
    private final AudioRecorderHelper mAudioRecorderHelper = new AudioRecorderHelper();
    private PermissionHelper mAudioPermissionHelper;

    private ImageView mAttachButton;
    private EditText mMessageEdit;
    private ImageView mMicButton;
    private ImageView mSendButton;
    private LinearLayout mPickerPanel;

    private Fragment mFragment;
    private OnPickerItemsClickListener mListener;
    private boolean mPickerOpened;
    @Nullable
    private File mRecordingFile;

    public ChatBottomPicker(Context context) {
        super(context);
        init(context);
        buildViews(context, null);
    }

    public ChatBottomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mPickerOpenerHelper
                .addImagePicker(uri -> sendUri(uri, ServerAttachmentType.IMAGE))
                .addVideoPicker(uri -> sendUri(uri, ServerAttachmentType.VIDEO));
    }

    /**
     * Inflated from a layout, the bar is built around the layout's message field, if it has one.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EditText layoutEdit = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                layoutEdit = (EditText) getChildAt(i);
            }
        }
        buildViews(getContext(), layoutEdit);
    }

    private void buildViews(Context context, @Nullable EditText layoutEdit) {
        removeAllViews();
        int buttonSize = dp(BUTTON_SIZE_DP);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAttachButton = createButton(context, android.R.drawable.ic_input_add);
        mAttachButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddAttachmentsClicked(mPickerOpened);
            }
        });
        bar.addView(mAttachButton, new LayoutParams(buttonSize, buttonSize));

        mMessageEdit = layoutEdit;
        if (mMessageEdit == null) {
            mMessageEdit = new EditText(context);
            mMessageEdit.setId(R.id.message_et);
        }
        bar.addView(mMessageEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mMicButton = createButton(context, android.R.drawable.ic_btn_speak_now);
        mMicButton.setOnClickListener(v -> onMicClicked());
        bar.addView(mMicButton, new LayoutParams(buttonSize, buttonSize));

        mSendButton = createButton(context, android.R.drawable.ic_menu_send);
        mSendButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendMessageClicked(mMessageEdit.getText().toString());
            }
        });
        bar.addView(mSendButton, new LayoutParams(buttonSize, buttonSize));

        mPickerPanel = new LinearLayout(context);
        mPickerPanel.setOrientation(HORIZONTAL);
        mPickerPanel.setVisibility(GONE);
        addView(mPickerPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addPickerItem(context, android.R.drawable.ic_menu_camera, R.string.ATTACHMENT_IMAGE,
                () -> mPickerOpenerHelper.openPhotoCamera(mFragment));
        addPickerItem(context, android.R.drawable.ic_menu_gallery, R.string.PHOTO_GALLERY,
                () -> mPickerOpenerHelper.openGalleryPhotoPicker(mFragment));
        addPickerItem(context, android.R.drawable.ic_media_play, R.string.ATTACHMENT_VIDEO,
                () -> mPickerOpenerHelper.openGalleryVideoPicker(mFragment));
        addPickerItem(context, android.R.drawable.ic_menu_mylocation, R.string.LOCATION, this::openLocationPicker);
        addPickerItem(context, android.R.drawable.ic_menu_upload, R.string.ATTACHMENT_FILE, this::openFilePicker);
    }

    private ImageView createButton(Context context, @DrawableRes int icon) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void addPickerItem(Context context, @DrawableRes int icon, @StringRes int label, Runnable action) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(8);
        item.setPadding(0, padding, 0, padding);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        item.addView(iconView, new LayoutParams(dp(ITEM_ICON_SIZE_DP), dp(ITEM_ICON_SIZE_DP)));
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.addView(labelView);
        item.setOnClickListener(v -> {
            if (mFragment != null) {
                action.run();
            }
        });
        mPickerPanel.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * The fragment that starts the pickers and receives their results (forwarded here).
     */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Gives the bar the template's attachment and voice icons.
     */
    public void setMenuController(MenuController menuController) {
        mAttachButton.setImageResource(menuController.getMainTemplate().getChatRoomAttachmentIcon());
        mMicButton.setImageResource(menuController.getMainTemplate().getChatRoomMicroIcon());
        mSendButton.setColorFilter(menuController.getBrandColor());
    }

    public void setOnPickerItemsClickListener(OnPickerItemsClickListener listener) {
        mListener = listener;
    }

    public void openPicker() {
        mPickerOpened = true;
        mPickerPanel.setVisibility(VISIBLE);
    }

    public void closePicker() {
        mPickerOpened = false;
        mPickerPanel.setVisibility(GONE);
    }

    public void setSendButtonEnable(boolean enable) {
        mSendButton.setEnabled(enable);
        mSendButton.setAlpha(enable ? 1f : 0.4f);
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(PICKER_OPENED_STATE, mPickerOpened);
        mPickerOpenerHelper.saveState(outState);
    }

    public void restoreState(Bundle savedState) {
        if (savedState.getBoolean(PICKER_OPENED_STATE)) {
            openPicker();
        } else {
            closePicker();
        }
        mPickerOpenerHelper.restoreState(savedState);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, @Nullable Intent data) {
        mPickerOpenerHelper.onActivityResult(fragment, requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            Location location = MapActivity.getLocation(data);
            closePicker();
            if (location != null && mListener != null) {
                mListener.onLocationReceived(location);
            }
        } else if (requestCode == REQUEST_FILE) {
            sendUri(data.getData(), ServerAttachmentType.FILE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        if (mAudioPermissionHelper != null) {
            mAudioPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void openLocationPicker() {
        Intent intent = new Intent(getContext(), MapActivity.class);
        intent.putExtra(MapActivity.MODE_PREF, MapActivity.PICK_LOCATION_MODE);
        mFragment.startActivityForResult(intent, REQUEST_LOCATION);
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        mFragment.startActivityForResult(intent, REQUEST_FILE);
    }

    /**
     * A first tap starts recording a voice message, the next one stops it and sends it.
     */
    private void onMicClicked() {
        if (mRecordingFile != null) {
            mAudioRecorderHelper.stopRecording();
            File recorded = mRecordingFile;
            mRecordingFile = null;
            mMicButton.clearColorFilter();
            if (recorded.exists() && recorded.length() > 0) {
                sendUri(Uri.fromFile(recorded), ServerAttachmentType.AUDIO);
            }
            return;
        }
        if (mFragment == null) {
            return;
        }
        mAudioPermissionHelper = new PermissionHelper(new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, this::startRecording, null);
        mAudioPermissionHelper.attemptRequestPermissions(mFragment);
    }

    private void startRecording() {
        File file = new File(TimeUtilsKt.getAudioTimeFileName());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        mRecordingFile = file;
        mMicButton.setColorFilter(RECORDING_COLOR);
        try {
            mAudioRecorderHelper.setOutputFilePath(file.getAbsolutePath()).startRecording();
        } catch (IllegalStateException e) {
            mRecordingFile = null;
            mMicButton.clearColorFilter();
        }
    }

    private void sendUri(@Nullable Uri uri, int attachmentType) {
        closePicker();
        if (mListener != null) {
            mListener.onUriReceived(uri, attachmentType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRecordingFile != null) {
            mAudioRecorderHelper.stopRecording();
            mRecordingFile = null;
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnPickerItemsClickListener {
        /**
         * isPickerOpened: whether the panel was open when the button was tapped.
         */
        void onAddAttachmentsClicked(boolean isPickerOpened);

        void onSendMessageClicked(String message);

        /**
         * attachmentType is a ServerAttachmentType (image, video, audio or file).
         */
        void onUriReceived(@Nullable Uri resourceUri, int attachmentType);

        void onLocationReceived(Location receivedLocation);
    }
}
