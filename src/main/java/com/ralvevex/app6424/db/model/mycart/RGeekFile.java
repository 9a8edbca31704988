/*
 * Persists a GeekFile's image name, video name and media size in Realm and restores them. The size
 * is kept as a nested RMediaSize row. In both directions a throwaway RMediaSize is created only to
 * call its converter, so the size follows RMediaSize's null handling: a null size stays null
 * either way.
 */
package com.ralvevex.app6424.db.model.mycart;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.file.RMediaSize;
import com.ralvevex.app6424.model.file.geekFile.GeekFile;

import io.realm.Realm;
import io.realm.RealmObject;

public class RGeekFile extends RealmObject implements RealmConvertAdapter<GeekFile> {

	private String mImageName;
	private String mVideoName;
	private RMediaSize mMediaSize;

	@Override
	public RealmObject toRealmObject(Realm realm, GeekFile object) {
		if (object == null) {
			return null;
		}

		RGeekFile rImageName = realm.createObject(RGeekFile.class);
		rImageName.mImageName = object.getImageName();
		rImageName.mVideoName = object.getVideoName();
		// The RMediaSize made with new is unmanaged and only acts as a converter; the field links
		// to the managed row that toRealmObject returns.
		rImageName.mMediaSize = (RMediaSize) new RMediaSize().toRealmObject(realm, object.getMediaSize());
		return rImageName;
	}

	@Override
	public GeekFile fromRealm(RealmObject rObject) {
		if (rObject == null) {
			return null;
		}

		RGeekFile rGeekFile = (RGeekFile) rObject;
		GeekFile geekFile = new GeekFile();
		geekFile.setImageName(rGeekFile.mImageName);
		geekFile.setVideoName(rGeekFile.mVideoName);
		geekFile.setMediaSize(new RMediaSize().fromRealm(rGeekFile.mMediaSize));
		return geekFile;
	}
}
