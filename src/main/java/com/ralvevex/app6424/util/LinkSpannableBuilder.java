/*
 * Wraps a string in a SpannableString and attaches clickable ranges, each drawn in a link color
 * without an underline. Calls can be chained, and build returns the same spannable instance each
 * time.
 */
package com.ralvevex.app6424.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableBuilder {

    private final SpannableString mSpannable;
    private final int mLinkColor;

    public LinkSpannableBuilder(String text, int linksColor) {
        mSpannable = new SpannableString(text);
        mLinkColor = linksColor;
    }

    /**
     * Uses the color that was passed to the constructor.
     */
    public LinkSpannableBuilder addLink(int start, int end, ClickableSpan span) {
        return addLink(start, end, mLinkColor, span);
    }

    public LinkSpannableBuilder addLink(int start, int end, int linkColor, ClickableSpan clickableSpan) {
        // The wrapper passes clicks on to the given span but replaces its drawing, so the given
        // span's own updateDrawState is never called.
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        };
        mSpannable.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannable;
    }
}
