/*
 * A login screen variant with a white button and black text that shows the app name. The email and
 * password validators color their own inline error labels. show opens the screen from any caller
 * holding a Context.
 */
package com.ralvevex.app6424.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView: TextView by view(R.id.app_name_view)
    private val emailErrorView: TextView by view(R.id.email_error_label)
    private val passwordErrorView: TextView by view(R.id.password_error_label)

    override fun getLayoutRes(): Int {
        return R.layout.activity_login_one
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which has already set the layout that holds this view.
        appNameView.text = getString(R.string.app_name)
    }

    override fun getLoginButtonFilledColor(): Int {
        return Color.WHITE
    }

    override fun getLoginButtonTextColor(): Int {
        return Color.BLACK
    }

    /**
     * Each validator gets its error label, its field and two colors, one for the default state and
     * one for the error state, read from resources. New instances are created on every click.
     */
    override fun getValidationHelper(): BaseValidator {
        return ValidationHelper()
                .add(EmailValidator(emailErrorView, emailEdit,
                        ContextCompat.getColor(this, R.color.login_one_default_color),
                        ContextCompat.getColor(this, R.color.login_one_error_color)))
                .add(PasswordValidator(passwordErrorView, passwordEdit,
                        ContextCompat.getColor(this, R.color.login_one_default_color),
                        ContextCompat.getColor(this, R.color.login_one_error_color)))
    }

    companion object {

        /**
         * No new-task flag is set, so the context is expected to be an Activity.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }
}
