/*
 * Describes a user's profile: identity, a list of feed items and an optional chat conversation,
 * mapped from JSON and Serializable. It has only getters, so its values come from deserialization.
 * User.fromUserProfile copies its identity fields into a User.
 */
package com.ralvevex.app6424.model.account;

import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("imageName")
    private String mImageName;
    
    @SerializedName("firstName")
    private String mFirstName;
    
    @SerializedName("lastName")
    private String mLastName;
    
    @SerializedName("feeds")
    private List<FeedModel> mFeeds;
    
    /**
     * Read from the JSON key chat. The field is null when that key is absent, and hasConversation
     * reports this.
     */
    @SerializedName("chat")
    private ChatConversationModel mConversation;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public String firstName() {
        return mFirstName;
    }
    
    public String lastName() {
        return mLastName;
    }
    
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    public ChatConversationModel conversation() {
        return mConversation;
    }

    public boolean hasConversation() {
        return mConversation != null;
    }
    
    /**
     * Shows the built full name and the conversation's toString; feeds are left out.
     */
    @Override
    public String toString() {
        return UserProfile.class.getSimpleName() + ", id<" + mId + ">, name<" + fullName()
                + ">, conversation<" + conversation() + ">";
    }

}
