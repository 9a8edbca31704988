/*
 * Base for dialog fragments that all take the DialogAnimation style as their theme, so every
 * subclass shares it.
 */
package com.ralvevex.app6424.view;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.base.dialogfragment.BaseDialogFragment;

public abstract class AnimatedDialogFragment extends BaseDialogFragment {

    @Override
    public int getTheme() {
        return R.style.DialogAnimation;
    }
}
