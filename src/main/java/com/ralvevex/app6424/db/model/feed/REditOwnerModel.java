/*
 * Realm record for an edited post's owner, holding id, user name, photo and cover photo, with
 * plain accessors.
 */
package com.ralvevex.app6424.db.model.feed;

import io.realm.RealmObject;

public class REditOwnerModel extends RealmObject {

    public int id;
    public String userName;
    public String photo;
    public String coverPhoto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The name accessors read and write the userName field, so getName and setName map onto the
     * stored user name.
     */
    public String getName() {
        return userName;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

}
