/*
 * Saves a product Description's id, title and text as a Realm row and rebuilds a new Description
 * from it. Null input gives null output.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.shop.productdetails.Description;

import io.realm.Realm;
import io.realm.RealmObject;

public class RDescription extends RealmObject implements RealmConvertAdapter<Description> {

	/**
	 * A Long rather than a long, so a null id can be stored.
	 */
	private Long mId;
	private String mTitle;
	private String mText;

	@Override
	public RealmObject toRealmObject(Realm realm, Description object) {
		if (object == null) {
			return null;
		}

		// The created row joins realm immediately, and the order of the field assignments below
		// does not affect the result.
		RDescription rDescription = realm.createObject(RDescription.class);
		rDescription.mId = object.getId();
		rDescription.mText = object.getText();
		rDescription.mTitle = object.getTitle();
		return rDescription;
	}

	@Override
	public Description fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RDescription rDescription = (RDescription) rObject;
		Description description = new Description();
		description.setId(rDescription.mId);
		description.setText(rDescription.mText);
		description.setTitle(rDescription.mTitle);
		return description;
	}
}
