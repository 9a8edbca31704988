/*
 * Runs a provider's social login inside a WebView and turns its final redirect into a logged-in
 * session. loadSocialLogin loads the provider login page. When the page redirects to the fixed
 * redirect host, the access and refresh tokens are read from the URL fragment and stored, and the
 * presenter fetches the account. On success the account is logged in and the completion listener
 * notified; on failure an error toast is shown. The posted load relies on the fragment being
 * attached and its view bound by the time it runs.
 */
package com.ralvevex.app6424.fragment.account.websociallogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.util.UrlParamsEncoder;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.R;

import timber.log.Timber;

public class WebSocialLoginFragment extends BaseFragment implements WebSocialLoginContract.View {

    public static final String TAG = WebSocialLoginFragment.class.getSimpleName();
    /**
     * Redirect target passed to the login endpoint; REDIRECTED_HOST must match its host, since the
     * WebView client detects completion only by comparing hosts.
     */
    private static final String REDIRECTED_URL = "http://redirect.example/";
    private static final String REDIRECTED_HOST = "redirect.example";
    /**
     * Main-thread handler, so loadSocialLogin can be called from any thread while the WebView is
     * only touched on the main thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Activity contract captured in onAttach; it supplies the account manager, the brand color and
     * the app id, and is handed to the presenter for its request manager.
     */
    private BaseContract mBaseContract;
    @BindView(com.ralvevex.app6424.R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressBar)
    CircularProgressView mProgressBar;
    private WebSocialLoginPresenter mPresenter;
    /**
     * Set only through newInstance and not kept in the arguments, so it is null if the system
     * recreates the fragment; onLoginSuccess checks for that.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {

        WebSocialLoginFragment fragment = new WebSocialLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;

        // Empty argument bundle; no parameters travel through it.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");

        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View parent = inflater.inflate(com.ralvevex.app6424.R.layout.fragment_web_social_login, container, false);
        ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Presenter created only here, so getPresenter returns null before onViewCreated has run.
        mPresenter = new WebSocialLoginPresenter(this, mBaseContract);

        mProgressBar.setColor(mBaseContract.getBrandColor());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("shouldOverrideUrlLoading, url <" + url + ">");
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // The login flow ends with a redirect that carries the tokens in the URL fragment
                if (!Utils.isEmpty(host) && host.equals(REDIRECTED_HOST)) {
                    Timber.d("shouldOverrideUrlLoading, on login completed");
                    String accessToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(),
                            "access_token");
                    String refreshToken = UrlParamsEncoder.findParameterByKey(uri.getFragment(),
                            "refresh_token");
                    // Tokens are stored only if both were found non-empty; with either missing, no
                    // account request is made and the page simply continues.
                    if (!Utils.isEmpty(accessToken) && !Utils.isEmpty(refreshToken)) {
                        mBaseContract.getAccountManager().storeToken(accessToken, refreshToken);
                        // Called after the tokens are stored; the presenter's result comes back
                        // through onLoginSuccess or onLoginError.
                        mPresenter.getAccount();
                    }
                }
                // Returns the default decision for every URL, including the redirect that
                // completed the login.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("onPageFinished");
                // The progress bar is hidden on the first finished page, and this fragment never
                // shows it again.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // JavaScript is enabled for the provider login pages; the matching lint warning is
        // suppressed on this method.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    public void loadSocialLogin(String propertyName) {
        UI_HANDLER.post(() -> mWebView.loadUrl(socialLoginUrl(propertyName)));
    }

    private String socialLoginUrl(String propertyName) {
        // The base login URL comes from the system property app.login.url, with a built-in
        // default. Provider, redirect URL and app id are appended as-is, so provider "google" and
        // app id 7 give base + "?provider=google&redirectUrl=" + REDIRECTED_URL + "&appId=7".
        return System.getProperty("app.login.url", "https://api.example/api/account/externalLogin") + "?provider=" + propertyName
                + "&redirectUrl=" + REDIRECTED_URL + "&appId=" + String.valueOf(mBaseContract.appId());
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Hides any open soft keyboard whenever the fragment pauses.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoginSuccess(Account account) {
        Timber.d("createGetAccountSubscriber, onSuccess");
        // Logs the session in before the listener is told, so the listener runs with the user
        // already logged in.
        LoggedUserSessionHelper.logInUser(mBaseContract.getAccountManager(), account);
        if (mOnLoginCompletedListener != null) {
            mOnLoginCompletedListener.onLoginCompleted();
        }
    }

    @Override
    public void onLoginError(Integer errorMessageId, String message) {
        // Shows the error as a toast and leaves the WebView on its current page.
        ShowToastHelperKt.showErrorToast(getContext(), errorMessageId, message);
    }
}
