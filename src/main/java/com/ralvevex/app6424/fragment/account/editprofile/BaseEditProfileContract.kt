/*
 * Defines the edit-profile contract between a view and a presenter. The view receives the account,
 * new profile or cover image names, birth-date list contents, save and password results, and
 * errors. The presenter builds the day, month and year lists, converts DateTime values to list
 * positions and positions back to numbers, and handles requests to load or save the account,
 * change an image or change the password.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.account.Account
import org.joda.time.DateTime

interface BaseEditProfileContract {

    interface View : OnDrawerOptionEnabled {

        fun onAccountReceived(serverAccount: Account)

        fun onProfileImageChanged(imageName: String)

        fun onCoverImageChanged(imageName: String)

        /**
         * This method and onPasswordChanged have empty default bodies, so implementers need not
         * override them.
         */
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) { }

        fun onAccountSaved(account: Account)

        fun onPasswordChanged() { }

        fun onListsFilledSuccess()

        /**
         * Both parameters are nullable, so an implementation has to cope with either one, or both,
         * being absent.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getDayList(): MutableList<CharSequence>

        abstract fun getMonthList(): MutableList<CharSequence>

        abstract fun getYearList(): MutableList<CharSequence>

        abstract fun getPositionByDay(date: DateTime): Int

        abstract fun getPositionByMonth(date: DateTime): Int

        abstract fun getPositionByYear(date: DateTime): Int

        abstract fun getDayByPosition(position: Int): Int

        abstract fun getMonthByPosition(position: Int): Int

        abstract fun getYearByPosition(position: Int): Int

        abstract fun requestSaveAccount(account: Account)

        abstract fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel)

        abstract fun requestGetAccount()

        abstract fun isListsFilled(): Boolean

        /**
         * The boolean decides which image the uri replaces; the view callbacks for profile and
         * cover images are kept separate.
         */
        abstract fun requestChangeImage(isProfileImage: Boolean, uri: Uri)

        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
