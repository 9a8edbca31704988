/*
 * Sets NotificationListenerService's package-visible mNotificationHandler from a Provider. create
 * wraps the provider, injectMembers checks for null and then assigns, and the static
 * injectMNotificationHandler does the assignment alone.
 */
package com.ralvevex.app6424.push.gcm;

import com.ralvevex.app6424.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector implements MembersInjector<NotificationListenerService> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NotificationListenerService_MembersInjector(Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<NotificationListenerService> create(Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new NotificationListenerService_MembersInjector(mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the field write
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws on the field assignment itself.
   */
  public static void injectMNotificationHandler(NotificationListenerService instance, Provider<NotificationHandler> mNotificationHandlerProvider) {
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }
}
