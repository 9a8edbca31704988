/*
 * Converts an AdditionalProduct to and from a Realm row holding its id, name, visibility flag and
 * three lists: prices, files and dimensions. The scalar fields are copied directly. Each list goes
 * through RealmUtils with a blank RPrice, RGeekFile or RDimension as the converter for that list's
 * elements. RDimension in turn carries its own prices and options, so one call writes or reads a
 * nested graph. Null input yields null in both directions.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.mycart.RGeekFile;
import com.ralvevex.app6424.db.model.mycart.RPrice;
import com.ralvevex.app6424.model.shop.productdetails.additionalproduct.AdditionalProduct;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RAdditionalProduct extends RealmObject implements RealmConvertAdapter<AdditionalProduct> {

	private int mProductId;
	private String mProductName;
	/**
	 * A boxed Boolean can hold null, unlike the primitive int product id.
	 */
	private Boolean mIsVisible;
	private RealmList<RPrice> mPrices;
	private RealmList<RGeekFile> mFiles;
	private RealmList<RDimension> mDimensions;

	@Override
	public RealmObject toRealmObject(Realm realm, AdditionalProduct object) {
		if (object == null) {
			return null;
		}

		RAdditionalProduct rAdditionalProduct = realm.createObject(RAdditionalProduct.class);
		rAdditionalProduct.mProductId = object.getProductId();
		rAdditionalProduct.mProductName = object.getProductName();
		rAdditionalProduct.mIsVisible = object.isVisible();
		// The lists are filled only after createObject because they belong to the managed object
		// it returns. The instance created with new only serves as the element converter.
		RealmUtils.fillRealmList(realm, rAdditionalProduct.mPrices, object.getPrices(), new RPrice());
		RealmUtils.fillRealmList(realm, rAdditionalProduct.mFiles, object.getFiles(), new RGeekFile());
		RealmUtils.fillRealmList(realm, rAdditionalProduct.mDimensions, object.getDimensions(), new RDimension());
		return rAdditionalProduct;
	}

	@Override
	public AdditionalProduct fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RAdditionalProduct rAdditionalProduct = (RAdditionalProduct) rObject;
		AdditionalProduct additionalProduct = new AdditionalProduct();
		additionalProduct.setProductId(rAdditionalProduct.mProductId);
		additionalProduct.setProductName(rAdditionalProduct.mProductName);
		additionalProduct.setVisible(rAdditionalProduct.mIsVisible);
		// Each RealmList is turned back into a new ArrayList by RealmUtils, using the matching
		// blank converter for its element type.
		additionalProduct.setPrices(RealmUtils.createArrayListFromRealmList(rAdditionalProduct.mPrices, new RPrice()));
		additionalProduct.setFiles(RealmUtils.createArrayListFromRealmList(rAdditionalProduct.mFiles, new RGeekFile()));
		additionalProduct.setDimensions(RealmUtils.createArrayListFromRealmList(rAdditionalProduct.mDimensions, new RDimension()));
		return additionalProduct;
	}
}
