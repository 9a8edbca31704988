/*
 * Converts a product Component to and from a Realm row. The row holds its id, name, visibility,
 * counts of selected free and non-free items, a component quantity, and lists of prices and files.
 * Scalar fields are copied directly. The two lists go through RealmUtils with a blank RPrice or
 * RGeekFile as the element converter, the same scheme RAdditionalProduct uses. Null input yields
 * null in both directions.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.mycart.RGeekFile;
import com.ralvevex.app6424.db.model.mycart.RPrice;
import com.ralvevex.app6424.model.shop.productdetails.component.Component;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RComponent extends RealmObject implements RealmConvertAdapter<Component> {

	private int mProductId;
	private String mProductName;
	private Boolean mIsVisible;
	private int mSelectedFreeCount;
	private int mSelectedNotFreeCount;
	/**
	 * Integer here and Boolean above are boxed, so a missing quantity or visibility can be
	 * persisted as null rather than a default.
	 */
	private Integer mComponentQuantity;
	private RealmList<RPrice> mPrices;
	private RealmList<RGeekFile> mFiles;

	@Override
	public RealmObject toRealmObject(Realm realm, Component object) {
		if (object == null) {
			return null;
		}

		RComponent rComponent = realm.createObject(RComponent.class);
		rComponent.mProductId = object.getProductId();
		rComponent.mIsVisible = object.isVisible();
		rComponent.mProductName = object.getProductName();
		rComponent.mSelectedFreeCount = object.getSelectedFreeCount();
		rComponent.mSelectedNotFreeCount = object.getSelectedNotFreeCount();
		rComponent.mComponentQuantity = object.getComponentQuantity();
		// The lists are filled on the managed rComponent after createObject, so they need the same
		// open write transaction as the row itself.
		RealmUtils.fillRealmList(realm, rComponent.mPrices, object.getPrices(), new RPrice());
		RealmUtils.fillRealmList(realm, rComponent.mFiles, object.getFiles(), new RGeekFile());
		return rComponent;
	}

	@Override
	public Component fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RComponent rComponent = (RComponent) rObject;
		Component component = new Component();
		component.setProductId(rComponent.mProductId);
		component.setVisible(rComponent.mIsVisible);
		component.setSelectedFreeCount(rComponent.mSelectedFreeCount);
		component.setSelectedNotFreeCount(rComponent.mSelectedNotFreeCount);
		component.setProductName(rComponent.mProductName);
		component.setComponentQuantity(rComponent.mComponentQuantity);
		component.setPrices(RealmUtils.createArrayListFromRealmList(rComponent.mPrices, new RPrice()));
		component.setFiles(RealmUtils.createArrayListFromRealmList(rComponent.mFiles, new RGeekFile()));
		return component;
	}
}
