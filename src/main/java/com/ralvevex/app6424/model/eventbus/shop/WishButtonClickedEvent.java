/*
 * Holds the ProductModel passed to its constructor in a final field; product() returns that
 * reference unchanged, null included.
 */
package com.ralvevex.app6424.model.eventbus.shop;

import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

public class WishButtonClickedEvent {

    private final ProductModel mProduct;

    public WishButtonClickedEvent(ProductModel product) {
        mProduct = product;
    }

    public ProductModel product() {
        return mProduct;
    }
}
