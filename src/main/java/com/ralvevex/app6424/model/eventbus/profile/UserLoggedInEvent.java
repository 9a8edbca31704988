/*
 * Stateless: the explicit no-argument constructor does nothing, so instances differ only by
 * identity.
 */
package com.ralvevex.app6424.model.eventbus.profile;

public class UserLoggedInEvent {

    public UserLoggedInEvent() {}
}
