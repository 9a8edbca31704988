/*
 * Converts an edit-feed model to and from a Realm record holding its id, text and attachment list.
 * toRealmObject creates the managed row and copies the fields into it, while fromRealm reads a
 * stored row back into a new EditFeedModel.
 */
package com.ralvevex.app6424.db.model.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.file.RServerAttachment;
import com.ralvevex.app6424.model.feed.EditFeedModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class REditFeedModel extends RealmObject implements RealmConvertAdapter<EditFeedModel> {

    public int id;
    public String text;
    public RealmList<RServerAttachment> attachments;

    @Override
    public RealmObject toRealmObject(Realm realm, EditFeedModel model) {
        // A null model yields null, so no empty row is created.
        if (model == null) {
            return null;
        }

        // createObject adds a managed row, so this must run inside an open Realm write
        // transaction.
        REditFeedModel editFeedModel = realm.createObject(REditFeedModel.class);
        editFeedModel.id = model.getId();
        editFeedModel.text = model.getText();
        RealmUtils.fillRealmList(realm, editFeedModel.attachments, model.getAttachments(),
                new RServerAttachment());
        return editFeedModel;
    }

    @Override
    public EditFeedModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        // The cast throws ClassCastException if some other RealmObject type is passed in.
        REditFeedModel editFeedModel = (REditFeedModel) realmObject;
        EditFeedModel model = new EditFeedModel();
        model.setId(editFeedModel.id);
        model.setText(editFeedModel.text);
        model.setAttachments(RealmUtils.createListFromRealmList(
                editFeedModel.attachments, new RServerAttachment()));
        return model;
    }

}
