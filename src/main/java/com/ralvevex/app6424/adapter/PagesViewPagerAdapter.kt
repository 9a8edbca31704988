/*
 * Pairs each fragment page with an optional tab item so the view pager can show the item's name as
 * the page title. addFragment grows both lists together, so one index always finds both.
 */
package com.ralvevex.app6424.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

import com.ralvevex.app6424.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()
    /**
     * Stays the same length as fragments, so getPageTitle can use the page index directly. A null
     * entry gives that page no title.
     */
    private val tabsItems = ArrayList<TabsItem?>()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): String? {
        val item = tabsItems[position]
        return item?.name
    }

    override fun getCount(): Int = fragments.size

    //This will rebuild views when notifyDataSetChanged()
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
