/*
 * Variant of the base user data input dialog that gives both buttons a background built from the
 * menu controller's brand gradient. It reports each failed validation as an error toast instead of
 * an inline field error, so the input layouts are never marked.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter

import android.os.Bundle
import android.support.annotation.StringRes
import android.view.View
import android.widget.Button
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.toast.showErrorToast

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The buttons are looked up by id in the fragment's view after the base setup has run.
        arrayOf<Button>(this.view!!.findViewById(R.id.update_user_data_button),
                this.view!!.findViewById(R.id.doneBtn))
                .forEach { it.setBackground(substanceButtonBg(resources, menuController.brandGradient)) }
    }

    override fun getLayoutId() = R.layout.dialog_substance_name_phone_layout

    /**
     * Uses activity!!, so calling this while the fragment is detached throws instead of showing a
     * toast.
     */
    private fun showError(@StringRes messageId: Int) = showErrorToast(activity!!, null, getString(messageId))

    override fun showFirstNameInvalidError() = showError(R.string.WRONG_FIRST_NAME_VALIDATION)

    override fun showSecondNameInvalidError() = showError(R.string.WRONG_LAST_NAME_VALIDATION)

    override fun showPhoneInvalidError() = showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceUserDataInputDialog()
    }
}
