/*
 * Holds a single stored cart: each add first deletes the current first RProductCartStorageModel
 * row, then converts the new model and inserts it in its own transaction, so first reads back the
 * latest cart through RealmUtils. The delete and the insert run as two separate steps, not inside
 * one transaction.
 */
package com.ralvevex.app6424.db.repository.mycart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app6424.db.repository.Repository;
import com.ralvevex.app6424.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(ProductCartStorageModel model) {
        removeOldCartStorage();
        insertNewCartStorage(model);
    }

    private void insertNewCartStorage(ProductCartStorageModel model) {
        mRealm.beginTransaction();
        // The conversion runs inside the open transaction, and toRealmObject is handed the Realm
        // to build the object.
        RProductCartStorageModel cartStorageModel = new RProductCartStorageModel().toRealmObject(mRealm, model);
        // insert writes the object without returning a managed copy, unlike copyToRealm.
        mRealm.insert(cartStorageModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RProductCartStorageModel model = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public void remove(ProductCartStorageModel model) {

    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
