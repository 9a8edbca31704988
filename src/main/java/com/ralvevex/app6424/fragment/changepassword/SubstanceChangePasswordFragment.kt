/*
 * Shows a substance-styled change-password screen with three password fields that are checked
 * locally before the presenter sends the request. On success a toast is shown and navigation goes
 * back; on failure an error toast shows the server's id or message. The MenuController is taken
 * from the host in onAttach, which must run before onViewCreated uses it for the toolbar, the
 * presenter and the button gradient. The navigation drawer is disabled on this screen.
 */
package com.ralvevex.app6424.fragment.changepassword

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.listener.OnBackPressListener
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.ConfirmPasswordValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(),
		ChangePasswordContract.View,
		OnBackPressListener {

	private lateinit var menuController: MenuController
	private lateinit var presenter: ChangePasswordContract.Presenter
	private lateinit var changePasswordValidator: BaseValidator

	private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
	private val toolbar by view<Toolbar>(R.id.toolbar)
	private val currentPasswordView by view<EditText>(R.id.current_password)
	private val newPasswordView by view<EditText>(R.id.new_password)
	private val newPasswordConfirmView by view<EditText>(R.id.confirm_new_password)
	private val updateButton by view<Button>(R.id.update_account)

	override fun onAttach(context: Context?) {
		super.onAttach(context)
		// The host context must implement MenuController; otherwise this cast throws, so the
		// fragment cannot attach to any other activity.
		menuController = context as MenuController
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_change_password_substance, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)

		presenter = ChangePasswordPresenter(this, menuController)

		// The update button's background is built from the brand gradient supplied by the
		// MenuController.
		updateButton.background = substanceButtonBg(resources, menuController.getBrandGradient())

		// Combines a PasswordValidator for each of the three fields with a
		// ConfirmPasswordValidator over the new and confirmation fields; the click handler sends
		// the request only when isValid returns true.
		changePasswordValidator = ValidationHelper()
				.add(PasswordValidator(currentPasswordView))
				.add(PasswordValidator(newPasswordView))
				.add(PasswordValidator(newPasswordConfirmView))
				.add(ConfirmPasswordValidator(null, newPasswordView, newPasswordConfirmView))
		initPasswordsFields()
		initListeners()
	}

	override fun onResume() {
		super.onResume()
		// The title is set in onResume rather than onViewCreated, so it is set again each time the
		// screen returns to the foreground.
		substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
	}

	private fun initPasswordsFields() {
		// context!! throws if the fragment is detached; this is called from onViewCreated, while
		// it is still attached.
		val typeface = Typeface.createFromAsset(context!!.assets, "fonts/substance/Avenir-Roman.ttf")
		currentPasswordView.typeface = typeface
		newPasswordView.typeface = typeface
		newPasswordConfirmView.typeface = typeface
	}

	private fun initListeners() {
		updateButton.setOnClickListener {
			Timber.d("onUpdateButtonClicked")
			if (changePasswordValidator.isValid()) {
				requestChangePassword()
			}
		}
	}

	private fun requestChangePassword() {
		Timber.d("requestChangePassword")
		val currentPassword = currentPasswordView.text.toString()
		// The confirmation field is used only for validation; only the current and new passwords
		// reach the presenter.
		val newPassword = newPasswordView.text.toString()
		presenter.requestChangePassword(currentPassword, newPassword)
	}

	override fun getPresenter(): ChangePasswordContract.Presenter = presenter

	override fun onPasswordChanged() {
		Timber.d("onPasswordChanged")
		showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)

		// After success the screen leaves itself by going back to the previous screen.
		menuController.navigationController.goBack()
	}

	override fun onRequestError(errorId: Int?, errorMsg: String?) {
		Timber.e("onRequestError")
		// Either argument may be null; both are forwarded as they arrived from the presenter.
		context!!.showErrorToast(errorId, errorMsg)
	}

	override fun isDrawerEnabled(): Boolean = false

	companion object {

		val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

		fun newInstance(): SubstanceChangePasswordFragment {
			return SubstanceChangePasswordFragment()
		}
	}
}
