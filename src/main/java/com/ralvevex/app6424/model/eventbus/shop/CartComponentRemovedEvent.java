/*
 * Pairs a ProductModel with a Component; since the constructor is private, instances come only
 * from the nested Builder.
 */
package com.ralvevex.app6424.model.eventbus.shop;

import com.ralvevex.app6424.model.shop.productdetails.component.Component;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

public class CartComponentRemovedEvent {

    private final ProductModel mProduct;
    private final Component mComponent;

    private CartComponentRemovedEvent(ProductModel product, Component component) {
        this.mProduct = product;
        this.mComponent = component;
    }

    public ProductModel product() {
        return mProduct;
    }

    public Component component() {
        return mComponent;
    }

    public static class Builder {

        private ProductModel mProduct;
        private Component mComponent;

        public Builder setProduct(ProductModel product) {
            mProduct = product;
            return this;
        }

        /**
         * Sets the value later returned by component(); the last call before build() wins.
         */
        public Builder setSubProduct(Component component) {
            mComponent = component;
            return this;
        }

        /**
         * Unset fields pass through as null, and the builder can be reused, each build() making a
         * new event from current values.
         */
        public CartComponentRemovedEvent build() {
            return new CartComponentRemovedEvent(mProduct, mComponent);
        }
    }
}
