package com.ralvevex.app6424.util.stylefactory

import android.content.res.Resources
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import com.ralvevex.app6424.model.settings.BrandGradient

/**
 * The receiver forms of the button backgrounds in ButtonStyleFactory.kt, for callers that write
 * `resources.substanceButtonBg(gradient)`.
 */

fun Resources.substanceButtonBg(gradient: BrandGradient,
                                orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT): StateListDrawable =
        substanceButtonBg(this, gradient, orientation)

fun Resources.borderedButtonBg(@ColorInt color: Int): StateListDrawable = borderedButtonBg(this, color)
