/*
 * A login screen variant with a brand-colored button and white text. It shows a horizontal row of
 * social links from the app config. Its validators get only the input fields and no labels or
 * colors. show opens the screen.
 */
package com.ralvevex.app6424.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRecycler: RecyclerView by view(R.id.social_links_recycler)

    override fun getLayoutRes(): Int {
        return R.layout.activity_login_two
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fixed size and disabled nested scrolling keep this single row from sharing scroll with
        // its parent.
        socialLinksRecycler.setHasFixedSize(true)
        socialLinksRecycler.layoutManager = LinearLayoutManager(socialLinksRecycler.context, LinearLayoutManager.HORIZONTAL, false)
        socialLinksRecycler.isNestedScrollingEnabled = false
        val adapter = SocialLinkRecyclerAdapter(this)
        // Links with an empty url are dropped. For example, three configured links with one empty
        // url show two items.
        adapter.addAll(appConfigStorage().socialLinks().filter { !it.url.isEmpty() })
        socialLinksRecycler.adapter = adapter
    }

    override fun getLoginButtonFilledColor(): Int {
        return getBrandColor()
    }

    override fun getLoginButtonTextColor(): Int {
        return Color.WHITE
    }

    /**
     * The one-argument validators receive no error labels or colors, so how they report errors is
     * left to them.
     */
    override fun getValidationHelper(): BaseValidator {
        return ValidationHelper()
                .add(EmailValidator(emailEdit))
                .add(PasswordValidator(passwordEdit))
    }

    companion object {

        /**
         * No new-task flag is set, so the context is expected to be an Activity.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }
}
