package com.ralvevex.app6424.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the app's Gson through RestModule; it has no dependencies, so only the module is held.
 */
public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Calls the module on every get(); a null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(RestModule module) {
    return new RestModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link RestModule#provideGson()}. */
  public static Gson proxyProvideGson(RestModule instance) {
    // Goes straight to the module, with no null check.
    return instance.provideGson();
  }
}
