/*
 * Binds the text view field of TermsAndConditionsFragment from a root view and clears it again on
 * unbind.
 */
package com.ralvevex.app6424.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
    private TermsAndConditionsFragment target;

    @UiThread
    public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
        this.target = target;

        // Throws if the view with this id is absent or is not a TextView, so the layout must
        // contain it.
        target.mTermsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'mTermsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsAndConditionsFragment target = this.target;
        // A second unbind fails, since the target is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsText = null;
    }
}
