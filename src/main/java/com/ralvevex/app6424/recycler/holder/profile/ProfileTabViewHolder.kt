/*
 * Binds one profile category tab. The counter is taken from the AppProfile total for its category
 * type, the icon, title and colors come from the menu controller and resources, and the selected
 * state comes from the caller. bind must run before any click, because the listener set in init
 * invokes the lambda that bind stores.
 */
package com.ralvevex.app6424.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.model.account.CategoryInformationModel
import com.ralvevex.app6424.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View,
                           private val menuController: MenuController,
                           private val appProfile: AppProfile) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView: BaseProfileTabView = root.findViewById(R.id.tab_item)
    private val defaultTitles: Array<String> = root.resources.getStringArray(R.array.profile_category_titles)

    private lateinit var onCategoryClickedListener: () -> Unit

    init {
        // The field is read at click time, so rebinding a reused holder swaps the action without
        // registering another listener.
        baseProfileTabView.setOnClickListener { onCategoryClickedListener() }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        // The count is written back into the item, so the model carries the same number the tab
        // displays.
        item.counter = getItemCounter(categoryType)
        onCategoryClickedListener = listener

        with(baseProfileTabView) {
            brandColor = menuController.brandColor
            setIcon(menuController.mainTemplate.getTabIcon(categoryType))
            // categoryType is used directly as an index into profile_category_titles, so every
            // type value must be a valid position in that array.
            setTitle(defaultTitles[categoryType])
            setCounter(item.counter.toString())
            setCardGradientBackground(menuController.brandGradient)
            if (isNewCategoryChosen) {
                setSelected()
            } else {
                setDefault()
            }
        }
    }

    private fun getItemCounter(categoryType: Int): Int {
        // Only the four tab constants map to profile totals. Any other type throws
        // IllegalArgumentException, which stops bind before the listener or view are updated.
        return when(categoryType) {
            BaseMyProfileFragment.TAB_FEEDS -> appProfile.amountOfFeeds
            BaseMyProfileFragment.TAB_PURCHASES -> appProfile.amountOfPurchases
            BaseMyProfileFragment.TAB_APPOINTMENTS -> appProfile.amountOfBookings
            BaseMyProfileFragment.TAB_WISHES -> appProfile.amountOfWishes
            else -> throw IllegalArgumentException("$categoryType is not supported")
        }
    }
}
