/*
 * Abstract scrolling placeholder shown before a chat starts. Each subclass supplies a layout,
 * which the constructor inflates into this view, and the base exposes the icon, button, spinner
 * and content container from it. Callers tint the view with one color or a brand gradient: the
 * spinner is colored here and the button styling goes to the subclass. Calling
 * showSupportContainer then swaps the spinner for the content.
 */
package com.ralvevex.app6424.view.chatplaceholder

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.R
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    init {
        Timber.d("init")

        // The layout is inflated here, before the view-lookup properties below are read, so that
        // the ids they resolve already exist in the hierarchy.
        inflate(context, getLayoutRes(), this)
        isFillViewport = true
    }

    protected val icon: ImageView by view(com.ralvevex.app6424.R.id.placeholder_icon)

    protected val button: Button by view(com.ralvevex.app6424.R.id.start_chat)

    protected val progressBar: CircularProgressView by view(R.id.progressBar)

    protected val contentContainer: View by view(com.ralvevex.app6424.R.id.container_content)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    fun setColor(color: Int) {
        progressBar.setColor(color)

        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner takes only the first gradient color, so the gradient must hold at least one
        // color.
        progressBar.setColor(gradient.colors[0])

        setButtonColor(gradient)
    }

    abstract fun setButtonColor(color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

    fun showSupportContainer() {
        contentContainer.setVisible(true)

        progressBar.setVisible(false)
    }
}
