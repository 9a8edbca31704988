/*
 * Converts a product Dimension to and from Realm: its id, discount, quantity, discount flag,
 * in-cart quantity, and lists of prices and options. The lists go through RealmUtils with a blank
 * RPrice or ROption as the element converter. This makes RDimension one level of the nesting that
 * RAdditionalProduct starts. Null input returns null.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.mycart.RPrice;
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RDimension extends RealmObject implements RealmConvertAdapter<Dimension> {

	private int mId;
	/**
	 * Stored as a float to match Dimension.discount(). The discount flag mIsDiscount is stored
	 * separately, so the flag and the amount are kept independently.
	 */
	private float mDiscount;
	private int mQuantity;
	private Boolean mIsDiscount;
	private int mQuantityInCart;
	private RealmList<RPrice> mPrices;
	private RealmList<ROption> mOptions;

	@Override
	public RealmObject toRealmObject(Realm realm, Dimension object) {
		if (object == null) {
			return null;
		}

		RDimension rDimension = realm.createObject(RDimension.class);
		rDimension.mId = object.getId();
		rDimension.mDiscount = object.discount();
		// The names differ between the two sides: getQuantityValue is stored in mQuantity and
		// restored with setQuantityValue, while isDiscount is restored through setDiscounted.
		rDimension.mQuantity = object.getQuantityValue();
		rDimension.mIsDiscount = object.isDiscount();
		rDimension.mQuantityInCart = object.getQuantityInCart();
		RealmUtils.fillRealmList(realm, rDimension.mPrices, object.getPrices(), new RPrice());
		RealmUtils.fillRealmList(realm, rDimension.mOptions, object.getOptions(), new ROption());
		return rDimension;
	}

	@Override
	public Dimension fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RDimension rDimension = (RDimension) rObject;
		Dimension dimension = new Dimension();
		dimension.setId(rDimension.mId);
		dimension.setDiscount(rDimension.mDiscount);
		dimension.setQuantityValue(rDimension.mQuantity);
		dimension.setDiscounted(rDimension.mIsDiscount);
		dimension.setQuantityInCart(rDimension.mQuantityInCart);
		dimension.setPrices(RealmUtils.createArrayListFromRealmList(rDimension.mPrices, new RPrice()));
		dimension.setOptions(RealmUtils.createArrayListFromRealmList(rDimension.mOptions, new ROption()));
		return dimension;
	}
}
