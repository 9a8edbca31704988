/*
 * Supplies the blueberry look for the shop. It builds each shop screen: categories, product list,
 * product details, ingredients, about-product, cart, checkout and the shopping dialog. It also
 * reports the row layout ids those screens inflate and builds the dimension-picker and cart view
 * holders. Finally, it sets up the product-list and cart recyclers and styles their buttons.
 * Layout-id methods return resource constants and leave inflation to the caller, while holder
 * factories inflate into the given parent without attaching and wrap the row. Buttons read the
 * brand color from the MenuController when they are styled. The class has no fields, so results
 * depend only on the arguments passed in.
 */
package com.ralvevex.app6424.model.template.blueberry;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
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
import com.ralvevex.app6424.fragment.shop.category.BlueberryShopCategoriesFragment;
import com.ralvevex.app6424.fragment.shop.finalize.BaseFinalizePurchaseFragment;
import com.ralvevex.app6424.fragment.shop.finalize.BlueberryFinalizePurchaseFragment;
import com.ralvevex.app6424.fragment.shop.mycart.BaseCartFragment;
import com.ralvevex.app6424.fragment.shop.mycart.BlueberryCartFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.BlueberryProductDetailsFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment;
import com.ralvevex.app6424.fragment.shop.productdetails.base.BaseProductDetailsFragment;
import com.ralvevex.app6424.fragment.shop.productlist.BaseProductListFragment;
import com.ralvevex.app6424.fragment.shop.productlist.BlueberryProductListFragment;
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BaseShoppingDialogFragment;
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment;
import com.ralvevex.app6424.fragment.shop.subproduct.BaseIngredientsListFragment;
import com.ralvevex.app6424.fragment.shop.subproduct.BlueberryIngredientsListFragment;
import com.ralvevex.app6424.model.shop.ShopCategoryModel;
import com.ralvevex.app6424.model.shop.productdetails.Description;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app6424.recycler.OnUpdateListener;
import com.ralvevex.app6424.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app6424.recycler.adapter.shop.ProductBlueberryAdapter;
import com.ralvevex.app6424.recycler.filter.ProductsListFilter;
import com.ralvevex.app6424.recycler.holder.shop.cart.BaseCartViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.cart.BlueberryCartViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.DialogPickerBlueberryColorViewHolder;
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.DialogPickerBlueberryTextViewHolder;
import com.ralvevex.app6424.util.ColorButtonHelper;
import com.ralvevex.app6424.util.MeasureUtils;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;

public class BlueberryShopTemplate extends AbstractShopTemplate {

    @Override
    public BaseShopCategoriesFragment createCategoriesFragment() {
        return BlueberryShopCategoriesFragment.newInstance();
    }

    /**
     * This overload passes the chosen ShopCategoryModel to the fragment; the no-argument version
     * above creates it with none.
     */
    @Override
    public BaseShopCategoriesFragment createCategoriesFragment(ShopCategoryModel categoryModel) {
        return BlueberryShopCategoriesFragment.newInstance(categoryModel);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        //no default implementation
    }

    @Override
    public int shopCategoryLayoutItemId() {
        // Returns only the id of the category row layout; whoever builds the category rows
        // inflates it.
        return R.layout.item_shop_category_blueberry;
    }

    @Override
    public BaseProductListFragment createProductListFragment(ShopCategoryModel selectedCategory) {
        return BlueberryProductListFragment.newInstance(selectedCategory);
    }

    @Override
    public BaseProductDetailsFragment createProductDetailsFragment(int productId) {
        // The fragment is reached through its Companion, the Kotlin companion object holding its
        // factory, and it receives only the product id rather than a ProductModel.
        return BlueberryProductDetailsFragment.Companion.newInstance(productId);
    }

    @Override
    public BaseIngredientsListFragment createIngredientsListFragment(ProductModel productModel) {
        // The ingredients screen is built from a full ProductModel, unlike product details, which
        // starts from an id.
        return BlueberryIngredientsListFragment.Companion.newInstance(productModel);
    }

    @Override
    public int productIngredientsItemLayoutId() {
        return R.layout.item_blueberry_ingredient;
    }

    @Override
    public BaseAboutProductFragment createAboutProductFragment(ArrayList<Description> description) {
        return BlueberryAboutProductFragment.newInstance(description);
    }

    @Override
    public int aboutProductItemLayoutId() {
        return R.layout.item_blueberry_about_product_details;
    }

    @Override
    public BaseCartFragment createCartFragment(ArrayList<ProductModel> productModels) {
        // The cart and checkout factories both take the caller's list of products and hand it to
        // the fragment as given.
        return BlueberryCartFragment.Companion.newInstance(productModels);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_blueberry;
    }

    @Override
    public BaseFinalizePurchaseFragment createFinalizePurchaseFragment(ArrayList<ProductModel> purchasedProducts) {
        return BlueberryFinalizePurchaseFragment.Companion.newInstance(purchasedProducts);
    }

    @Override
    public BaseShoppingDialogFragment createShoppingDialogFragment() {
        return BlueberryShoppingDialogFragment.Companion.newInstance();
    }

    @Override
    public int getIngredientCartItemLayoutId() {
        return R.layout.item_cart_blueberry_ingredients;
    }

    @Override
    public int getDiscountedProductItemLayoutId() {
        return R.layout.item_blueberry_discounted_product;
    }

    @Override
    public void initConfirmPickButton(Button pickUpColorButton, MenuController controller, Resources resources) {
        // Colors the confirm button with the controller's brand color as read now through
        // ColorButtonHelper. Only the int value is passed, so a later brand-color change does not
        // reach this button unless the method runs again.
        ColorButtonHelper.setColorSimpleButton(controller.getBrandColor(), pickUpColorButton);
    }

    @Override
    public RecyclerView.LayoutManager getDimensionsLayoutManager(Context context) {
        // Dimension options sit in one horizontal row. Passing false means the order is not
        // reversed, so the first dimension appears at the start edge.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerTextViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_blueberry_picker_text, parent, false);
        // Only the text picker holder gets the brand color; the color picker holder below is built
        // from the row view alone.
        return new DialogPickerBlueberryTextViewHolder(itemView, menuController.getBrandColor());
    }

    @Override
    public BaseDialogPickerViewHolder getDialogPickerColorViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController) {
        View itemView = inflater.inflate(R.layout.item_blueberry_picker_color, parent, false);
        return new DialogPickerBlueberryColorViewHolder(itemView);
    }

    @Override
    public BaseDimensionViewHolder getDimensionTextViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The dimension holders take no MenuController, unlike the picker holders above, so they
        // are built from the inflated row only.
        View itemView = inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false);
        return new BlueberryDimensionsTextViewHolder(itemView);
    }

    @Override
    public BaseDimensionViewHolder getDimensionColorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false);
        return new BlueberryDimensionsColorViewHolder(itemView);
    }

    @Override
    public BaseCartViewHolder getCartViewHolder(LayoutInflater inflater, ViewGroup parent, MenuController menuController, @Nullable OnUpdateListener listener) {
        // Inflates the layout reported by cartProductLayoutItemId() rather than naming it again,
        // so that method and these holders always use the same layout. The listener may be null
        // and is handed on unchanged.
        View itemView = inflater.inflate(cartProductLayoutItemId(), parent, false);
        return new BlueberryCartViewHolder(itemView, menuController, listener);
    }

    @Override
    public GridLayoutManager initProductListRecycler(RecyclerView productListRecycler) {
        // Two columns. Each product takes one span unless a span-size lookup is set on this
        // manager later.
        GridLayoutManager layoutManager = new GridLayoutManager(productListRecycler.getContext(), 2);
        productListRecycler.setLayoutManager(layoutManager);
        // Ten dp of left and right padding, converted by MeasureUtils against the recycler's own
        // resources, with top and bottom set to zero. setPadding replaces all four sides, so any
        // padding the recycler had from its layout is lost.
        int dim = MeasureUtils.dp2px(productListRecycler.getResources(), 10.0f);
        productListRecycler.setPadding(dim, 0, dim, 0);
        // The manager installed above is returned, so the caller works with the same instance the
        // recycler uses.
        return layoutManager;
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(MenuController menuController, ProductsListFilter.OnFilterResultListener filterResultListener) {
        // The blueberry adapter receives both the controller and the filter-result listener; no
        // filtering is configured in this method.
        return new ProductBlueberryAdapter(menuController, filterResultListener);
    }

    @Override
    public void initCartRecycler(RecyclerView cartRecycler) {
        // Cart rows use a default vertical list, and unlike the product list, the padding is left
        // as it is.
        cartRecycler.setLayoutManager(new LinearLayoutManager(cartRecycler.getContext()));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, Button checkoutButton, MenuController menuController) {
        // The background comes from ButtonStyleFactoryKt, the Java-visible class of a Kotlin
        // top-level function, filled and rounded in the brand color. The text is set to white
        // regardless of that color.
        checkoutButton.setBackground(ButtonStyleFactoryKt.filledRoundedButtonBg(activity.getResources(), menuController.getBrandColor()));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public void initCartEmptyLayout(Activity activity, Button openProductListButton, MenuController menuController) {
        // The empty-cart button reuses the checkout styling, so any change to
        // initCartCheckoutButton restyles both buttons.
        initCartCheckoutButton(activity, openProductListButton, menuController);
    }
}
