/*
 * Requires templates to supply the sign-in fragment, built with the listener the caller passes in.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {
    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignInFragment
}
