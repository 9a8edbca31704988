/*
 * A search bar that inflates its own text field and clear button and passes the trimmed text to a
 * single listener on every edit. open and close pair keyboard handling with visibility. close also
 * empties the field, which fires the text watcher, so the listener sees an empty query on each
 * close. isOpen reads only this view's visibility.
 */
package com.ralvevex.app6424.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorFilterHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;

public class AnimatedSearchView extends ConstraintLayout {

    private static final String EMPTY_STRING = "";

    private EditText mSearchEditText;
    private ImageButton mCloseImage;
    private OnSearchTextChangeListener mOnSearchTextChangeListener;

    /**
     * The same edits drive both the clear button and the listener, including edits made in code
     * through setText.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // not in use
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so a field holding only spaces still shows the clear
            // button while the listener receives an empty string.
            mCloseImage.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so "  cat " reaches the listener as "cat".
            String text = editable.toString().trim();
            if (mOnSearchTextChangeListener != null)
                mOnSearchTextChangeListener.onTextChanged(text);
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_close_btn) {
                // Clearing goes through setText, so the watcher hides the button and passes an
                // empty string to the listener.
                mSearchEditText.setText(EMPTY_STRING);
            }
        }
    };

    public AnimatedSearchView(Context context) {
        super(context);

        init();
    }

    public AnimatedSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AnimatedSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Attaches the inflated layout to this view; all three constructors call this, so the
        // fields are set before any public method can run.
        View view = inflate(getContext(), R.layout.search_layout, this);
        mCloseImage = view.findViewById(R.id.search_close_btn);
        mSearchEditText = view.findViewById(R.id.search_edit_text);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mCloseImage.setOnClickListener(mOnClickListener);
    }

    public String getText() {
        return mSearchEditText.getText().toString().trim();
    }

    public void setMainColor(int color) {
        Drawable closeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cancel);
        mSearchEditText.setTextColor(color);
        // The close icon is tinted with the same color as the text.
        ColorFilterHelper.colorifyDrawable(closeIcon, color);
        mCloseImage.setImageDrawable(closeIcon);
    }

    public void setOnTextChangeListener(OnSearchTextChangeListener onSearchTextChangeListener) {
        mOnSearchTextChangeListener = onSearchTextChangeListener;
    }

    public void open(Activity activity) {
        // Focus is requested before the keyboard is shown, so the keyboard opens on the search
        // field.
        mSearchEditText.requestFocus();
        SoftKeyboardUtils.showKeyboard(activity, mSearchEditText);
        setVisibility(VISIBLE);
    }

    public void close(Activity activity) {
        mSearchEditText.clearFocus();
        SoftKeyboardUtils.hideKeyboard(activity);
        // The field is cleared before the view is hidden, so listeners get the empty query while
        // the view is still visible.
        mSearchEditText.setText(EMPTY_STRING);

        setVisibility(GONE);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public interface OnSearchTextChangeListener {
        void onTextChanged(String text);
    }
}
