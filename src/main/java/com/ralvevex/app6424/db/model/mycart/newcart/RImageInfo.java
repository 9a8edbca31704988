/*
 * Persists an ImageInfo's image name and media size in Realm and restores them into a new
 * ImageInfo. The size is handled by an RMediaSize converter in both directions. Null input gives
 * null.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.file.RMediaSize;
import com.ralvevex.app6424.model.shop.productdetails.ImageInfo;

import io.realm.Realm;
import io.realm.RealmObject;

public class RImageInfo extends RealmObject implements RealmConvertAdapter<ImageInfo> {

	private String mImageName;
	private RMediaSize mMediaSize;

	@Override
	public RealmObject toRealmObject(Realm realm, ImageInfo object) {
		if (object == null) {
			return null;
		}

		RImageInfo rImageInfo = realm.createObject(RImageInfo.class);
		rImageInfo.mImageName = object.getImageName();
		// A fresh unmanaged RMediaSize only does the conversion, and the managed row it creates is
		// what gets linked. A null size leaves the link null.
		rImageInfo.mMediaSize = (RMediaSize) new RMediaSize().toRealmObject(realm, object.getMediaSize());
		return rImageInfo;
	}

	@Override
	public ImageInfo fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RImageInfo rImageInfo = (RImageInfo) rObject;
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setImageName(rImageInfo.mImageName);
		imageInfo.setMediaSize(new RMediaSize().fromRealm(rImageInfo.mMediaSize));
		return imageInfo;
	}
}
