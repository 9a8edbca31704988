/*
 * Starts the private login flow by passing the caller's context to LoginTwoActivity's show helper.
 */
package com.ralvevex.app6424.model.template.privatelogin

import android.content.Context

import com.ralvevex.app6424.activity.privateapp.LoginTwoActivity
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginTwoActivity.show(context)
    }

}
