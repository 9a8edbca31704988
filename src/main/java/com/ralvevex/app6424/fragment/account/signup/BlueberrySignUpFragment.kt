package com.ralvevex.app6424.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.cpb.CircularProgressButton

/**
 * Sign-up screen that fills its root with the brand colour and underlines the back-to-login suffix.
 */
class BlueberrySignUpFragment : BaseSignUpFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
            return BlueberrySignUpFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }

    override fun layoutRes() = R.layout.fragment_sign_up_blueberry

    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(mMenuController.brandColor)
    }

    override fun initBackToSignInSuffix() {
        suffixPaintFlag = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
