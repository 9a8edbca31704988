/*
 * A MaterialCalendarView in multiple-selection mode, so many event days can be selected at once.
 * Fonts are loaded from asset paths; a missing or unreadable font is logged and the call does
 * nothing. The header font is set by walking the view tree to the title TextView. The day font is
 * set by a decorator that matches every day and adds a span replacing the paint's typeface.
 * Calling setTextTypeFace again swaps out the old decorator rather than stacking another.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import timber.log.Timber;

/**
 * The events month calendar: days that have events are shown selected (several at once), and the
 * month title and the day numbers can use the template's fonts from the app's assets.
 */
public class EventCalendarView extends MaterialCalendarView {

    private DayViewDecorator mTypefaceDecorator;

    public EventCalendarView(Context context) {
        super(context);
        init();
    }

    public EventCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSelectionMode(SELECTION_MODE_MULTIPLE);
    }

    /**
     * The month title's font, e.g. "fonts/substance/Avenir-Black.ttf".
     */
    public void setHeaderTextTypeFace(String assetPath) {
        Typeface typeface = loadTypeface(assetPath);
        if (typeface != null) {
            applyToTitle(this, typeface);
        }
    }

    /**
     * The day numbers' font.
     */
    public void setTextTypeFace(String assetPath) {
        Typeface typeface = loadTypeface(assetPath);
        if (typeface == null) {
            return;
        }
        // Removes the previous font decorator so repeated calls keep only one.
        if (mTypefaceDecorator != null) {
            removeDecorator(mTypefaceDecorator);
        }
        mTypefaceDecorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Matches every day, so all day numbers use the font.
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new TypefaceSpan(typeface));
            }
        };
        addDecorator(mTypefaceDecorator);
    }

    @Nullable
    private Typeface loadTypeface(String assetPath) {
        try {
            // Typeface.createFromAsset throws a RuntimeException when the asset cannot be loaded;
            // it is caught below and turned into null.
            return Typeface.createFromAsset(getContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            Timber.e(e, "No font %s", assetPath);
            return null;
        }
    }

    /**
     * The title is the text in the top bar, between the two arrow buttons.
     */
    private static void applyToTitle(ViewGroup group, Typeface typeface) {
        boolean hasArrow = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            // A group counts as the top bar if any child is an ImageView (the arrows), whatever
            // order the children are in.
            hasArrow |= group.getChildAt(i) instanceof ImageView;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // In such a group, every TextView child gets the font. Other ViewGroup children, in
            // any group, are searched deeper. Example: [ImageView, TextView, ImageView] gives the
            // middle TextView the font.
            if (hasArrow && child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                applyToTitle((ViewGroup) child, typeface);
            }
        }
    }

    private static class TypefaceSpan extends MetricAffectingSpan {

        private final Typeface mTypeface;

        TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Also used when measuring, so text widths match the font that is drawn.
            paint.setTypeface(mTypeface);
        }
    }
}
