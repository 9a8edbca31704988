/*
 * Copies a Price's value, currency id and free flag into a new managed RPrice, and copies them
 * back into a new Price. Null input returns null.
 */
package com.ralvevex.app6424.db.model.mycart;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.shop.productdetails.price.Price;

import io.realm.Realm;
import io.realm.RealmObject;

public class RPrice extends RealmObject implements RealmConvertAdapter<Price> {

	private double mValue;
	private int mCurrencyId;
	private boolean mIsFree;

	@Override
	public RealmObject toRealmObject(Realm realm, Price object) {
		if (object == null) {
			return null;
		}

		// createObject makes the row part of realm at once, so this must run inside a write
		// transaction.
		RPrice rPrice = realm.createObject(RPrice.class);
		rPrice.mValue = object.getValue();
		rPrice.mCurrencyId = object.getCurrencyId();
		rPrice.mIsFree = object.isFree();
		return rPrice;
	}

	@Override
	public Price fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RPrice rPrice = (RPrice) rObject;
		Price price = new Price();
		price.setValue(rPrice.mValue);
		price.setCurrencyId(rPrice.mCurrencyId);
		price.setFree(rPrice.mIsFree);
		return price;
	}
}
