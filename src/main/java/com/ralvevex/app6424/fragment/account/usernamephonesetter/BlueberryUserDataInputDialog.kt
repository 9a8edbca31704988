/*
 * Variant of the base user data input dialog that shows field errors inline. After the base view
 * setup, it gives the done and update buttons a filled rounded background in the menu controller's
 * brand color. It also attaches one shared text watcher to the first name, second name and phone
 * fields. Each show...Error override puts a message under its own TextInputLayout, and any edit in
 * any of the three fields then turns errors off on all three layouts together.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.stylefactory.filledRoundedButtonBg

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val brandColor = menuController.brandColor
        // This is a lambda, so filledRoundedButtonBg is called once for each button rather than
        // once in total.
        val btnBg = { filledRoundedButtonBg(resources, brandColor) }
        arrayOf(doneButton, updateUserDataButton)
                .forEach { it.setBackground(btnBg()) }

        // All three fields share one watcher instance, so any edit in any field runs the same
        // clearing logic.
        arrayOf(userNameEt, userPhoneEt, userSecondNameEt)
                .forEach { it.addTextChangedListener(textWatcher) }
    }

    override fun getLayoutId() = R.layout.dialog_blueberry_name_phone_layout

    // Clears validation errors as soon as any field is edited
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The layouts are looked up on every keystroke through view!!, which relies on the
            // fragment view still existing while its own fields fire text events.
            arrayOf(view!!.findViewById<TextInputLayout>(R.id.userSecondNameInputLayout),
                    view!!.findViewById<TextInputLayout>(R.id.userPhoneInputLayout),
                    view!!.findViewById<TextInputLayout>(R.id.userNameInputLayout))
                    .forEach { it.isErrorEnabled = false }
        }

    }

    /**
     * The error stays visible until the next edit in any of the three fields, when textWatcher
     * disables errors on every layout.
     */
    override fun showFirstNameInvalidError() = view!!.findViewById<TextInputLayout>(R.id.userNameInputLayout)
            .setError(getString(R.string.WRONG_FIRST_NAME_VALIDATION))

    override fun showSecondNameInvalidError() = view!!.findViewById<TextInputLayout>(R.id.userSecondNameInputLayout)
            .setError(getString(R.string.WRONG_LAST_NAME_VALIDATION))

    override fun showPhoneInvalidError() = view!!.findViewById<TextInputLayout>(R.id.userPhoneInputLayout)
            .setError(getString(R.string.WRONG_PHONE_NUMBER_VALIDATION))

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryUserDataInputDialog()
    }
}
