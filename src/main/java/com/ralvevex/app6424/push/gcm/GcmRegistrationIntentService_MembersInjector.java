/*
 * Sets GcmRegistrationIntentService's mRequestManager from a Provider. injectMembers rejects a
 * null instance and fetches a value from the provider on each call, while the static
 * injectMRequestManager assigns directly without the null check.
 */
package com.ralvevex.app6424.push.gcm;

import com.ralvevex.app6424.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationIntentService_MembersInjector implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<RequestManager> mRequestManagerProvider;

  public GcmRegistrationIntentService_MembersInjector(Provider<RequestManager> mRequestManagerProvider) {
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(Provider<RequestManager> mRequestManagerProvider) {
    return new GcmRegistrationIntentService_MembersInjector(mRequestManagerProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get runs on every injection, so whether instances share one RequestManager depends
    // on the provider's scope.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static void injectMRequestManager(GcmRegistrationIntentService instance, Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }
}
