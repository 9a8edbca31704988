/*
 * Maps the login step to the Blueberry sign-in fragment and hands it the listener, so the fragment
 * can report a completed login to whoever asked for it.
 */
package com.ralvevex.app6424.model.template.login

import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }

}
