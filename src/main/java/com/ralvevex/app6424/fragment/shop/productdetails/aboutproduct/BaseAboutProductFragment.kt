/*
 * Provides a base fragment that lists a product's Description entries in a vertical RecyclerView,
 * each row showing a title and a text. Subclasses choose the layout, the menu and how the title is
 * shown. Callers pass the list in through getArgumentsBundle, which stores it under the same key
 * that onViewCreated reads back. The hosting activity acts as the MenuController, which is used
 * for the cart counter in the options menu and for the template that picks the row layout.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.shop.productdetails.Description
import com.ralvevex.app6424.model.tool.ProductCartManager
import com.ralvevex.app6424.util.extension.android.inflate
import com.ralvevex.app6424.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {

        val TAG: String = BaseAboutProductFragment::class.java.name
        /**
         * Bundle key shared by getArgumentsBundle and onViewCreated; both must use it for the list
         * to arrive.
         */
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }

    protected lateinit var menuController: MenuController
    private val aboutProductRecycler: RecyclerView by view(R.id.about_product_recycler)
    private var aboutProductModels: ArrayList<Description>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity, otherwise this cast throws. onCreate runs
        // before the view and menu callbacks, so menuController is set before they read it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        // attachToRoot is false, so the framework attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when no arguments or no list were given, in which case initRecycler configures
        // nothing.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Throws if the inflater is null; the subclass menu is inflated before the default
        // handling runs.
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        val productCartManager: ProductCartManager = menuController.productCartManager
        // Refreshes the cart counter on every menu preparation, using the ProductCartManager held
        // by the controller.
        productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)
        // Layout manager and adapter are set only for a non-empty list, so an empty or missing
        // list leaves the recycler without an adapter and nothing is shown.
        aboutProductModels?.takeIf { it.isNotEmpty() }?.let {
            aboutProductRecycler.layoutManager = manager
            aboutProductRecycler.adapter = adapter
            adapter.updateList(it)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuId(): Int

    protected fun getArgumentsBundle(aboutProductModels: ArrayList<Description>): Bundle {
        return Bundle().apply {
            putParcelableArrayList(DETAILS_LIST_PREF, aboutProductModels)
        }
    }

    /**
     * Tells OnDrawerOptionEnabled callers that the drawer is disabled for this fragment.
     */
    override fun isDrawerEnabled(): Boolean = false

    private class AboutProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<AboutProductViewHolder>() {

        private val aboutProductList = ArrayList<Description>()

        /**
         * Replaces the contents with the given entries, so repeated calls do not duplicate rows,
         * and redraws every row.
         */
        internal fun updateList(aboutProductModels: List<Description>) {
            aboutProductList.clear()
            aboutProductList.addAll(aboutProductModels)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AboutProductViewHolder {
            // Row layout comes from the shop template, so that layout must contain both TextView
            // ids that AboutProductViewHolder looks up.
            return AboutProductViewHolder(viewGroup.inflate(menuController.shopTemplate.aboutProductItemLayoutId()))
        }

        override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, position: Int) {
            aboutProductViewHolder.bind(aboutProductList[position])
        }

        override fun getItemCount(): Int = aboutProductList.size
    }

    /**
     * Called from onViewCreated with the DETAILS string; subclasses decide where it is shown.
     */
    protected abstract fun setTitle(title: String)

    class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val aboutProductTitleTv: TextView by view(R.id.item_about_product_title_tv)
        private val aboutProductDescriptionTv: TextView by view(R.id.item_about_product_description_tv)

        fun bind(model: Description) {
            aboutProductTitleTv.text = model.title
            aboutProductDescriptionTv.text = model.text
        }
    }
}
