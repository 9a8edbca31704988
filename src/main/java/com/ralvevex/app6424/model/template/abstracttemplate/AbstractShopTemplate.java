/*
 * Declares what a shop template must supply across the shop screens. It covers fragment factories
 * for categories, product list, details, cart, purchase finalizing, descriptions, ingredients and
 * the shopping dialog. It also covers setup hooks for recyclers and buttons, view holder factories
 * for dimension pickers and cart rows, and layout resource ids. TemplateFactory.createShopTemplate
 * returns a Blueberry or Substance subclass. Its one concrete method, getShopCategoriesAdapter,
 * builds the adapter from shopCategoryLayoutItemId, so a subclass changes the category row by
 * overriding that id. The class holds no state.
 */
package com.ralvevex.app6424.model.template.abstracttemplate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.shop.category.BaseShopCategoriesFragment;
import com.ralvevex.app6424.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app6424.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app6424.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app6424.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app6424.model.shop.ShopCategoryModel;
import com.ralvevex.app6424.model.shop.productdetails.Description;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app6424.recycler.OnUpdateListener;
import com.ralvevex.app6424.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app6424.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app6424.recycler.filter.ProductsListFilter;
import com.ralvevex.app6424.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;

public abstract class AbstractShopTemplate {

    public abstract BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel category);

    /**
     * Overload without a ShopCategoryModel; the one above takes the category to show.
     */
    public abstract BaseShopCategoriesFragment createCategoriesFragment();

    public abstract BaseProductListFragment createProductListFragment(ShopCategoryModel category);

    public abstract BaseProductDetailsFragment createProductDetailsFragment(int productId);

    public abstract BaseCartFragment createCartFragment(ArrayList<ProductModel> products);

    public abstract BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> cart);

    public abstract BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> descriptions);

    public abstract BaseIngredientsListFragment createIngredientsListFragment(ProductModel product);

    public abstract BaseShoppingDialogFragment createShoppingDialogFragment();

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder categoriesRecycler);

    /**
     * Unlike initShopCategoriesRecycler, this returns the RecyclerView.LayoutManager, so callers
     * can keep a reference to it.
     */
    public abstract RecyclerView.LayoutManager initProductListRecycler(RecyclerView productsRecycler);

    /**
     * Builds a new ShopCategoryAdapter on every call and asks the subclass for the row layout
     * through the abstract shopCategoryLayoutItemId each time.
     */
    public ShopCategoryAdapter getShopCategoriesAdapter(MenuController controller) {
        return new ShopCategoryAdapter(shopCategoryLayoutItemId(), controller);
    }

    public abstract FilteredProductsListAdapter getProductListAdapter(MenuController controller, ProductsListFilter.OnFilterResultListener resultListener);

    /**
     * Returns nothing, so setup is done by changing the button passed in; Resources comes along
     * for values the subclass may read.
     */
    public abstract void initConfirmPickButton(Button confirmButton, MenuController controller, Resources resources);

    /**
     * The text and color dimension holders share BaseDimensionViewHolder, so one adapter can hold
     * either kind under a single type.
     */
    public abstract BaseDimensionViewHolder getDimensionTextViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract BaseDimensionViewHolder getDimensionColorViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * Dialog picker holders follow the same text and color split, but also receive a
     * MenuController.
     */
    public abstract BaseDialogPickerViewHolder getDialogPickerTextViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    public abstract BaseDialogPickerViewHolder getDialogPickerColorViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller);

    /**
     * The OnUpdateListener is handed to the cart row holder along with the controller.
     */
    public abstract BaseCartViewHolder getCartViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController controller, OnUpdateListener onUpdate);

    public abstract void initCartCheckoutButton(Activity activity, Button checkoutButton, MenuController controller);

    public abstract void initCartEmptyLayout(Activity activity, Button goShoppingButton, MenuController controller);

    public abstract void initCartRecycler(RecyclerView cartRecycler);

    public abstract @LayoutRes int aboutProductItemLayoutId();

    public abstract @LayoutRes int productIngredientsItemLayoutId();

    public abstract @LayoutRes int getDiscountedProductItemLayoutId();

    public abstract @LayoutRes int shopCategoryLayoutItemId();

    public abstract int cartProductLayoutItemId();

    /**
     * A RecyclerView rejects a LayoutManager that is already attached to another one, so a
     * returned manager should not be shared between recyclers.
     */
    public abstract RecyclerView.LayoutManager getDimensionsLayoutManager(Context context);

    public abstract @LayoutRes int getIngredientCartItemLayoutId();
}
