package com.ralvevex.app6424.recycler.filter;

import android.widget.Filter;

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the products whose lower-cased, trimmed name contains the given keys, and hands the
 * matches to a listener.
 */
public class ProductsListFilter extends Filter {

    private final List<ProductModel> mProductsList;
    private final List<ProductModel> mFilteredProductsList;
    private OnFilterResultListener mOnFilterResultListener;

    public interface OnFilterResultListener {
        void onFilterResult(List<ProductModel> filteredList);
    }

    public ProductsListFilter(List<ProductModel> productsList,
                                     OnFilterResultListener onFilterResultListener) {
        mProductsList = productsList;
        // One list is cleared and refilled on every pass, so each result and listener call gets
        // this same list object.
        mFilteredProductsList = new ArrayList<>();
        mOnFilterResultListener = onFilterResultListener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence keys) {
        mFilteredProductsList.clear();
        final FilterResults results = new FilterResults();

        for (ProductModel product : mProductsList) {
            // The keys are matched exactly as passed, with no lower-casing or trimming.
            if (product.getName().toLowerCase().trim().contains(keys)) {
                mFilteredProductsList.add(product);
            }
        }

        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Sends the shared list rather than results.values, though both refer to it.
        if (mOnFilterResultListener != null) {
            mOnFilterResultListener.onFilterResult(mFilteredProductsList);
        }
    }
}
