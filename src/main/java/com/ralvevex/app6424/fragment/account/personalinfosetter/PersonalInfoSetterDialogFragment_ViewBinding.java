/*
 * Connects the dialog's layout to its fields and click handlers, and can undo that link. The
 * constructor looks up each required view by id, fails with a descriptive message if one is
 * missing or of the wrong type, and sends cancel and done clicks to the fragment's handlers.
 * unbind clears every field and both listeners so the fragment no longer holds the views, and it
 * may run only once per binding.
 */
package com.ralvevex.app6424.fragment.account.personalinfosetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class PersonalInfoSetterDialogFragment_ViewBinding implements Unbinder {

    /**
     * Kept so that unbind can clear the fragment's fields. unbind then sets it to null to mark the
     * bindings as cleared.
     */
    private PersonalInfoSetterDialogFragment target;

    /**
     * Both click targets are kept so that unbind can remove their listeners.
     */
    private View cancelView;
    private View doneView;

    @UiThread
    public PersonalInfoSetterDialogFragment_ViewBinding(final PersonalInfoSetterDialogFragment target,
                                                        final View view) {
        this.target = target;

        View cancelView = Utils.findRequiredView(view, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
        target.mCancelView = Utils.castView(cancelView, R.id.cancel, "field 'mCancelView'", TextView.class);
        this.cancelView = cancelView;
        // The debouncing listener filters rapid repeated clicks, so a quick double tap triggers
        // the handler once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelClicked();
            }
        });
        View doneView = Utils.findRequiredView(view, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
        target.mDoneView = Utils.castView(doneView, R.id.done, "field 'mDoneView'", TextView.class);
        this.doneView = doneView;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneClicked();
            }
        });
        // The blocks are plain Views because the fragment only toggles and reads their visibility
        // and enabled state.
        target.mUserNameBlock = Utils.findRequiredView(view, R.id.user_name_block, "field 'mUserNameBlock'");
        target.mFirstNameInput = Utils.findRequiredView(view, R.id.first_name_input, "field 'mFirstNameInput'");
        target.mFirstNameEdit = Utils.findRequiredViewAsType(view, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
        target.mLastNameInput = Utils.findRequiredView(view, R.id.last_name_input, "field 'mLastNameInput'");
        target.mLastNameEdit = Utils.findRequiredViewAsType(view, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
        target.mEmailBlock = Utils.findRequiredView(view, R.id.email_block, "field 'mEmailBlock'");
        target.mEmailEdit = Utils.findRequiredViewAsType(view, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
        target.mPhoneBlock = Utils.findRequiredView(view, R.id.phone_block, "field 'mPhoneBlock'");
        target.mPhoneEdit = Utils.findRequiredViewAsType(view, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoSetterDialogFragment target = this.target;
        // A second call to unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelView = null;
        target.mDoneView = null;
        target.mUserNameBlock = null;
        target.mFirstNameInput = null;
        target.mFirstNameEdit = null;
        target.mLastNameInput = null;
        target.mLastNameEdit = null;
        target.mEmailBlock = null;
        target.mEmailEdit = null;
        target.mPhoneBlock = null;
        target.mPhoneEdit = null;

        // Removing the listeners drops the anonymous listener objects, which hold a reference to
        // the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
