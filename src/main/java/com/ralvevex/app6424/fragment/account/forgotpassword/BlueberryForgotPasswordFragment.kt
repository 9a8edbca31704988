/*
 * Blueberry variant of the forgot-password screen: it fills the root with the brand color, sends
 * the back key and the back arrow to the login navigation controller, and underlines the
 * back-to-sign-in suffix.
 */
package com.ralvevex.app6424.fragment.account.forgotpassword

import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.cpb.CircularProgressButton

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {
    companion object {
        fun newInstance(): BlueberryForgotPasswordFragment {
            return BlueberryForgotPasswordFragment()
        }
    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(mMenuController.brandColor)
        view.run {
            // The root must be focusable and focused for its key listener to receive the back key;
            // true consumes that key and false lets any other key pass on.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener {
                _, keyCode, _ -> if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mLoginNavigationController.goLogin()
                    true
                } else {
                    false
                }
            }
        }
        // The arrow goes to goSignIn, while the back key and the label go to goLogin.
        this.view!!.findViewById<ImageView>(R.id.backBtn).setOnClickListener { mLoginNavigationController.goSignIn() }
    }

    override fun initBackToSignInSuffix() {
        // The underline flag is ORed into the current flags so that flags already on the TextView
        // are kept.
        suffixPaintFlag = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override val forgotPasswordButton: CircularProgressButton by view(R.id.forgotPasswordButton)
}
