/*
 * Acts as the presenter for the profile editing screen. It sends account fetch, image upload,
 * password change and account save calls through RequestManager, registers each subscription with
 * addSubscription, and passes results or error toasts back to the view. After an account fetch
 * succeeds, it builds day, month and year strings on an IO thread and appends them on the main
 * thread to lists that the view binds to birth-date adapters. The position helpers map between
 * dates and indexes in those lists by matching strings, so they only find matches after the lists
 * are filled. Edited owner models go to a repository that is created on first use.
 */
package com.ralvevex.app6424.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.AccountManager
import com.ralvevex.app6424.component.network.ProgressResponseSubscriber
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.db.model.feed.REditOwnerModel
import com.ralvevex.app6424.db.repository.feed.EditOwnerRepository
import com.ralvevex.app6424.model.SpinnerModel
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.model.file.UploadedFileModel
import java.text.DateFormatSymbols
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               menuController: MenuController) : BaseEditProfileContract.Presenter() {

    companion object {
        /**
         * First entry of the year list, which runs from here up to and including the current year.
         */
        private val MIN_YEAR = 1900
        /**
         * Days are always 1 to 31, whatever month is chosen.
         */
        private val MAX_MONTH_DAY = 31
    }

    private val requestManager: RequestManager = menuController.getRequestManager()
    private val accountManager: AccountManager = menuController.getAccountManager()
    private var editOwnerRepository: EditOwnerRepository? = null

    /**
     * The list starts empty and is filled by showData. The getter returns this live list, so any
     * change a caller makes also changes the position lookups.
     */
    private val dayList = mutableListOf<CharSequence>()

    override fun getDayList(): MutableList<CharSequence> {
        return dayList
    }

    private val monthList = mutableListOf<CharSequence>()

    override fun getMonthList(): MutableList<CharSequence> {
        return monthList
    }

    private val yearList = mutableListOf<CharSequence>()

    override fun getYearList(): MutableList<CharSequence> {
        return yearList
    }

    /**
     * Becomes true once items have been added to all three lists, normally by showData.
     */
    override fun isListsFilled(): Boolean {
        return !getDayList().isEmpty() && !getMonthList().isEmpty() && !getYearList().isEmpty()
    }

    override fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel) {
        // The repository is created on the first call and passed to addCloseable, which ties its
        // closing to the presenter. Later calls reuse it.
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }

        editOwnerRepository!!.add(rEditOwnerModel)
    }

    override fun requestGetAccount() {
        addSubscription(requestManager.getAccount(object : ResponseSubscriber<Account>() {
            // The account is stored before the view is told, and the spinner data is built only
            // after a fetch succeeds.
            override fun onSuccess(account: Account) {
                Timber.d("getAccount, onSuccess")
                accountManager.storeAccount(account)
                view.onAccountReceived(account)
                fillSpinnerLists()
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("getAccount, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestChangeImage(isProfileImage: Boolean, uri: Uri) {
        addSubscription(requestManager.uploadImage(uri, object : ProgressResponseSubscriber<List<UploadedFileModel>>() {
            override fun onProgress(percents: Int) {
                Timber.d("uploadImage, onProgress $percents")
            }

            override fun onSuccess(response: List<UploadedFileModel>?) {
                Timber.d("uploadImage, onSuccess")
                // A null or empty upload result causes no view callback. Only the first uploaded
                // file's name is used.
                if (!response.isNullOrEmpty()) {
                    if (isProfileImage) {
                        view.onProfileImageChanged(response!!.first().fileName())
                    } else {
                        view.onCoverImageChanged(response!!.first().fileName())
                    }
                }
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("uploadImage, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        addSubscription(requestManager.changePassword(currentPassword, newPassword,
                object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        Timber.d("changePassword, onSuccess")
                        view.onPasswordChanged()
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("changePassword, onError")
                        view.showErrorToast(errorId, errorMsg)
                    }
                }))
    }

    override fun requestSaveAccount(account: Account) {
        addSubscription(requestManager.saveAccount(account, object : ResponseSubscriber<Account>() {
            override fun onSuccess(response: Account) {
                Timber.d("saveAccount, onSuccess, $response")
                // The server's returned account is stored, while the view gets the account object
                // that was sent.
                accountManager.storeAccount(response)
                view.onAccountSaved(account)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("saveAccount, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    private fun fillSpinnerLists() {
        Timber.d("fillSpinnerLists")
        // fromCallable runs fillSpinnerData only when subscribed. The work runs on the IO
        // scheduler, and showData runs on the main thread, so it can update the view.
        val observable = Single.fromCallable { fillSpinnerData() }
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { r -> showData(r) })
    }

    private fun fillSpinnerData(): SpinnerModel {
        val days = (1..MAX_MONTH_DAY).map { d -> d.toString() }
        // Java's shortMonths array has an empty thirteenth entry. Filtering it out leaves the
        // twelve short names of the default locale.
        val months = DateFormatSymbols().shortMonths.asList().filter { it.isNotEmpty() }
        val year = LocalDate.now().year
        val years = (MIN_YEAR..year).map { d -> d.toString() }

        return SpinnerModel(days, months, years)
    }

    private fun showData(res: SpinnerModel) {
        Timber.d("showData $res")
        dayList.addAll(res.daysList)
        monthList.addAll(res.monthList)
        yearList.addAll(res.yearsList)
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        view.onListsFilledSuccess()
    }

    /**
     * Compares each entry with Joda's short month text for the date, for example April gives "Apr"
     * at index 3 in English. Returns -1 if the two sources name the month differently or the list
     * is empty.
     */
    override fun getPositionByMonth(date: DateTime): Int {
        for (i in 0 until getMonthList().size) {
            if (getMonthList()[i] == date.monthOfYear().asShortText) {
                return i
            }
        }

        return -1
    }

    /**
     * Matches on the day as a string, so day 5 gives "5" at index 4.
     */
    override fun getPositionByDay(date: DateTime): Int {
        for (i in 0 until getDayList().size) {
            if (getDayList()[i] == date.dayOfMonth.toString()) {
                return i
            }
        }

        return -1
    }

    /**
     * Matches on the year as a string, so 1950 gives index 50 because the list starts at MIN_YEAR.
     */
    override fun getPositionByYear(date: DateTime): Int {
        for (i in 0 until getYearList().size) {
            if (getYearList()[i] == date.year.toString()) {
                return i
            }
        }

        return -1
    }

    override fun getMonthByPosition(position: Int): Int {
        // An out-of-range position throws from the list access.
        val currentDate = getMonthList()[position].toString()
        // Walk through the months of the year to find the one with the matching short name
        var dateVal = LocalDate.now().monthOfYear().withMinimumValue()
        val endDate = LocalDate.now().monthOfYear().withMaximumValue()
        while (!dateVal.isAfter(endDate)) {
            if (currentDate == dateVal.monthOfYear().asShortText) {
                return dateVal.monthOfYear
            }
            dateVal = dateVal.plusMonths(1)
        }

        return -1
    }

    override fun getDayByPosition(position: Int): Int {
        // Turns the stored string back into a number, so position 0 gives 1.
        return getDayList()[position].toString().toInt()
    }

    override fun getYearByPosition(position: Int): Int {
        // Position 0 gives MIN_YEAR, 1900.
        return getYearList()[position].toString().toInt()
    }

}
