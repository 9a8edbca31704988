/*
 * Shows a dialog that asks the user only for the contact details their stored account lacks, then
 * hands the entered values to a presenter to validate and save. On attach it takes the hosting
 * activity as a MenuController. On dialog creation it binds views, builds the presenter from that
 * controller, and hides each name, phone or email block whose account value is already filled. The
 * presenter later reads those visibility flags back to decide which fields to validate, send and
 * store. Cancel closes the dialog, and Done passes trimmed names plus raw phone and email to the
 * presenter, which calls back to show errors or report success.
 */
package com.ralvevex.app6424.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.AnimatedDialogFragment;
import com.ralvevex.app6424.view.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    @BindView(R.id.cancel)
    TextView mCancelView;
    @BindView(R.id.done)
    TextView mDoneView;

    @BindView(R.id.user_name_block)
    View mUserNameBlock;
    @BindView(R.id.first_name_input)
    View mFirstNameInput;
    @BindView(R.id.first_name_edit)
    EditText mFirstNameEdit;
    @BindView(R.id.last_name_input)
    View mLastNameInput;
    @BindView(R.id.last_name_edit)
    EditText mLastNameEdit;
    @BindView(R.id.email_block)
    View mEmailBlock;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.phone_block)
    View mPhoneBlock;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    private PersonalInfoSetterContract.Presenter mPresenter;
    private MenuController mMenuController;


    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment dialog = new PersonalInfoSetterDialogFragment();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The activity must work as a MenuController here, because onCreateDialog uses this
        // reference for the presenter, the brand colour and the stored account.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_personal_info_setter, null);
        // Binding must come before the visibility calls below and before the presenter queries the
        // view, since the bound fields are null until then.
        ButterKnife.bind(this, view);

        // A new presenter is built each time the dialog is created, after binding, so its
        // visibility and enabled queries reach bound views.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        final Account account = mMenuController.getAccountManager().restoreAccount();
        // The name block appears if either name is missing, and then both names are required. For
        // example, a set first name with an empty last name still shows the block and validates
        // both fields.
        final boolean isUserNameVisible = Utils.isEmpty(account.firstName()) || Utils.isEmpty(account.lastName());
        final boolean isPhoneVisible = Utils.isEmpty(account.phoneNumber());
        final boolean isEmailVisible = Utils.isEmpty(account.email());

        setViewVisibility(mUserNameBlock, isUserNameVisible);
        setViewVisibility(mPhoneBlock, isPhoneVisible);
        setViewVisibility(mEmailBlock, isEmailVisible);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        Dialog result = builder.create();
        // Removes the default title bar. The window feature is requested here, before the dialog
        // is shown.
        result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return result;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(final View view, final boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE counts the same as GONE, since only VISIBLE returns true.
     */
    private boolean isViewVisible(final View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Timber.d("onCancelClicked");
        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Timber.d("onDoneClicked");
        mPresenter.attemptSetInfo(firstName(),
                                lastName(),
                                phoneNumber(),
                                email());
    }

    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    /**
     * Unlike the name getters, phone and email are not trimmed, so surrounding spaces reach the
     * validators as typed.
     */
    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // The presenter validates and sends only when all three blocks are enabled. If any block
        // is disabled, it just closes the dialog.
        return mUserNameBlock.isEnabled()
                && mPhoneBlock.isEnabled()
                && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Sets the error text on the field and moves focus to it. Because the presenter stops at the
     * first failing check, each submit marks only one field.
     */
    private void showEditTextError(final EditText editText, @StringRes int stringRes) {
        editText.setError(getResources().getString(stringRes));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Closes the dialog first, then posts a FinalizePurchaseEvent to subscribers on the
        // default EventBus. The presenter writes the new values to the account only after this
        // returns.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageResId, final String message) {
        ShowToastHelperKt.showErrorToast(getActivity(), messageResId, message);
    }
}
