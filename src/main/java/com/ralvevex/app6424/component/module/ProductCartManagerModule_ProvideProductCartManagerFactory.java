/*
 * Dagger Factory for ProductCartManager that needs no providers: get() just calls the module
 * method and rejects a null result.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManagerFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManagerFactory(ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // Each call creates a new cart manager. The @Singleton scope, not this factory, is what makes
    // one cart shared.
    return Preconditions.checkNotNull(
        module.provideProductCartManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductCartManager> create(ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManagerFactory(module);
  }

  /** Proxies {@link ProductCartManagerModule#provideProductCartManager()}. */
  public static ProductCartManager proxyProvideProductCartManager(ProductCartManagerModule instance) {
    // Calls the module directly, without the null check.
    return instance.provideProductCartManager();
  }
}
