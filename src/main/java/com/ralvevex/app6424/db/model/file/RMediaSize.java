/*
 * Stores a media width and height in Realm and converts them in both directions. toRealmObject
 * copies a MediaSize into a newly created managed RMediaSize, and fromRealm builds a fresh
 * MediaSize from one. Both return null for null input.
 */
package com.ralvevex.app6424.db.model.file;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.file.MediaSize;

import io.realm.Realm;
import io.realm.RealmObject;

public class RMediaSize extends RealmObject implements RealmConvertAdapter<MediaSize> {

	public int width;
	public int height;

	@Override
	public RealmObject toRealmObject(Realm realm, MediaSize object) {
		if (object == null) {
			return null;
		}

		// Realm's createObject adds the row to realm immediately, so this call needs an open write
		// transaction.
		RMediaSize rMediaSize = realm.createObject(RMediaSize.class);
		rMediaSize.width = object.width();
		rMediaSize.height = object.height();
		return rMediaSize;
	}

	@Override
	public MediaSize fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RMediaSize rMediaSize = (RMediaSize) rObject;
		MediaSize mediaSize = new MediaSize();
		mediaSize.setWidth(rMediaSize.width);
		mediaSize.setHeight(rMediaSize.height);
		return mediaSize;
	}
}
