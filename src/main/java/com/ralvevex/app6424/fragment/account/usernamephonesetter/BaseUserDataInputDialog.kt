package com.ralvevex.app6424.fragment.account.usernamephonesetter

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast as showErrorToastMessage
import com.ralvevex.app6424.util.validation.ValidationUtils
import com.ralvevex.app6424.view.AnimatedDialogFragment
import com.ralvevex.app6424.view.EditTextUtils

import timber.log.Timber

/**
 * Asks a logged-in user without a first name or phone number for them, with the last name, before
 * posting; saves them to the account and closes. Subclasses supply the layout, the button styling
 * and how an invalid field is shown.
 */
abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseUserDataInputDialog::class.java.simpleName
    }

    protected lateinit var menuController: MenuController
    private lateinit var presenter: UserNamePhoneContract.Presenter

    protected val userNameEt: EditText by view(R.id.userNameEt)
    protected val userSecondNameEt: EditText by view(R.id.userSecondNameEt)
    protected val userPhoneEt: EditText by view(R.id.userPhoneEt)
    /**
     * Closes the dialog without saving.
     */
    protected val doneButton: Button by view(R.id.doneBtn)
    protected val updateUserDataButton: Button by view(R.id.update_user_data_button)

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun showFirstNameInvalidError()

    abstract fun showSecondNameInvalidError()

    abstract fun showPhoneInvalidError()

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = UserNamePhonePresenter(this, menuController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Whatever the account already holds is shown, so only the missing fields need typing.
        val account = menuController.accountManager.restoreAccount()
        userNameEt.setText(account.firstName())
        userSecondNameEt.setText(account.lastName())
        userPhoneEt.setText(account.phoneNumber())
        updateUserDataButton.setOnClickListener { onUpdateClicked() }
        doneButton.setOnClickListener { dismiss() }
    }

    private fun onUpdateClicked() {
        Timber.d("onUpdateClicked")
        val firstName = EditTextUtils.trimEditText(userNameEt)
        val lastName = EditTextUtils.trimEditText(userSecondNameEt)
        val phoneNumber = EditTextUtils.trimEditText(userPhoneEt)
        // Every field is checked, so each invalid one shows its error at once.
        var isValid = true
        if (firstName.isEmpty()) {
            showFirstNameInvalidError()
            isValid = false
        }
        if (lastName.isEmpty()) {
            showSecondNameInvalidError()
            isValid = false
        }
        if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            showPhoneInvalidError()
            isValid = false
        }
        if (isValid) {
            SoftKeyboardUtils.hideKeyboard(activity)
            updateUserDataButton.isEnabled = false
            presenter.attemptSetInfo(firstName, lastName, phoneNumber)
        }
    }

    override fun onChangeContactInfoSuccess() {
        Timber.d("onChangeContactInfoSuccess")
        dismiss()
    }

    override fun showErrorToast(@StringRes errorMessageId: Int?, message: String?) {
        Timber.e("showErrorToast")
        updateUserDataButton.isEnabled = true
        showErrorToastMessage(context!!, errorMessageId, message)
    }
}
