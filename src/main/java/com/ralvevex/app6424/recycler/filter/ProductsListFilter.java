/*
 * Narrows a product list to the items whose lowercased, trimmed name contains the given text, and
 * hands the matches to a listener. performFiltering scans the list and packs the matches into
 * FilterResults. publishResults unpacks that list and forwards it, skipping the call when no
 * listener was given.
 */
package com.ralvevex.app6424.recycler.filter;

import android.widget.Filter;

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class ProductsListFilter extends Filter {

    /**
     * Kept by reference as passed in. Every pass scans it in full, so changes made to that list
     * show up on the next pass.
     */
    private final List<ProductModel> mProductsList;
    private OnFilterResultListener mOnFilterResultListener;

    public interface OnFilterResultListener {
        void onFilterResult(List<ProductModel> filteredList);
    }

    public ProductsListFilter(List<ProductModel> productsList,
                                     OnFilterResultListener onFilterResultListener) {
        mProductsList = productsList;
        mOnFilterResultListener = onFilterResultListener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence keys) {
        // Each pass builds its own list, so each result and listener call gets a separate list
        // object.
        final List<ProductModel> filteredProductsList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        for (ProductModel product : mProductsList) {
            if (product.getName().toLowerCase().trim().contains(keys)) {
                filteredProductsList.add(product);
            }
        }

        results.values = filteredProductsList;
        // count mirrors the list size, so 3 matches give count 3. An empty key is contained in
        // every name and so matches all products.
        results.count = filteredProductsList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Sends the list built for this pass, taken from results.values.
        if (mOnFilterResultListener != null) {
            @SuppressWarnings("unchecked")
            List<ProductModel> filteredList = (List<ProductModel>) results.values;
            mOnFilterResultListener.onFilterResult(filteredList);
        }
    }
}
