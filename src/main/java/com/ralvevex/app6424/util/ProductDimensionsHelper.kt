/*
 * Groups a product's options by name, stores a picker state on each option, and paints option
 * chips (text or color swatch) to match a state. getDimensionsModels collects the options of
 * dimensions with stock, then writes SELECTED, UNSELECTED or DISABLE onto the Option objects based
 * on the current selection. The set*ValueState functions read such a state and set the background,
 * text color, drawable and clickability of one view. States are stored on the Option objects
 * themselves, so each dimension's pass overwrites what an earlier pass set on the same object, and
 * the order the dimensions are walked decides the final state.
 */
package com.ralvevex.app6424.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app6424.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel

/**
 * Matched as a case-sensitive prefix, so "#ffffff" and "#ffffff80" take the white-swatch path
 * while "#FFFFFF" is tinted like any other color.
 */
private const val WHITE_COLOR = "#ffffff"
/**
 * Stroke width in pixels, passed to GradientDrawable.setStroke.
 */
private const val STROKE_WIDTH = 2
/**
 * Drawable alpha for disabled swatches on the 0..255 scale: 20 gives about 8% opacity.
 */
private const val ALPHA = 20F

/**
 * Each key of the grouped map becomes one DimensionsModel. The index is its position in HashMap
 * iteration order, not the order of the dimensions, and all options with no name share one key.
 */
fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?): ArrayList<DimensionsModel> {
    val result = ArrayList<DimensionsModel>()
    val dataMap = groupDataIntoHashMap(productModel, selectedOption)
    dataMap.keys.withIndex().forEach { (index, key) ->
        val options: List<Option> = dataMap[key]!!
        result.add(DimensionsModel(index, key, options))
    }
    return result
}

/**
 * Returns the first dimension whose options include every selected option (compared by equals).
 * Returns null when there are no dimensions or none matches, and an empty selection matches the
 * first dimension.
 */
fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? {
    return productModel.dimensions?.firstOrNull {
        it.options.takeIf { options ->
            options.containsAll(selectedOptions)
        }?.let {
            return@firstOrNull true
        }
        return@firstOrNull false
    }
}

/**
 * Only dimensions with a positive quantityValue add options, so an option found only in empty
 * dimensions never appears in the result.
 */
private fun groupDataIntoHashMap(productModel: ProductModel, selectedOption: List<Option>?): HashMap<String, MutableList<Option>> {
    val dimensions = productModel.dimensions
    val groupedHashMap = HashMap<String, MutableList<Option>>()

    dimensions?.forEach { dimension ->
        if (dimension.quantityValue > 0) {
            group(dimension, groupedHashMap, selectedOption, dimensions)
        }
    }

    // With exactly one option picked, every other option sharing its name is reset to 1, so the user can
    // still switch within that group instead of seeing siblings disabled.
    if (selectedOption != null && selectedOption.size == 1) {
        val selectedOptionName = selectedOption.first().name ?: ""
        // Runs after every dimension is grouped, so this reset overrides any DISABLE that group()
        // set on these options.
        groupedHashMap[selectedOptionName]?.let { optionList -> optionList.forEach { option -> setupSelectedState(selectedOption.first(), option) } }
    }
    return groupedHashMap
}

/**
 * Adds the dimension's options to the list for their name, skipping any equal to an option already
 * listed, then sets the state of this dimension's options.
 */
private fun group(dimension: Dimension, groupedHashMap: HashMap<String, MutableList<Option>>, selectedOption: List<Option>?, dimensions: List<Dimension>) {
    val options = dimension.options
    options.forEach { option ->
        val key = option.name ?: ""
        if (groupedHashMap.containsKey(key)) {
            groupedHashMap[key]?.apply {
                // Duplicates are detected by equals, so the first instance seen stays in the
                // group. Later equal instances are left out, though their states are still set
                // below.
                if (!this.contains(option)) this.add(option)
            }
        } else {
            val list = ArrayList<Option>()
            list.add(option)
            groupedHashMap[key] = list
        }
    }
    // An out-of-stock dimension disables all its options, whatever is selected.
    if (dimension.quantityValue == 0 || isOutOfStock(dimension)) {
        setupState(options, PickerValueState.DISABLE)
    } else {
        setOptionsState(options, selectedOption, dimensions)
    }
}

/**
 * Only DISABLE changes the text color; SELECTED and UNSELECTED keep the text's current color. Any
 * other state value does nothing.
 */
fun setSubstanceTextValueState(rootView: View, textView: TextView, pickerValueState: Int, brandColor: Int) {
    when (pickerValueState) {
        PickerValueState.SELECTED -> setupSubstanceText(rootView, textView, brandColor, true)
        PickerValueState.UNSELECTED -> setupSubstanceText(rootView, textView, Color.WHITE, true)
        PickerValueState.DISABLE -> {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
            setupSubstanceText(rootView, textView, Color.WHITE, false)
        }
    }
}

private fun setupSubstanceText(rootView: View, textView: TextView, color: Int, isClickable: Boolean) {
    ColorFilterHelper.colorifyBackgroundStroke(rootView, color)
    textView.isClickable = isClickable
}

/**
 * Every state replaces the background with a tinted drawable from getNormalDrawable and sets a
 * text color. Selected gives a brand fill with white text; the other states give a white fill with
 * grey-blue or disabled-grey text.
 */
fun setTextValueState(pickerValueState: Int, textView: TextView, brandColor: Int) {
    val normalDrawable = getNormalDrawable(textView.context)
    when (pickerValueState) {
        PickerValueState.SELECTED -> setupTextOption(textView, normalDrawable, brandColor, Color.WHITE, true)
        PickerValueState.UNSELECTED -> setupTextOption(textView, normalDrawable, Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_blue_grey_2), true)
        PickerValueState.DISABLE -> setupTextOption(textView, normalDrawable, Color.WHITE, ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable), false)
    }
}

private fun setupTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, textColor: Int, isClickable: Boolean) {
    ColorFilterHelper.colorifyDrawable(drawable, drawableColor)
    textView.background = drawable
    textView.setTextColor(textColor)
    textView.isClickable = isClickable
}

/**
 * White swatches are handled first and return early. Otherwise the swatch is filled with the
 * option's color, and when selected the root view's stroke takes the brand color.
 */
fun setSubstanceColorValueState(pickerValueState: Int, brandColor: Int, rootView: View, imageView: ImageView, color: String) {
    val normalDrawable = getColorNormalDrawable(imageView.context)
    val normalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
    val disableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
    if (isNeedSubstanceSetWhiteColor(imageView, rootView, normalWhiteDrawable, disableWhiteDrawable, color, pickerValueState, brandColor)) {
        return
    }
    when (pickerValueState) {
        PickerValueState.SELECTED -> {
            ColorFilterHelper.colorifyBackgroundStroke(rootView, brandColor)
            setupOptionColor(imageView, color, normalDrawable, true)
        }
        PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalDrawable, true)
        PickerValueState.DISABLE -> {
            // 20 of 255 makes the disabled swatch nearly transparent while keeping its outline.
            normalDrawable.alpha = ALPHA.toInt()
            setupOptionColor(imageView, color, normalDrawable, false)
        }
    }
}

/**
 * Same flow as setSubstanceColorValueState but without a root view: selection is shown by
 * switching to the selected drawable instead of coloring an outer stroke.
 */
fun setColorValueState(pickerValueState: Int, imageView: ImageView, color: String) {
    val normalDrawable = getColorNormalDrawable(imageView.context)
    val normalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
    val disableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
    val selectedWhiteDrawable = getColorSelectedWhiteDrawable(imageView.context)
    val selectedDrawable = getColorSelectedColorDrawable(imageView.context)
    if (isNeedSetWhiteColor(imageView, pickerValueState, selectedWhiteDrawable, normalWhiteDrawable, disableWhiteDrawable, color)) {
        return
    }
    when (pickerValueState) {
        PickerValueState.SELECTED -> setupOptionColor(imageView, color, selectedDrawable, true)
        PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalDrawable, true)
        PickerValueState.DISABLE -> {
            normalDrawable.alpha = ALPHA.toInt()
            setupOptionColor(imageView, color, normalDrawable, false)
        }
    }
}

private fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
    // The drawable must be a LayerDrawable with a GradientDrawable layer whose id is
    // selected_background; otherwise these casts throw ClassCastException.
    val layerDrawable: LayerDrawable = drawable as LayerDrawable
    val gradientDrawable: GradientDrawable = layerDrawable.findDrawableByLayerId(R.id.selected_background) as GradientDrawable
    // Fills the layer with the parsed option color and outlines it in black, STROKE_WIDTH pixels
    // wide.
    gradientDrawable.setColor(ColorHelper.parseColor(color))
    gradientDrawable.setStroke(STROKE_WIDTH, Color.BLACK)
    imageView.setImageDrawable(drawable)
    imageView.isClickable = isClickable
}

/**
 * When the color starts with WHITE_COLOR, sets a ready-made white drawable for the state and
 * returns true, so the caller skips tinting.
 */
private fun isNeedSetWhiteColor(imageView: ImageView, pickerValueState: Int, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, color: String): Boolean {
    if (color.startsWith(prefix = WHITE_COLOR)) {
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
            PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
            PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
        }
        return true
    }
    return false
}

private fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
    imageView.setImageDrawable(drawable)
    imageView.isClickable = isClickable
}

/**
 * For a selected white swatch, the normal white drawable stays in place and selection shows only
 * through the brand-colored root stroke.
 */
private fun isNeedSubstanceSetWhiteColor(imageView: ImageView, rootView: View, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, color: String, pickerValueState: Int, brandColor: Int): Boolean {
    if (color.startsWith(prefix = WHITE_COLOR)) {
        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                ColorFilterHelper.colorifyBackgroundStroke(rootView, brandColor)
                setupSubstanceWhiteColor(imageView, normalWhiteCircularDrawable, true)
            }
            PickerValueState.UNSELECTED -> setupSubstanceWhiteColor(imageView, normalWhiteCircularDrawable, true)
            PickerValueState.DISABLE -> setupSubstanceWhiteColor(imageView, disableWhiteCircularDrawable, false)
        }
        return true
    }
    return false
}

private fun setupSubstanceWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
    imageView.setImageDrawable(drawable)
    imageView.isClickable = isClickable
}

/**
 * With no selection, every available option becomes UNSELECTED. Otherwise each selected option
 * runs its own pass, so the last selected option's pass decides the final states.
 */
private fun setOptionsState(availableOptions: List<Option>?, selectedOptions: List<Option>?, dimensions: List<Dimension>) {
    if (selectedOptions.isNullOrEmpty()) {
        setupState(dimensions, availableOptions, null)
    } else {
        selectedOptions?.forEach { selectedOption ->
            setupState(dimensions, availableOptions, selectedOption)
        }
    }
}

/**
 * Writes the same state to every option; a null list is ignored.
 */
private fun setupState(optionList: List<Option>?, state: Int) {
    optionList?.forEach { option ->
        option.pickerValueState = state
    }
}

private fun setupState(optionList: List<Option>, name: String, state: Int) {
    optionList.forEach { option ->
        if (option.name == name) {
            option.pickerValueState = state
        }
    }
}

private fun setupState(dimensions: List<Dimension>, availableOptions: List<Option>?, selectedOption: Option?) {
    // Computed once per pass. If the selected option is among this dimension's options, each
    // option is marked against it; if not, each option is checked for compatibility instead.
    val isSelectedOptionPresent = availableOptions != null && availableOptions.contains(selectedOption)
    availableOptions?.forEach { option ->
        if (selectedOption != null) {
            if (isSelectedOptionPresent) {
                setupSelectedState(selectedOption, option)
            } else {
                // For example, with Red selected and a dimension offering Large and Blue, Large
                // stays UNSELECTED if some dimension holds both Red and Large, and becomes DISABLE
                // otherwise.
                setupDisableState(availableOptions, option, dimensions, selectedOption)
            }
        } else {
            option.pickerValueState = PickerValueState.UNSELECTED
        }
    }
}

private fun setupDisableState(availableOptions: List<Option>, option: Option, dimensions: List<Dimension>, selectedOption: Option) {
    // option always comes from availableOptions here, so the result turns on whether any dimension
    // pairs it with the selected option.
    if (availableOptions.contains(option) && isOptionUseWithSelected(dimensions, selectedOption, option)) {
        option.pickerValueState = PickerValueState.UNSELECTED
    } else {
        option.pickerValueState = PickerValueState.DISABLE
    }
}

/**
 * Compares by equals, so an equal but distinct Option instance is also marked SELECTED.
 */
private fun setupSelectedState(selectedOption: Option, option: Option) {
    if (selectedOption == option) {
        option.pickerValueState = PickerValueState.SELECTED
    } else {
        option.pickerValueState = PickerValueState.UNSELECTED
    }
}

/**
 * Returns true at the first dimension containing both options; an empty dimension list gives
 * false.
 */
private fun isOptionUseWithSelected(dimensions: List<Dimension>, selectedOption: Option, option: Option): Boolean {
    dimensions.forEach { dimension ->
        if (dimension.options.contains(selectedOption) && dimension.options.contains(option)) {
            return true
        }
    }
    return false
}
