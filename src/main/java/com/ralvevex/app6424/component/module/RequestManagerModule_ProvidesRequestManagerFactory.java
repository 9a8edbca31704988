/*
 * Dagger Factory for RequestManager. It keeps the module plus providers for RalveVexApi and
 * AccountManager. Each get() resolves the API first and then the account manager before calling
 * providesRequestManager. A null return from the module method raises a NullPointerException with
 * the fixed message.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RalveVexApi;
import com.ralvevex.app6424.component.network.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RequestManager get() {
    // Nothing is cached here, so every get() yields a new RequestManager. A shared instance
    // depends on the scope that wraps this factory.
    return Preconditions.checkNotNull(
        module.providesRequestManager(apiProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Only wraps the arguments, with no provider resolved at this point.
    return new RequestManagerModule_ProvidesRequestManagerFactory(
        module, apiProvider, accountManagerProvider);
  }

  /** Proxies {@link RequestManagerModule#providesRequestManager(RalveVexApi, AccountManager)}. */
  public static RequestManager proxyProvidesRequestManager(
      RequestManagerModule instance,
      RalveVexApi api,
      AccountManager accountManager) {
    // Uses the given api and account manager as they are, without the providers or the null check.
    return instance.providesRequestManager(api, accountManager);
  }
}
