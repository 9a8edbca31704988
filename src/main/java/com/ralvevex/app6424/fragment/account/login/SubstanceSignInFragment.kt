/*
 * Sign-in screen variant painted with the menu's brand gradient. It has a gradient root frame, a
 * gradient-filled login button wired to the base class's main-button action, and a back arrow that
 * returns to sign-in through the navigation controller. The suffix style sets a brand color rather
 * than paint flags.
 */
package com.ralvevex.app6424.fragment.account.login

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

class SubstanceSignInFragment : BaseSignInFragment() {

    override val layoutRes = R.layout.fragment_login_substance

    /**
     * Null here, since the login control in this layout is a plain Button wired up in
     * onViewCreated.
     */
    override val loginButton: CircularProgressButton?
        get() = null

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignInFragment {
            return SubstanceSignInFragment().apply {
                this.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        view!!.findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(menuController.brandGradient)
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            loginNavigationController.goSignIn()
        }
        // The background uses the same brand gradient as the root frame, drawn from top-left to
        // bottom-right.
        view!!.findViewById<Button>(R.id.loginBtn).background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        view!!.findViewById<Button>(R.id.loginBtn).setOnClickListener {
            onMainButtonClicked()
        }
    }

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }
}
