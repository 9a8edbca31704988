/*
 * Dagger factory that builds the ImageDownloader by pulling a Picasso from its provider and
 * passing it to RestModule.provideImageDownloader. get() keeps no instance, so each call builds a
 * new downloader; the static proxy method calls the module directly and skips the null check.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {

    private final RestModule module;
    private final Provider<Picasso> picassoProvider;

    public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {
        this.module = module;
        this.picassoProvider = picassoProvider;
    }

    @Override
    public ImageDownloader get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideImageDownloader(picassoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {
        return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
    }

    public static ImageDownloader proxyProvideImageDownloader(RestModule instance, Picasso picasso) {
        return instance.provideImageDownloader(picasso);
    }
}
