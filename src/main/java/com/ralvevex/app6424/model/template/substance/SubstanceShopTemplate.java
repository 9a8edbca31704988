/*
 * Supplies the Substance-styled parts of the shop: the fragments for categories, product lists,
 * product details, product descriptions, the cart, checkout, ingredients and the shopping dialog.
 * It also supplies the layout ids for list rows, the layout managers for the product, cart and
 * dimension lists, and the holders for cart rows and dimension pickers. Button backgrounds and
 * picker accents come from the brand gradient that MenuController exposes, so these all follow the
 * current brand colours. The class keeps no fields; each call builds fresh objects.
 */
package com.ralvevex.app6424.model.template.substance;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.shop.category.BaseShopCategoriesFragment;
import com.ralvevex.app6424.fragment.shop.category.SubstanceShopCategoriesFragment;
import com.ralvevex.app6424.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app6424.fragment.shop.finalize.SubstanceFinalizePurchaseFragment;
import com.ralvevex.app6424.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app6424.fragment.shop.mycart.SubstanceCartFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.SubstanceProductDetailsFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app6424.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app6424.fragment.shop.productlist.SubstanceProductListFragment;
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app6424.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment;
import com.ralvevex.app6424.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app6424.fragment.shop.subproduct.SubstanceIngredientsListFragment;
import com.ralvevex.app6424.model.shop.ShopCategoryModel;
import com.ralvevex.app6424.model.shop.productdetails.Description;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app6424.recycler.OnUpdateListener;
import com.ralvevex.app6424.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app6424.recycler.adapter.shop.ProductSubstanceAdapter;
import com.ralvevex.app6424.recycler.filter.ProductsListFilter;
import com.ralvevex.app6424.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.cart.SubstanceCartViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.DialogPickerSubstanceColorViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.DialogPickerSubstanceTextViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;

public class SubstanceShopTemplate extends AbstractShopTemplate {

    @Override
    public RecyclerView.LayoutManager initProductListRecycler(RecyclerView productListRecycler) {
        // A plain vertical list; the same manager is installed and returned so the caller can keep
        // a handle on it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(productListRecycler.getContext());
        productListRecycler.setLayoutManager(layoutManager);
        return layoutManager;
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(MenuController menuController, ProductsListFilter.OnFilterResultListener filterResultListener) {
        // Filtering results from the product list are reported back through filterResultListener.
        return new ProductSubstanceAdapter(menuController, filterResultListener);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_substance;
    }

    @Override
    public void initCartRecycler(RecyclerView recyclerView) {
        // Unlike the product list, the cart's layout manager is not returned, so callers have no
        // handle on it.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, Button checkoutBtn, MenuController menuController) {
        // The background is built from the brand gradient and the text is forced to white whatever
        // that gradient's colours are.
        checkoutBtn.setBackground(ButtonStyleFactoryKt.substanceButtonBg(activity.getResources(), menuController.getBrandGradient()));
        checkoutBtn.setTextColor(Color.WHITE);
    }

    @Override
    public void initCartEmptyLayout(Activity activity, Button viewShopBtn, MenuController menuController) {
        // The empty cart's shop button is styled by reusing the checkout styling, so any change
        // there also changes this button.
        initCartCheckoutButton(activity, viewShopBtn, menuController);
    }

    @Override
    public int getDiscountedProductItemLayoutId() {
        return R.layout.item_substance_discounted_product;
    }

    @Override
    public BaseShopCategoriesFragment createCategoriesFragment() {
        return SubstanceShopCategoriesFragment.newInstance();
    }

    @Override
    public BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel model) {
        return SubstanceShopCategoriesFragment.newInstance(model);
    }

    @Override
    public BaseProductListFragment createProductListFragment(ShopCategoryModel categoryModel) {
        return SubstanceProductListFragment.newInstance(categoryModel);
    }

    @Override
    public BaseProductDetailsFragment createProductDetailsFragment(int productId) {
        // These fragments are reached through their Kotlin companion object, which is how Java
        // calls a companion factory that is not marked static.
        return SubstanceProductDetailsFragment.Companion.newInstance(productId);
    }

    @Override
    public BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> descriptions) {
        return SubstanceAboutProductFragment.newInstance(descriptions);
    }

    @Override
    public BaseCartFragment createCartFragment(ArrayList<ProductModel> products) {
        // The cart and checkout fragments are both built from the caller's list of ProductModel
        // entries.
        return SubstanceCartFragment.Companion.newInstance(products);
    }

    @Override
    public BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> products) {
        return SubstanceFinalizePurchaseFragment.Companion.newInstance(products);
    }

    @Override
    public void initConfirmPickButton(Button confirmButton, MenuController menuController, Resources resources) {
        // Only the background is set here; unlike the checkout button, the text colour is left as
        // the layout defines it.
        confirmButton.setBackground(ButtonStyleFactoryKt.substanceButtonBg(resources, menuController.getBrandGradient()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_substance;
    }

    @Override
    public int aboutProductItemLayoutId() {
        // The layout id for one description row on the about-product screen, matching the
        // Description list handed to createAboutProductFragment.
        return R.layout.item_substance_about_product_details;
    }

    @Override
    public int productIngredientsItemLayoutId() {
        return R.layout.item_substance_ingredient;
    }

    @Override
    public int getIngredientCartItemLayoutId() {
        // The ingredient rows shown inside a cart item use a separate layout from those in the
        // ingredient list.
        return R.layout.item_cart_substance_ingredients;
    }

    @Override
    public BaseIngredientsListFragment createIngredientsListFragment(ProductModel productModel) {
        return SubstanceIngredientsListFragment.Companion.newInstance(productModel);
    }

    @Override
    public BaseShoppingDialogFragment createShoppingDialogFragment() {
        return SubstanceShoppingDialogFragment.Companion.newInstance();
    }

    @Override
    public RecyclerView.LayoutManager getDimensionsLayoutManager(Context context) {
        // Dimension choices are laid out three per row, so for example seven sizes fill two full
        // rows and one item on a third.
        return new GridLayoutManager(context, 3);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerTextViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                                    MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_substance_picker_text, parent, false);
        // The accent colour is the first entry of the brand gradient's colour array, so that array
        // must hold at least one colour or this line fails.
        return new DialogPickerSubstanceTextViewHolder(itemView, menuController.getBrandGradient().getColors()[0]);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerColorViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                                     MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_substance_picker_color, parent, false);
        // The colour picker takes the same first gradient colour as the text picker, keeping both
        // pickers' accents alike.
        return new DialogPickerSubstanceColorViewHolder(itemView, menuController.getBrandGradient().getColors()[0]);
    }

    @Override
    public BaseDimensionViewHolder getDimensionTextViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_substance_dimension_text, parent, false);
        // The dimension holders take no MenuController, so unlike the picker holders they get no
        // brand colour.
        return new SubstanceDimensionTextViewHolder(itemView);
    }

    @Override
    public BaseDimensionViewHolder getDimensionColorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_substance_dimension_color, parent, false);
        return new SubstanceDimensionColorViewHolder(itemView);
    }

    @Override
    public BaseCartViewHolder getCartViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController,
                                                OnUpdateListener updateListener) {
        // The layout comes from cartProductLayoutItemId() rather than a literal, so changing or
        // overriding that id also changes the layout this holder inflates.
        View view = inflater.inflate(cartProductLayoutItemId(), parent, false);
        return new SubstanceCartViewHolder(view, menuController, updateListener);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recyclerWithEmptyView) {
    }
}
