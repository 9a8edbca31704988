/*
 * Carries one UserProfile chosen at construction; the final field means userProfile() always
 * returns that same reference, null if null was given.
 */
package com.ralvevex.app6424.model.eventbus.profile;

import com.ralvevex.app6424.model.account.UserProfile;

public class SendUserMessageEvent {
    private final UserProfile mUserProfile;

    public SendUserMessageEvent(UserProfile userProfile) {
        mUserProfile = userProfile;
    }

    public UserProfile userProfile() {
        return mUserProfile;
    }
}
