/*
 * A FrameLayout holding one inflated TextView badge whose number, text color and background tint
 * callers set directly.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorFilterHelper;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(@NonNull Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = root.findViewById(R.id.notification_counter_tv);
    }

    /**
     * Shows the count exactly as given, with no cap or hiding, so 0 displays as 0 and 120 as 120.
     */
    public void setNotificationCount(int count) {
        mNotificationBadge.setText(String.valueOf(count));
    }

    /**
     * Passes the badge TextView's current background drawable and the color to
     * ColorFilterHelper.colorifyDrawable; the drawable itself is not replaced.
     */
    public void setBadgeColor(int badgeColor) {
        Drawable badgeBGDrawable = mNotificationBadge.getBackground();
        ColorFilterHelper.colorifyDrawable(badgeBGDrawable, badgeColor);
    }

    public void setTextColor(int textColor) {
        mNotificationBadge.setTextColor(textColor);
    }

}
