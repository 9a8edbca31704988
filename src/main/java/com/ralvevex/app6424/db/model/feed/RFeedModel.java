/*
 * Stores a feed post in Realm and converts it back to a FeedModel. toRealmObject creates a managed
 * row, copies the scalar fields, nests the owner through RFeedOwner and fills the attachment list
 * via RealmUtils. fromRealm rebuilds the model from those same fields and uses fixed values for
 * everything the row does not hold.
 */
package com.ralvevex.app6424.db.model.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.file.RServerAttachment;
import com.ralvevex.app6424.model.feed.FeedModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RFeedModel extends RealmObject implements RealmConvertAdapter<FeedModel> {

    public int id;
    public long createdOn;
    public int ownerType;
    public boolean isFixed;
    public RFeedOwner feedOwner;
    public boolean isLiked;
    public int likesCount;
    public int commentsCount;
    public Integer productId;
    public String text;
    public RealmList<RServerAttachment> attachments;

    @Override
    public RealmObject toRealmObject(Realm realm, FeedModel model) {
        if (model == null) {
            return null;
        }

        // This needs an open Realm write transaction, because createObject adds a managed row.
        RFeedModel feedModel = realm.createObject(RFeedModel.class);
        feedModel.id = model.getId();
        // The model's description is kept in the text field and comes back as text in fromRealm.
        feedModel.text = model.getDescription();
        feedModel.createdOn = model.getCreatedOn();
        feedModel.ownerType = model.getOwnerType();
        feedModel.isFixed = model.isFixed();
        // A throwaway unmanaged RFeedOwner is used only to call its converter, and a null owner
        // leaves the link null.
        feedModel.feedOwner = (RFeedOwner) new RFeedOwner().toRealmObject(realm, model.getFeedOwner());
        feedModel.isLiked = model.isLiked();
        feedModel.likesCount = model.getLikesCount();
        feedModel.commentsCount = model.getCommentsCount();

        RealmList<RServerAttachment> realmList = feedModel.attachments;
        RealmUtils.fillRealmList(realm, realmList, model.getAttachments(), new RServerAttachment());
        return feedModel;
    }

    @Override
    public FeedModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RFeedModel feedModel = (RFeedModel) realmObject;
        // Only id, createdOn, text, ownerType, isFixed, owner, likes, comments and attachments
        // come from the row. The id is passed in two argument positions, and every other argument
        // is a constant or null.
        return new FeedModel(
                feedModel.id,
                feedModel.createdOn,
                false,
                false,
                null,
                1,
                0L,
                null,
                null,
                null,
                feedModel.text,
                null,
                feedModel.id,
                feedModel.ownerType,
                feedModel.isFixed,
                feedModel.feedOwner == null ? null : feedModel.feedOwner.fromRealm(feedModel.feedOwner),
                feedModel.isLiked,
                feedModel.likesCount,
                feedModel.commentsCount,
                0,
                null,
                RealmUtils.createListFromRealmList(feedModel.attachments, new RServerAttachment()),
                null,
                null,
                null,
                null,
                null);
    }

}
