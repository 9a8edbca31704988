/*
 * Binds one ProductCartManager for the whole graph, created with no dependencies and cached by the
 * singleton scope.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.model.tool.ProductCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ProductCartManagerModule {
    @Provides
    @Singleton
    ProductCartManager provideProductCartManager() {
        return new ProductCartManager();
    }
}
