/*
 * Lets the user choose product option values, both in an inline RecyclerView and in a
 * BottomPickerDialog, and keeps a list of still-available dimension models in step with the
 * current selection. Callers must run initPicker and setupPickerMode before any update, selection
 * check or showPicker, since those paths read the product, dimension list and adapter set there.
 * Each updateAvailableValue overload changes the adapter's selected options, recomputes the
 * available models through ProductDimensionsHelperKt, pushes them to the adapter and any shown
 * dialog, and reports the matching Dimension to the listener's updatePrice.
 */
package com.ralvevex.app6424.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app6424.model.shop.DimensionsModel;
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app6424.model.shop.productdetails.option.Option;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app6424.util.ProductDimensionsHelperKt;
import com.ralvevex.app6424.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends ConstraintLayout {

    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;
    private BottomPickerDialog mBottomPickerDialog;
    private OnDimensionItemSelected mOnDimensionItemSelected;
    private TextView mTitleTv;
    private ProductModel mProductModel;
    private ArrayList<DimensionsModel> mDimensionsModels;
    /**
     * One instance for the view's whole life: updates clear and refill it in place, so the list
     * passed to BottomPickerDialog.newInstance in showPicker is the same object later updates
     * change.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = root.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = root.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    /**
     * Only a title for which Utils.isEmpty is false is applied; otherwise the previously shown
     * title stays.
     */
    public void setTitle(@NonNull String title) {
        if (!Utils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int titleRs) {
        String title = getContext().getString(titleRs);
        setTitle(title);
    }

    /**
     * Only stores the references; nothing is rendered until setupPickerMode and an update call.
     */
    public void initPicker(@NonNull ProductModel productModel,
                           @NonNull ArrayList<DimensionsModel> dimensionsModels,
                           OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    /**
     * Builds a new adapter from the template on each call, so selection state held by an earlier
     * adapter is dropped.
     */
    public void setupPickerMode(@NonNull AbstractShopTemplate template) {
        RecyclerView.LayoutManager pickerLayoutManager = template.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(template);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(pickerLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Creates a fresh dialog on every call; the reference is kept so later updates reach the most
     * recently shown dialog.
     */
    public void showPicker(FragmentManager fragmentManager) {
        mBottomPickerDialog = BottomPickerDialog.newInstance(mDimensionsModels,
                mAvailableDimensionValues, mOnDimensionItemSelected);
        mBottomPickerDialog.show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    /**
     * A null option skips the add-or-remove step but still recomputes and republishes the
     * available values; isLast goes to the adapter unchanged.
     */
    public void updateAvailableValue(Option option, boolean isSelected, boolean isLast) {
        ArrayList<Option> optionList = mDimensionsAdapter.getSelectedOptions();
        mAvailableDimensionValues.clear();
        if (option != null) {
            mDimensionsAdapter.addOrRemoveOption(option, isSelected);
        }
        mAvailableDimensionValues.addAll(ProductDimensionsHelperKt.getDimensionsModels(mProductModel, optionList));
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, isLast);
        // Before the first showPicker there is no dialog to update.
        if (mBottomPickerDialog != null) {
            mBottomPickerDialog.updateValues(mAvailableDimensionValues);
        }
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * Adds every given option to the adapter and recomputes from that same list, always passing
     * true as the adapter's last-step flag.
     */
    public void updateAvailableValue(ArrayList<Option> optionList) {
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(optionList);
        mAvailableDimensionValues.addAll(ProductDimensionsHelperKt.getDimensionsModels(mProductModel, optionList));
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mBottomPickerDialog != null) {
            mBottomPickerDialog.updateValues(mAvailableDimensionValues);
        }
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    /**
     * True only when each dimension title from initPicker matches the name of some selected
     * option; an empty dimension list yields true. With titles Size and Color and only a Size
     * option selected, the loop returns false at Color.
     */
    public boolean isAllOptionsSelected() {
        List<String> allExistedOptionsNameList = getAllExistedOptions();
        for (String name : allExistedOptionsNameList) {
            if (!isOptionSelected(name)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String optionName) {
        for (Option option : mDimensionsAdapter.getSelectedOptions()) {
            if (option.getName().equals(optionName)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> optionsName = new ArrayList<>();
        for (DimensionsModel model : mDimensionsModels) {
            optionsName.add(model.getTitle());
        }
        return optionsName;
    }

    /**
     * Resolves the product Dimension for the adapter's current selected options through
     * ProductDimensionsHelperKt.
     */
    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }

    /**
     * Callback set through initPicker; this view itself calls only updatePrice, while the whole
     * listener is also handed to BottomPickerDialog.newInstance.
     */
    public interface OnDimensionItemSelected {
        void onItemSelected(Option item, boolean isSelected);
        void updatePrice(Dimension dimension);
        void onConfirmClicked(DialogFragment dialog);
    }

}
