/*
 * Connects GeekStoreFragment to its inflated layout. The constructor looks up the pager and
 * indicator, installs debounced click listeners on the QR scanner and search views that call the
 * fragment's handlers, and loads the selected-indicator drawable. unbind clears the view fields
 * and click listeners again and may be called only once.
 */
package com.ralvevex.app6424.fragment.store.geekstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.CircleIndicator;

public class GeekStoreFragment_ViewBinding implements Unbinder {
    private GeekStoreFragment target;

    /**
     * Kept so that unbind can detach the click listeners set on these views.
     */
    private View view2131297063;
    private View view2131296737;

    @UiThread
    public GeekStoreFragment_ViewBinding(final GeekStoreFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'mIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.qr_scanner_iv,
                "method 'goToQrClicked'");
        view2131297063 = view;
        // DebouncingOnClickListener ignores a second click that follows in quick succession, so a
        // double tap does not post the event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToQrClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_search_tv,
                "method 'goToSearchClicked'");
        view2131296737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToSearchClicked();
            }
        });
        target.mSelectedIndicator = ContextCompat.getDrawable(source.getContext(),
                R.drawable.indicator_white_radius);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeekStoreFragment target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;

        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131296737.setOnClickListener(null);
        view2131296737 = null;
    }
}
