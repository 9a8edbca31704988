/*
 * Sign-in screen variant that fills its root view with the menu's brand color and underlines the
 * sign-up suffix label. The shared sign-in flow comes from BaseSignInFragment, which this class
 * only configures through the overridden layout, button and style hooks.
 */
package com.ralvevex.app6424.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {
    
    override val layoutRes = R.layout.fragment_login_blueberry
    
    override val loginButton: CircularProgressButton by view(R.id.login_btn)
    
    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignInFragment {
            return BlueberrySignInFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)
    }
    
    override fun initSuffixStyle() {
        // Keeps the label's current paint flags and ORs in the underline bit instead of replacing
        // them; view!! throws if this runs before the view exists.
        suffixPaintFlag = view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
