/*
 * Changes the base collage's spacing and cell styling: gaps of 6 dp instead of 2, and each cell
 * clipped to a rounded outline.
 */
package com.ralvevex.app6424.view.collage;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * The Substance collage: wider gaps and rounded cells.
 */
public class SubstanceCollageView extends BaseCollageView {

    private static final int SPACING_DP = 6;
    private static final int CORNER_RADIUS_DP = 8;

    public SubstanceCollageView(Context context) {
        super(context);
    }

    public SubstanceCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getSpacing() {
        return dp(SPACING_DP);
    }

    @Override
    protected void styleCell(FrameLayout cell) {
        // Outlines need Lollipop; older versions keep square cells with the wider gaps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The radius is converted once per cell and captured by the provider.
        int radius = dp(CORNER_RADIUS_DP);
        cell.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is read from the cell's size when asked, so it follows the cell once
                // it is laid out.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        cell.setClipToOutline(true);
    }
}
