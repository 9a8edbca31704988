/*
 * Saves the cart's product list as one Realm record and rebuilds it, passing each item to
 * RProductModel through RealmUtils. Writing creates the container first and then fills its product
 * list from the plain model's list. Reading copies the stored list back into a new
 * ProductCartStorageModel as an ArrayList. Null input in either direction gives null.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RProductCartStorageModel extends RealmObject implements RealmConvertAdapter<ProductCartStorageModel> {

    /**
     * Filled through RealmUtils.fillRealmList, after the container record exists in the Realm.
     */
    private RealmList<RProductModel> mProductModels;

    public RProductCartStorageModel() {}

    @Override
    public RProductCartStorageModel toRealmObject(Realm realm, ProductCartStorageModel productCartStorageModel) {
        if (productCartStorageModel == null) {
            return null;
        }

        // Creating the record needs an open write transaction.
        RProductCartStorageModel realmProductCartStorageModel = realm.createObject(RProductCartStorageModel.class);
        // The new RProductModel only serves as the item converter. The list being filled belongs
        // to the managed record just created, so creation must come first.
        RealmUtils.fillRealmList(realm, realmProductCartStorageModel.mProductModels, productCartStorageModel.getProductModels(), new RProductModel());
        return realmProductCartStorageModel;
    }

    @Override
    public ProductCartStorageModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        RProductCartStorageModel realmProductCartStorageModel = (RProductCartStorageModel) realmObject;
        ProductCartStorageModel productCartStorageModel = new ProductCartStorageModel();
        productCartStorageModel.setProductModels(RealmUtils.createArrayListFromRealmList(realmProductCartStorageModel.mProductModels, new RProductModel()));
        return productCartStorageModel;
    }
}
