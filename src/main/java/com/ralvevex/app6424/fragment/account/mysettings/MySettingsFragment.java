/*
 * Shows and edits the account's settings: the notification flag, the language and, when currencies
 * exist, the currency. After its views are bound, onViewCreated builds the presenter and asks it
 * for the settings. onGetAccountSuccess then fills the widgets through initView. On save, the
 * widget values are copied into a new AccountSettings. The copy is sent only when it differs from
 * the current settings; otherwise the success path runs directly. Save outcomes are shown through
 * a deferred runnable that onPause cancels and onResume queues again.
 */
package com.ralvevex.app6424.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.settings.AccountLanguage;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.ConfigurationHelper;
import com.ralvevex.app6424.util.LanguageUtils;
import com.ralvevex.app6424.util.PendingUIExecutor;
import com.ralvevex.app6424.util.ToolbarInitializer;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.stylefactory.CheckboxStyleFactory;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = "MySettingsFragment";

    @BindString(R.string.MY_SETTINGS) String mTitle;
    @BindView(R.id.statusbar_padding_layer) View mStatusBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.content_container) LinearLayout mContentContainer;
    @BindView(R.id.notification_check) AppCompatCheckBox mNotificationCheck;
    @BindView(R.id.language_spinner) Spinner mLanguageSpinner;
    @BindView(R.id.currency_label) View mCurrencyLabel;
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    @BindView(R.id.settings_swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.save_account) CircularProgressButton mSaveAccountButton;

    /**
     * Runs the post-save follow-up after a delay set by the constructor argument.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);
    /**
     * Non-null only while a follow-up is queued. Each runnable resets it to null at its end, so
     * onPause and onResume act only when something is still waiting.
     */
    private Runnable mPendingRunnable;

    private Account mAccount;
    /**
     * Settings received from the last successful load. Its currency id is the fallback when
     * currencies are empty.
     */
    private AccountSettings mSettings;
    /**
     * Built from the widgets each time save is pressed. The success follow-up compares its
     * language with mInitialLanguage.
     */
    private AccountSettings mEditedSettings;
    /**
     * Language shown when the settings were loaded. A saved language that differs from it makes
     * the activity recreate.
     */
    private AccountLanguage mInitialLanguage;
    private MenuController mMenuController;
    private MySettingsContract.Presenter mPresenter;

    private String mDeviceId;

    /**
     * Pull-to-refresh repeats the initial load. The presenter may answer at once from the stored
     * account without any network call.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    /**
     * Stays empty until initLanguages replaces it. Both the default-language lookup and the
     * language spinner read this list.
     */
    private List<AccountLanguage> mLanguages = new ArrayList<>();

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The hosting activity must implement MenuController. The presenter, toolbar, styles and
        // navigation all come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View fragmentLayout = inflater.inflate(R.layout.fragment_my_settings, container, false);
        ButterKnife.bind(this, fragmentLayout);
        return fragmentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(mMenuController, mToolbar, mStatusBar);
        // The presenter exists only from this point, so getPresenter returns null before the view
        // is created.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable checkboxDrawable = CheckboxStyleFactory
                .blueberryCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(checkboxDrawable);

        // The device id is sent with every settings load and save.
        mDeviceId = UniqueDeviceIdentifierProvider.get(getContext());

        // initLanguages is passed for both callbacks, so the language list is filled whichever
        // path checkConfiguration takes.
        ConfigurationHelper.checkConfiguration(false, this::initLanguages, this::initLanguages);

        // First load. It ends in onGetAccountSuccess or onGetAccountError.
        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtils.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean currenciesEmpty) {
        Timber.d("onGetAccountSuccess, " + settings);
        // The refresh indicator is stopped on both the success and the error path.
        mRefreshLayout.setRefreshing(false);
        // Content becomes visible only once a load has succeeded.
        mContentContainer.setVisibility(View.VISIBLE);
        mSettings = settings;
        initView(currenciesEmpty);
    }

    @Override
    public void onGetAccountError(Integer errorCode, String errorMessage) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
    }

    private void initView(boolean currenciesEmpty) {
        mNotificationCheck.setChecked(mSettings.showNotifications());

        mInitialLanguage = mSettings.language();
        mInitialLanguage = mSettings.language();

        // The language matching the device locale takes precedence. If the stored language differs
        // from it, both mInitialLanguage and mSettings switch to the device language, so the
        // spinner shows that language.
        AccountLanguage defaultLanguage = getDefaultLanguage();
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }

        initLanguageSpinner();

        // With no currencies, the currency spinner gets no adapter and stays hidden. Its selected
        // position is then invalid, but toCurrencyId ignores the position in that case and keeps
        // the loaded id.
        if (currenciesEmpty) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        } else {
            initCurrencySpinner(mSettings.currencyId());
        }
    }

    private AccountLanguage getDefaultLanguage() {
        // Matches the locale's language code against the short names in mLanguages.
        return LanguageUtils.getLanguageByShortName(Locale.getDefault().getLanguage(), mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");
        // The button shows success at once; the toast, any recreate and the navigation wait for
        // the executor.
        mSaveAccountButton.setProgressSuccess();
        mPendingRunnable = () -> {
            ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);

            // A changed language rebuilds the activity before navigating home.
            if (!mInitialLanguage.equals(mEditedSettings.language())) {
                getActivity().recreate();
            }

            mMenuController.getNavigationController().goHomePage();

            // Clearing the field stops onResume from queuing the same follow-up a second time.
            mPendingRunnable = null;
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(Integer errorCode, String errorMessage) {
        Timber.e("onSaveAccountError");
        // Unlike the success path, the button's error state is set inside the deferred runnable.
        mPendingRunnable = () -> {
            mSaveAccountButton.setProgressError();
            ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
            mPendingRunnable = null;
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String serverTitle = mPresenter.serverScreenTitle();
        // The title configured on the server wins; the string resource is used only when it is
        // empty.
        mToolbar.setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);

        if (mPendingRunnable != null) {
            // A follow-up cancelled by onPause is queued again, so its toast and navigation still
            // happen once the screen returns.
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSpinnerAdapter(Spinner spinner, final List<String> adapterList, int currentIndex) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, adapterList);
        spinner.setAdapter(adapter);
        spinner.setSelection(currentIndex);
    }

    private void initLanguageSpinnerAdapter(Spinner spinner, final List<AccountLanguage> adapterList) {
        AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                android.R.layout.simple_list_item_1, adapterList);
        spinner.setAdapter(adapter);
        // Selects mInitialLanguage by its position in mLanguages, the same list the adapter was
        // given.
        spinner.setSelection(mLanguages.indexOf(mInitialLanguage));
    }

    private void initLanguageSpinner() {
        initLanguageSpinnerAdapter(mLanguageSpinner, mLanguages);
    }

    private void initCurrencySpinner(int accountCurrencyId) {
        // The presenter turns the account's currency id into a zero-based spinner position. For
        // example, position 0 selects the first entry of currencyCodes.
        int spinnerId = mPresenter.toSpinnerId(accountCurrencyId);
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), spinnerId);
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Timber.d("onSaveAccountClicked");
        requestSaveAccount();
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        mEditedSettings = new AccountSettings();
        // The cast holds because the language spinner's adapter is an AccountLanguageAdapter.
        AccountLanguage language = (AccountLanguage) mLanguageSpinner.getSelectedItem();
        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(language);
        // The loaded currency id is passed as the fallback for when no currencies exist.
        int newCurrencyId = mPresenter
                .toCurrencyId(mSettings.currencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(newCurrencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");
        updateAccountSettings();
        // The progress animation starts before the decision, because both branches finish through
        // onSaveAccountSuccess or onSaveAccountError.
        mSaveAccountButton.setProgressStart();
        // The stored account's settings take precedence as the baseline; the loaded settings are
        // used only when no account was restored.
        final AccountSettings initSettings = mAccount != null ? mAccount.settings() : mSettings;
        requestUpdateAccountSettingsIfNeed(initSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings initSettings) {
        // Equality is AccountSettings.equals. Unchanged settings skip the request but still get
        // the success toast and the navigation home.
        if (!initSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        }
        else {
            onSaveAccountSuccess();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Shows each language by its full name. It inflates a new row for every call instead of
     * reusing convertView.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;

        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> items) {
            super(context, resource, 0, items);
            mInflater = LayoutInflater.from(context);

            mResource = resource;
            mItems = items;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            View view = mInflater.inflate(mResource, parent, false);
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }
}
