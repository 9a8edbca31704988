/*
 * Maps the login step to the Substance sign-in fragment and passes along the listener that the
 * fragment uses to report a completed login.
 */
package com.ralvevex.app6424.model.template.login

import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }

}
