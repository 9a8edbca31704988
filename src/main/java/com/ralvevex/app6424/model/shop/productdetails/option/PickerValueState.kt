/*
 * Integer picker states for Option.pickerValueState, whose default is SELECTED (0).
 */
package com.ralvevex.app6424.model.shop.productdetails.option

object PickerValueState {
    const val SELECTED = 0
    const val UNSELECTED = 1
    const val DISABLE = 2
}
