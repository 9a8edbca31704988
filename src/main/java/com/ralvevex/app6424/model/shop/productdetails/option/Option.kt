/*
 * Parcelable product option with Gson field names. optionType holds an OptionType code, defaulting
 * to 0 (COLOR), and pickerValueState holds a PickerValueState code, defaulting to SELECTED.
 */
package com.ralvevex.app6424.model.shop.productdetails.option

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Option(@SerializedName("id") var id: Long? = null,
                  @SerializedName("name") var name: String? = null,
                  @SerializedName("value") var value: String? = null,
                  @SerializedName("type") var optionType: Int = 0,
                  var pickerValueState: Int = PickerValueState.SELECTED): Parcelable
