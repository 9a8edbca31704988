/*
 * Supplies the app-wide networking objects for dependency injection, each as a singleton. The HTTP
 * cache feeds the OkHttpClient, the client and Gson feed Retrofit, and the same client backs
 * Picasso, which in turn backs the ImageDownloader. Because Picasso reuses that client, image
 * requests share the API's header interceptors, timeouts and disk cache. SERVER_URL serves both as
 * Retrofit's base URL and as the test for which requests get extra headers.
 */
package com.ralvevex.app6424.component.module;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app6424.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app6424.util.ServerUrlBuilder;
import com.ralvevex.app6424.util.gson.LocalDateTimeSerializer;
import com.ralvevex.app6424.util.gson.LocalTimeSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@Module
public class RestModule {

    private static final String AUTH_HEADER_NAME = "Authorization";
    private static final String AUTH_PREFIX = "bearer ";
    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String VERSION_HEADER_NAME = "appVersion";
    /**
     * Read per module instance from the app.server.url system property, else the default; Retrofit
     * rejects a base URL whose path lacks a trailing slash.
     */
    private final String SERVER_URL = System.getProperty("app.server.url", "https://backend.example/api/");

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp evicts older entries once the cache
        // directory grows past this.
        long cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LocalDateTime.class, new LocalDateTimeSerializer());
        builder.registerTypeAdapter(LocalTime.class, new LocalTimeSerializer());
        // JSON keys are matched in snake_case, so a field named accessToken is read from and
        // written as access_token.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, final AppIdStorage appIdStorage, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so it runs before the version interceptor. The token is read on every
        // request, so a login or logout after the client is built applies to the next call.
        Interceptor headersInterceptor = (Interceptor.Chain chain) -> {
            if (!isGeekApsApiCall(chain)) {
                return chain.proceed(chain.request());
            }

            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            if (accountManager.isTokenExist()) {
                // With a stored token abc the header becomes Authorization: bearer abc; with no
                // token the header is left off and the request still goes out.
                requestBuilder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreAccessToken());
            }
            requestBuilder.addHeader(APP_ID_HEADER_NAME, String.valueOf(appIdStorage.appId()));
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            // A 401 only triggers a broadcast on the default EventBus; the response is still
            // returned unchanged to the caller, so reacting to the lost session is left to
            // subscribers of UnauthorizedReceivedEvent.
            if (response.code() == 401) {
                Timber.d("Unauthorized request: " + request.url());
                EventBus.getDefault().post(new UnauthorizedReceivedEvent());
            }
            return response;
        };
        builder.addInterceptor(headersInterceptor);

        // Sees the request after the headers interceptor has added its headers, and adds a fixed
        // app version string to the same server requests.
        Interceptor versionInterceptor = (Interceptor.Chain chain) -> {
            if (!isGeekApsApiCall(chain)) {
                return chain.proceed(chain.request());
            }

            Request originalRequest = chain.request();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader(VERSION_HEADER_NAME, "4.23.3");
            return chain.proceed(requestBuilder.build());
        };
        builder.addInterceptor(versionInterceptor);

        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        return builder.cache(cache).build();
    }

    /**
     * A request counts as a server call when its full URL text contains SERVER_URL, so SERVER_URL
     * + "users/1" matches and other hosts pass through untouched; the result is logged for every
     * request.
     */
    private boolean isGeekApsApiCall(Interceptor.Chain chain) {
        boolean result = chain.request().url().toString().contains(SERVER_URL);
        Timber.d("isGeekApsApiCall = " + result);
        return result;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // Retrofit asks call adapter factories in the order added, so
        // RxErrorHandlingCallAdapterFactory gets the first chance to adapt each return type before
        // the plain RxJava factory.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(SERVER_URL)
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context, OkHttpClient client) {
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File file, int placeholderResource, ImageView imageView) {
                picasso.load(file).placeholder(placeholderResource).into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String imagePath, int placeholderResource, ImageView imageView) {
                // In this overload a null path becomes a single space before
                // ServerUrlBuilder.imageUrl builds the full URL.
                if (imagePath == null) {
                    imagePath = " ";
                }
                imagePath = ServerUrlBuilder.imageUrl(imagePath);
                picasso.load(imagePath).placeholder(placeholderResource).into(imageView);
            }

            @Override
            public void downloadArtyGeekCenterCropImage(String imagePath, int placeholderResource, ImageView imageView) {
                imagePath = ServerUrlBuilder.imageUrl(imagePath);
                picasso.load(imagePath).placeholder(placeholderResource).centerCrop().into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String imagePath, ImageView imageView) {
                imagePath = ServerUrlBuilder.imageUrl(imagePath);
                picasso.load(imagePath).into(imageView);
            }

            @Override
            public void downloadSimpleImage(String imagePath, int placeholderResource, ImageView imageView) {
                // Here the path goes to Picasso as given, without ServerUrlBuilder.
                picasso.load(imagePath).placeholder(placeholderResource).into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String imagePath, int placeholderResource, int errorResource, ImageView imageView) {
                imagePath = ServerUrlBuilder.imageUrl(imagePath);
                picasso.load(imagePath).placeholder(placeholderResource).error(errorResource).into(imageView);
            }

            @Override
            public void downloadResizedArtyGeekImage(String imagePath, int placeholderResource, int sideSize, ImageView imageView) {
                // Square shortcut: a sideSize of 200 becomes resize(200, 200) with centerInside in
                // the overload below.
                downloadResizedArtyGeekImage(imagePath, placeholderResource, sideSize, sideSize, imageView);
            }

            @Override
            public void downloadResizedArtyGeekImage(String imagePath, int placeholderResource, int widthSize, int heightSize, ImageView imageView) {
                imagePath = ServerUrlBuilder.imageUrl(imagePath);
                picasso.load(imagePath).placeholder(placeholderResource).resize(widthSize, heightSize).centerInside().into(imageView);
            }

            @Override
            public void prefetchArtyGeekImage(String imagePath) {
                // fetch() downloads into Picasso's caches without a target, so a later load of the
                // same path can be served from there.
                picasso.load(ServerUrlBuilder.imageUrl(imagePath)).fetch();
            }
        };
    }
}
