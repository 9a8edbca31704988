/*
 * Bottom sheet where the user picks a dimension value, then confirms or closes. newInstance stores
 * the full list and the selected values in arguments and attaches the listener. onViewCreated then
 * reads the arguments, lets the shop template style the confirm button, fills the recycler through
 * PickerValuesAdapter and wires the buttons. Item taps and confirm go to that listener. Because it
 * receives the dialog itself, it can push new values in through updateValues or dismiss it.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.bottompicker

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker.PickerValuesAdapter
import com.ralvevex.app6424.view.ItemPickerView

/**
 * Bottom sheet listing dimension values. The selection listener is set only in newInstance, not
 * stored in arguments; a dialog that the system recreates has none and dismisses itself.
 */
class BottomPickerDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreate from the hosting activity and used by the adapter and the confirm-button
     * styling.
     */
    private lateinit var menuController: MenuController
    private lateinit var pickerValuesAdapter: PickerValuesAdapter
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private lateinit var dimensionsModels: List<DimensionsModel>
    /**
     * Null when the argument is missing; initDimensions treats an empty list the same way.
     */
    private var selectedValues: List<DimensionsModel>? = null

    private fun setOnDimensionItemSelected(onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        this.onDimensionItemSelected = onDimensionItemSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MenuActivity; any other activity makes this cast throw.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picker view that held the listener is gone with the recreated screen.
        if (!::onDimensionItemSelected.isInitialized) return dismiss()
        // A missing list becomes an empty one, so the picker still opens, with no rows.
        dimensionsModels = arguments?.getParcelableArrayList<DimensionsModel>(DIMENSIONS_LIST_PREF) ?: ArrayList()
        selectedValues = arguments?.getParcelableArrayList<DimensionsModel>(SELECTED_VALUES_LIST_PREF)
        // Styling happens before the click listeners are set, and both act on the same
        // confirmPickBtn.
        menuController.getShopTemplate().initConfirmPickButton(view.findViewById<Button>(R.id.confirmPickBtn), menuController, resources)
        initDimensions()
        initClickListeners()
    }

    private fun initClickListeners() {
        // The listener gets this dialog, not a value; it reads what it needs from the dialog or
        // updates it.
        view!!.findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onDimensionItemSelected.onConfirmClicked(this@BottomPickerDialog) }
        view!!.findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun initDimensions() {
        // The adapter exists only from here on. A call to updateValues before onViewCreated, or
        // after an early dismiss, throws for the uninitialized lateinit.
        pickerValuesAdapter = PickerValuesAdapter(menuController, onDimensionItemSelected)
        val pickerValuesRecycler = view!!.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        val context: Context = pickerValuesRecycler.context
        pickerValuesRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pickerValuesRecycler.adapter = pickerValuesAdapter
        pickerValuesRecycler.isNestedScrollingEnabled = false
        // Previously selected values take precedence over the full dimensions list
        val selectedValues = this.selectedValues
        // For example, newInstance(all, arrayListOf(), listener) has an empty selection, so the
        // adapter shows all.
        if (selectedValues != null && selectedValues.isNotEmpty()) {
            pickerValuesAdapter.updateValues(selectedValues)
        } else {
            pickerValuesAdapter.updateValues(dimensionsModels)
        }
    }

    /**
     * Replaces the rows shown; the listener can call this after a pick to narrow the values.
     */
    fun updateValues(availableValues: List<DimensionsModel>) {
        pickerValuesAdapter.updateValues(availableValues)
    }

    companion object {

        /**
         * The class's fully qualified name, usable as the tag when this dialog is shown.
         */
        val TAG: String = BottomPickerDialog::class.java.name

        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"

        private const val SELECTED_VALUES_LIST_PREF = "SELECTED_VALUES_LIST_PREF"

        @JvmStatic
        fun newInstance(
                dimensionsModels: ArrayList<DimensionsModel>, selectedValues: ArrayList<DimensionsModel>,
                onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
        ): BottomPickerDialog {
            val dialog = BottomPickerDialog()
            dialog.setOnDimensionItemSelected(onDimensionItemSelected)
            val args = Bundle()
            args.putParcelableArrayList(DIMENSIONS_LIST_PREF, dimensionsModels)
            // Written with putSerializable but read back in onViewCreated with
            // getParcelableArrayList under the same key.
            args.putSerializable(SELECTED_VALUES_LIST_PREF, selectedValues)
            dialog.arguments = args
            return dialog
        }
    }
}
