/*
 * Top-level getters that each load one circular background drawable through ContextCompat, in
 * normal, selected and disabled variants, with a separate set whose resource names end in
 * for_white. The !! turns a null lookup into a NullPointerException instead of returning null.
 */
package com.ralvevex.app6424.util

import android.content.Context
import android.support.v4.content.ContextCompat

import com.ralvevex.app6424.R

fun getNormalDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_circular_normal)!!
fun getColorNormalDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal)!!
fun getColorSelectedColorDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected)!!
fun getColorNormalWhiteDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal_for_white)!!
fun getColorDisableWhiteDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_color_circular_disable_for_white)!!
fun getColorSelectedWhiteDrawable(context: Context) = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected_for_white)!!
