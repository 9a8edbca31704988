/*
 * Adapts an RxJava Subscriber into success and error callbacks for the API Observables. onNext
 * forwards each value to onSuccess, and onCompleted does nothing. onError picks a string resource
 * and a server message by failure kind, then calls the three-argument onError. It also posts a
 * ShowBlockScreenEvent on the default EventBus when the server message reports an expired trial,
 * an expired fee or a stopped app.
 */
package com.ralvevex.app6424.component.network;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app6424.util.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

import timber.log.Timber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T model);

    public abstract void onError(RetrofitException throwable, @StringRes Integer resId, @Nullable String errorMessage);

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.d("onError, throwable " + throwable.toString());
        // Any other throwable (e.g. thrown by an onSuccess implementation) is reported as unexpected.
        RetrofitException retrofitException = throwable instanceof RetrofitException
                ? (RetrofitException) throwable : RetrofitException.unexpectedError(throwable);
        Timber.d("onError, " + retrofitException.getKind().toString());

        // For kinds other than NETWORK or HTTP, and for HTTP bodies without a message, errorId
        // stays null and messageError stays empty.
        Integer errorId = null;
        String messageError = "";
        switch (retrofitException.getKind()) {
            case NETWORK:
                errorId = R.string.ERROR_NO_NETWORK;
                break;
            case HTTP:
                Response resp = retrofitException.getResponse();
                // A 401 skips body parsing, so messageError stays empty and no block-screen event
                // is posted.
                if ((resp != null) && (resp.code() == HttpCodes.UNAUTHORIZED)) {
                    errorId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else {
                    try {
                        ServerErrorModel errorModel = retrofitException.getErrorBodyAs(ServerErrorModel.class);
                        if (errorModel != null) {
                            if (!Utils.isEmpty(errorModel.message())) {
                                messageError = errorModel.message();
                                // messageError keeps the raw server text even when it is mapped to
                                // a resource id.
                                errorId = ServerErrorConverter.getResourceIdByErrorMessage(messageError);
                                // the app is blocked when its trial, fee or service has ended
                                if (messageError.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED") ||
                                        messageError.equals("ERROR_MONTHLY_FEE_IS_EXPIRED") ||
                                        messageError.equals("ERROR_APPLICATION_IS_STOPPED")) {
                                    EventBus.getDefault().post(new ShowBlockScreenEvent());
                                }
                            }
                        }
                    } catch (IOException e) {
                        // The read fails before any message is taken, so messageError stays empty.
                        errorId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                }
                break;
            default:
                // do nothing
        }

        onError(retrofitException, errorId, messageError);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
