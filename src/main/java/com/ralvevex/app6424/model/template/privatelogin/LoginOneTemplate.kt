/*
 * Starts the private login flow by passing the caller's context to LoginOneActivity's show helper.
 */
package com.ralvevex.app6424.model.template.privatelogin

import android.content.Context

import com.ralvevex.app6424.activity.privateapp.LoginOneActivity
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }

}
