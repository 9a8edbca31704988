/*
 * Abstract base for profile tab cards: construction inflates the subclass layout into this frame
 * and looks up the card, title and counter views by the ids tab, title and count. Subclasses
 * restyle these views through setSelected, setDefault, setIcon and setCardGradientBackground.
 */
package com.ralvevex.app6424.view.profiletab

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(context: Context, 
                                                            attrs: AttributeSet? = null, 
                                                            defStyle: Int = 0) 
    : FrameLayout(context, attrs, defStyle) {

    // Read during construction, so implementations must return it from a getter, not a backing field
    @get:LayoutRes
    abstract val layoutId: Int

    protected lateinit var root: CardView
    protected lateinit var titleView: TextView
    protected lateinit var counterView: TextView

    /**
     * Subclasses treat zero as no brand color set; BlueberryProfileTabView then falls back to its
     * own blue when selected.
     */
    var brandColor: Int = 0

    init {
        View.inflate(context, layoutId, this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    abstract fun setSelected()

    abstract fun setDefault()

    abstract fun setIcon(iconId: Int)

    /**
     * Parses the displayed counter text back into an Int; text that is not a plain integer makes
     * toInt throw NumberFormatException.
     */
    fun getCounter() = counterView.text.toString().toInt()
    
    fun setTitle(title: String) {
        titleView.text = title
    }
    
    fun setCounter(count: String) {
        counterView.text = count
    }
    
    abstract fun setCardGradientBackground(brandGradient: BrandGradient)
}
