/*
 * Keeps an ordered list of fragments for a view pager and serves each page by index. Pages are
 * added one at a time, and clear empties the list.
 */
package com.ralvevex.app6424.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    fun addFragment(fragment: Fragment) = fragmentList.add(fragment)

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returning null means this adapter hands the pager no saved fragment state to restore.
     */
    public override fun saveState(): Nothing? {
        return null
    }
}
