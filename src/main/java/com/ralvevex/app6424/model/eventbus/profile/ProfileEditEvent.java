/*
 * No fields or behavior; an instance is distinguishable only by its type.
 */
package com.ralvevex.app6424.model.eventbus.profile;

public class ProfileEditEvent {
}
