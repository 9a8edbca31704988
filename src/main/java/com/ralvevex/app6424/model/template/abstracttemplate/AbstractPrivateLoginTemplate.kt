/*
 * Requires templates to start their private-login activity from a given Context.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {
    abstract fun startPrivateLoginActivity(context: Context)
}
