/*
 * Maps a full product, with its prices, files, dimensions, components, descriptions and linked
 * products, to a Realm record and back. Scalar fields are copied directly. The one picked
 * dimension goes through RDimension, and each list goes through RealmUtils with an empty adapter
 * of the element type as converter. Writing creates the parent record first and needs an open
 * write transaction. Reading builds a new ProductModel through its setters instead of returning
 * the record.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.mycart.RGeekFile;
import com.ralvevex.app6424.db.model.mycart.RPrice;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RProductModel extends RealmObject implements RealmConvertAdapter<ProductModel> {

    private int mId;
    private boolean mIsDiscount;
    private boolean mIsWished;
    private RealmList<RPrice> mPrices;
    private RealmList<RGeekFile> mFiles;
    /**
     * A single link rather than a list. It may be null, which fromRealm checks before converting
     * it.
     */
    private RDimension mPickedDimension;
    /**
     * Uses the same RComponent adapter as mComponents, but the two lists are stored separately.
     */
    private RealmList<RComponent> mPickedComponents;
    private float mDiscount;
    private String mBarcode;
    private String mName;
    private int mQuantity;
    private boolean mIsAnyDimension;
    private boolean mIsAnyComponent;
    private RealmList<RDimension> mDimensions;
    private RealmList<RDescription> mDescriptions;
    /**
     * Set items and additional products share the RAdditionalProduct type, but each goes into its
     * own list.
     */
    private RealmList<RAdditionalProduct> mProductsForSet;
    private RealmList<RComponent> mComponents;
    private RealmList<RAdditionalProduct> mAdditionalProducts;
    /**
     * Separate from mQuantity. Both values are copied through unchanged in each direction.
     */
    private int mQuantityInCart;
    private int mNumberOfFreeComponents;

    public RProductModel() {}

    @Override
    public RealmObject toRealmObject(Realm realm, ProductModel productModel) {
        if (productModel == null) {
            return null;
        }

        // Created before any nested object, so the lists filled below belong to a record that is
        // already managed.
        RProductModel realmProductModel = realm.createObject(RProductModel.class);
        realmProductModel.mId = productModel.getId();
        realmProductModel.mNumberOfFreeComponents = productModel.getNumberOfFreeComponents();
        // The amount is read with discount() and the flag below with isDiscount(). fromRealm
        // restores them with setDiscount and setDiscounted.
        realmProductModel.mDiscount = productModel.discount();
        realmProductModel.mBarcode = productModel.getBarcode();
        realmProductModel.mName = productModel.getName();
        realmProductModel.mIsAnyComponent = productModel.isAnyComponent();
        realmProductModel.mIsAnyDimension = productModel.isAnyDimension();
        realmProductModel.mIsDiscount = productModel.isDiscount();
        realmProductModel.mIsWished = productModel.isWished();
        realmProductModel.mQuantity = productModel.getQuantity();
        realmProductModel.mQuantityInCart = productModel.getQuantityInCart();
        // Converted on its own because it is a single link. The cast narrows the adapter's result
        // to RDimension.
        realmProductModel.mPickedDimension = (RDimension) new RDimension().toRealmObject(realm, productModel.getPickedDimension());
        // Each fill receives the new record's managed list as the target, the plain model's list
        // as the source, and an empty adapter of the element type as the converter.
        RealmUtils.fillRealmList(realm, realmProductModel.mPickedComponents, productModel.getPickedComponents(), new RComponent());
        RealmUtils.fillRealmList(realm, realmProductModel.mFiles, productModel.getFiles(), new RGeekFile());
        RealmUtils.fillRealmList(realm, realmProductModel.mPrices, productModel.getPrices(), new RPrice());
        RealmUtils.fillRealmList(realm, realmProductModel.mDimensions, productModel.getDimensions(), new RDimension());
        RealmUtils.fillRealmList(realm, realmProductModel.mDescriptions, productModel.getDescriptions(), new RDescription());
        RealmUtils.fillRealmList(realm, realmProductModel.mComponents, productModel.getComponents(), new RComponent());
        RealmUtils.fillRealmList(realm, realmProductModel.mAdditionalProducts, productModel.getAdditionalProducts(), new RAdditionalProduct());
        RealmUtils.fillRealmList(realm, realmProductModel.mProductsForSet, productModel.getProductsForSet(), new RAdditionalProduct());
        return realmProductModel;
    }

    @Override
    public ProductModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        // Any RealmObject that is not an RProductModel fails here with a ClassCastException.
        RProductModel realmProductModel = (RProductModel) realmObject;
        ProductModel productModel = new ProductModel();
        productModel.setId(realmProductModel.mId);
        productModel.setNumberOfFreeComponents(realmProductModel.mNumberOfFreeComponents);
        productModel.setDiscount(realmProductModel.mDiscount);
        productModel.setBarcode(realmProductModel.mBarcode);
        productModel.setName(realmProductModel.mName);
        productModel.setAnyComponent(realmProductModel.mIsAnyComponent);
        productModel.setAnyDimension(realmProductModel.mIsAnyDimension);
        productModel.setDiscounted(realmProductModel.mIsDiscount);
        productModel.setWished(realmProductModel.mIsWished);
        productModel.setQuantity(realmProductModel.mQuantity);
        productModel.setQuantityInCart(realmProductModel.mQuantityInCart);

        // The picked dimension is the only value checked for null here. Without a stored link, the
        // ProductModel keeps whatever its constructor set.
        if (realmProductModel.mPickedDimension != null) {
            productModel.setPickedDimension(realmProductModel.mPickedDimension.fromRealm(realmProductModel.mPickedDimension));
        }

        // Each stored list becomes a new ArrayList through its matching adapter. A field written
        // with one adapter is read back with the same one, for example both component lists with
        // RComponent.
        productModel.setPrices(RealmUtils.createArrayListFromRealmList(realmProductModel.mPrices, new RPrice()));
        productModel.setFiles(RealmUtils.createArrayListFromRealmList(realmProductModel.mFiles, new RGeekFile()));
        productModel.setPickedComponents(RealmUtils.createArrayListFromRealmList(realmProductModel.mPickedComponents, new RComponent()));
        productModel.setDimensions(RealmUtils.createArrayListFromRealmList(realmProductModel.mDimensions, new RDimension()));
        productModel.setDescriptions(RealmUtils.createArrayListFromRealmList(realmProductModel.mDescriptions, new RDescription()));
        productModel.setComponents(RealmUtils.createArrayListFromRealmList(realmProductModel.mComponents, new RComponent()));
        productModel.setAdditionalProducts(RealmUtils.createArrayListFromRealmList(realmProductModel.mAdditionalProducts, new RAdditionalProduct()));
        productModel.setProductsForSet(RealmUtils.createArrayListFromRealmList(realmProductModel.mProductsForSet, new RAdditionalProduct()));
        return productModel;
    }
}
