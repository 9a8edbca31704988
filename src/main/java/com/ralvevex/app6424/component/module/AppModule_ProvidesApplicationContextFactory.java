package com.ralvevex.app6424.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the application Context held by AppModule.
 */
public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls the module on every get(); a null from the module throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.providesApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#providesApplicationContext()}. */
  public static Context proxyProvidesApplicationContext(AppModule instance) {
    // Goes straight to the module, with no null check.
    return instance.providesApplicationContext();
  }
}
