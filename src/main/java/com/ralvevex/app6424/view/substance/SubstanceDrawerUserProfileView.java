/*
 * Builds a horizontal header in code: a 56dp round avatar with a white border, then a column with
 * a bold name line above a smaller email line. Both text lines are single-line and cut off with an
 * ellipsis. setUserAccount fills the texts and hands the avatar to the MenuController's image
 * downloader, or shows the placeholder when no controller has been set. setNoUserAccount swaps in
 * the sign-in string, hides the email and shows the placeholder. The controller is the only state
 * carried between these calls.
 */
package com.ralvevex.app6424.view.substance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.account.Account;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile header of the Substance drawer: the signed-in user's picture, name and email, or a
 * sign-in prompt when nobody is signed in.
 */
public class SubstanceDrawerUserProfileView extends LinearLayout {

    private static final int AVATAR_SIZE_DP = 56;
    private static final int PADDING_DP = 16;

    private CircleImageView mAvatarView;
    private TextView mNameView;
    private TextView mEmailView;
    private MenuController mMenuController;

    public SubstanceDrawerUserProfileView(Context context) {
        super(context);
        init(context);
    }

    public SubstanceDrawerUserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubstanceDrawerUserProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The same pixel value pads all four sides and also separates the avatar from the texts.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(PADDING_DP);
        setPadding(padding, padding, padding, padding);

        mAvatarView = new CircleImageView(context);
        mAvatarView.setBorderColor(Color.WHITE);
        mAvatarView.setBorderWidth(dp(1));
        addView(mAvatarView, new LayoutParams(dp(AVATAR_SIZE_DP), dp(AVATAR_SIZE_DP)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the text column the rest of the row, so a long name or email
        // is cut off at the end instead of pushing the row wider.
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = padding;
        addView(texts, textsParams);

        mNameView = new TextView(context);
        mNameView.setTextColor(Color.WHITE);
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mNameView.setTypeface(Typeface.DEFAULT_BOLD);
        mNameView.setSingleLine(true);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mNameView);

        mEmailView = new TextView(context);
        mEmailView.setTextColor(Color.WHITE);
        mEmailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEmailView.setSingleLine(true);
        mEmailView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mEmailView);
    }

    /**
     * Needed before setUserAccount, which loads the picture through it.
     */
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    public void setUserAccount(Account account) {
        mNameView.setText(account.userName());
        mEmailView.setText(account.email());
        // An empty or null email hides its line so the name stands alone. A later account that has
        // an email makes the line visible again.
        mEmailView.setVisibility(TextUtils.isEmpty(account.email()) ? GONE : VISIBLE);
        if (mMenuController != null) {
            // The image name, the placeholder resource and the target view all go to the
            // downloader; what it shows meanwhile is up to the downloader.
            mMenuController.getImageDownloader().downloadArtyGeekImage(account.imageName(),
                    R.drawable.placeholder_user_image, mAvatarView);
        } else {
            // Without a controller the account's own picture is never loaded, only the
            // placeholder.
            mAvatarView.setImageResource(R.drawable.placeholder_user_image);
        }
    }

    public void setNoUserAccount() {
        mNameView.setText(R.string.SIGN_IN);
        // Stays hidden until setUserAccount is given an account with a non-empty email.
        mEmailView.setVisibility(GONE);
        mAvatarView.setImageResource(R.drawable.placeholder_user_image);
    }

    /**
     * Converts dp to pixels with the current display density and drops the fraction in the cast.
     * For example, 56dp at density 2.625 is 147.0, which gives 147px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
