/*
 * Retrofit asks this factory once per API method. get delegates to RxJavaCallAdapterFactory and
 * wraps the adapter it returns when it accepts the return type. For Observable results, adapt
 * replaces any error with a RetrofitException that keeps the calling Retrofit, so the error body
 * can later be parsed with its converters. Results that are not an Observable, such as Single,
 * pass through unchanged.
 */
package com.ralvevex.app6424.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

/**
 * Wraps the RxJava call adapter so that every failing API observable fails with a
 * RetrofitException, which ResponseSubscriber and RequestManager read.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    /**
     * Private, so instances come only from create().
     */
    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> wrapped = mOriginal.get(returnType, annotations, retrofit);
        // Types the RxJava adapter does not handle are left to the next factory.
        if (wrapped == null) {
            return null;
        }
        return new RxCallAdapterWrapper<>(retrofit, wrapped);
    }

    private static final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {

        private final Retrofit mRetrofit;
        private final CallAdapter<R, ?> mWrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // The response type is unchanged, so Retrofit converts bodies just as it would without
            // the wrapper.
            return mWrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            if (adapted instanceof Observable) {
                // Values pass through untouched; only the error is swapped for a new error stream.
                return ((Observable<?>) adapted).onErrorResumeNext(
                        throwable -> Observable.error(asRetrofitException(throwable)));
            }
            return adapted;
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // An error that is already converted passes through as it is, with no second wrap.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                retrofit2.Response<?> response = httpException.response();
                // The message joins the code, the reason and the request URL taken from the raw
                // request, e.g. "404 Not Found (url)".
                return RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            if (throwable instanceof IOException) {
                // Failed connections and other I/O errors become NETWORK, with the cause kept.
                return RetrofitException.networkError((IOException) throwable);
            }
            // Anything else becomes UNEXPECTED, with the original throwable as the cause.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
