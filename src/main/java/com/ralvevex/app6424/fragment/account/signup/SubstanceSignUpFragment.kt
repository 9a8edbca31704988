package com.ralvevex.app6424.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.cpb.CircularProgressButton
import com.ralvevex.app6424.view.substance.SubstanceGradientFrame

/**
 * Sign-up screen on the brand gradient, with a plain gradient button and the suffix in the brand
 * colour.
 */
class SubstanceSignUpFragment : BaseSignUpFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
            return SubstanceSignUpFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }

    override fun layoutRes() = R.layout.fragment_sign_up_substance

    /**
     * This layout has a plain Button (signUpBtn) instead, wired below.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(mMenuController.brandGradient)
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener { mLoginNavigationController.goLogin() }
        view.findViewById<Button>(R.id.signUpBtn).run {
            background = substanceButtonBg(resources, mMenuController.brandGradient, GradientDrawable.Orientation.TL_BR)
            setOnClickListener { onSignUpClicked() }
        }
    }

    override fun initBackToSignInSuffix() {
        suffixColor = brandColor
    }
}
