/*
 * Substance variant of the forgot-password screen: it paints the root frame and a plain Button
 * with the brand gradient, hides the back arrow and sends the back key to login. It exposes no
 * CircularProgressButton, so the plain Button calls onForgotPasswordClicked directly.
 */
package com.ralvevex.app6424.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.cpb.CircularProgressButton
import com.ralvevex.app6424.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {
    companion object {
        fun newInstance(): SubstanceForgotPasswordFragment {
            return SubstanceForgotPasswordFragment()
        }
    }

    override fun layoutRes() = R.layout.fragment_substance_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focusing the root lets its key listener catch the back key, which is consumed; other
        // keys return false and get default handling.
        view.setFocusableInTouchMode(true)
        view.requestFocus()
        view.setOnKeyListener({ _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mLoginNavigationController.goLogin()
                true
            } else {
                false
            }
        })
        this.view!!.findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot).setGradient(mMenuController.brandGradient)
        // INVISIBLE hides the arrow but keeps its space in the layout.
        this.view!!.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        // The safe call leaves things as they are when the layout has no forgotPasswordBtn; the
        // gradient runs from top-left to bottom-right.
        this.view!!.findViewById<Button>(R.id.forgotPasswordBtn)?.background = resources.substanceButtonBg(
                mMenuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        this.view!!.findViewById<Button>(R.id.forgotPasswordBtn)?.setOnClickListener { onForgotPasswordClicked() }
    }

    override fun initBackToSignInSuffix() {
        // This hook runs from initBackToSignInLabel after the base onViewCreated has set
        // brandColor.
        suffixColor = brandColor
    }

    /**
     * This layout has a plain Button (forgotPasswordBtn) instead, wired above, so the base class's
     * progress states are skipped here.
     */
    override val forgotPasswordButton: CircularProgressButton?
        get() = null
}
