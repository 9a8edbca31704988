/*
 * Shows a bottom sheet that lists delivery providers, each with its shipping price in the menu's
 * current currency, and reports a tapped provider to a listener. newInstance stores the providers
 * in the arguments bundle and sets the listener field. onCreate then takes the hosting activity as
 * the MenuController. onViewCreated builds the list and wires the close icon to dismiss. The
 * adapter reads the currency from the controller, and its view holders pass clicks to the
 * listener, so both fields must be set in onCreate before the view is built.
 */
package com.ralvevex.app6424.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app6424.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.inflate

class DeliveryProviderDialogFragment: BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController

    private lateinit var onSelectProviderListener: OnSelectProviderListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity; with any other activity this cast throws
        // ClassCastException.
        menuController = activity as MenuActivity
        // A dialog that the system recreates has no listener from newInstance; the checkout that
        // showed it in its child fragment manager is the listener.
        if (!::onSelectProviderListener.isInitialized) {
            onSelectProviderListener = parentFragment as OnSelectProviderListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        view.findViewById<ImageView>(R.id.closeDialogIv)
                .setOnClickListener {
                    dismiss()
                }
    }

    private fun initRecycler() {
        // If the argument is missing, the list is null, which addAll ignores, so the sheet shows
        // an empty list.
        val deliveryProviderList = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF) as ArrayList<DeliveryProvider>?
        val adapter = DeliveryProviderRecyclerAdapter(menuController, onSelectProviderListener)
        val llManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // This runs only from onViewCreated, which passes the view that getView returns at that
        // point, so the non-null assertion holds there.
        view!!.findViewById<RecyclerView>(R.id.deliveryProviderRecyclerView).apply {
            layoutManager = llManager
            this.adapter = adapter
            addItemDecoration(DividerItemDecoration(this.context, llManager.orientation))
        }
        // Items are added after the adapter is attached, so notifyDataSetChanged in addAll draws
        // them.
        adapter.addAll(deliveryProviderList)
    }

    private class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                                  private val onSelectProviderListener: OnSelectProviderListener)
            : RecyclerView.Adapter<ItemDeliveryProviderViewHolder>() {

        private val deliveryProviders = ArrayList<DeliveryProvider>()

        /**
         * A null list is ignored, while a non-null one replaces the contents rather than
         * appending, so calling with three providers and then two leaves two rows.
         */
        fun addAll(deliveryProviders: ArrayList<DeliveryProvider>?) {
            deliveryProviders?.let {
                this.deliveryProviders.clear()
                this.deliveryProviders.addAll(deliveryProviders)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemDeliveryProviderViewHolder {
            return ItemDeliveryProviderViewHolder(parent.inflate(R.layout.item_delivery_purchase_provider), onSelectProviderListener)
        }

        override fun onBindViewHolder(holder: ItemDeliveryProviderViewHolder, position: Int) {
            val deliveryProvider = deliveryProviders[position]
            // The currency is read at every bind, so each row uses the controller's currency at
            // the moment that row is bound.
            val currency = menuController.currency
            holder.bind(deliveryProvider, currency)
        }

        override fun getItemCount() = deliveryProviders.size

    }

    private class ItemDeliveryProviderViewHolder(itemView: View,
                                                 private val onSelectProviderListener: OnSelectProviderListener) :
            RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener is set once in init, so it reads this field at click time and reports
         * whichever provider the holder is currently bound to after recycling; it stays null until
         * the first bind.
         */
        private var deliveryProvider: DeliveryProvider? = null

        init {
            itemView.findViewById<View>(R.id.deliveryProviderRoot)
                    .setOnClickListener {
                        onSelectProviderListener.onProviderSelected(deliveryProvider)
                    }
        }

        fun bind(deliveryProvider: DeliveryProvider, currency: Currency) {
            this.deliveryProvider = deliveryProvider
            itemView.findViewById<TextView>(R.id.deliveryNameTv).apply {
                text = deliveryProvider.name
            }
            itemView.findViewById<TextView>(R.id.deliveryPriceTv).apply {
                // The price is looked up by the currency's id and then formatted with that same
                // currency.
                text = PriceFormatter.format(currency, deliveryProvider.shippingPrice(currency.id()))
            }
        }
    }

    /**
     * When this is called before onCreate, the parent-fragment fallback there is skipped.
     */
    fun setListener(onSelectProviderListener: OnSelectProviderListener){
        this@DeliveryProviderDialogFragment.onSelectProviderListener = onSelectProviderListener
    }

    interface OnSelectProviderListener {
        /**
         * The provider is nullable because a holder clicked before any bind passes null.
         */
        fun onProviderSelected(deliveryProvider: DeliveryProvider?)
    }

    companion object {
        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName!!
        /**
         * This is the key for the provider list in the arguments bundle, used by both newInstance
         * and initRecycler.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>, listener: OnSelectProviderListener)
                : DeliveryProviderDialogFragment {
            val fragment = DeliveryProviderDialogFragment()
            // The listener lives only in a field (a recreated dialog takes its parent fragment),
            // while the providers go into the arguments bundle.
            fragment.setListener(listener)
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
            }
            return fragment
        }
    }
}
