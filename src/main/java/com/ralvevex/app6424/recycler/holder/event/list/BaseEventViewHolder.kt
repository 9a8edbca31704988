/*
 * Base holder for event list rows that looks up shared views once; bind fills the title and image
 * and then calls initListeners, which subclasses extend to wire their own buttons. Because
 * initListeners is open and called from inside bind, a subclass override runs during super.bind,
 * before the rest of that subclass's bind body. The share and location callbacks are stored here
 * for subclasses, while this class itself only handles image clicks.
 */
package com.ralvevex.app6424.recycler.holder.event.list

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.activity.FullscreenImageActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible

import es.dmoral.toasty.R

import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View,
                                   protected val menuController: MenuController,
                                   protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : RecyclerView.ViewHolder(itemView) {
    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app6424.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app6424.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app6424.R.id.container_finished)
    protected val placeholderView: View = itemView.findViewById(com.ralvevex.app6424.R.id.placehoder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // The placeholder is shown only when the image is empty, and the image view only when it
        // is not.
        placeholderView.setVisible(Utils.isEmpty(event.image))
        imageView.setVisible(!Utils.isEmpty(event.image))
        menuController.getImageDownloader().downloadArtyGeekImage(event.image, imageView)
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        // The lambda captures this event, so rebinding a recycled holder replaces the listener
        // with one for the new event.
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            FullscreenImageActivity.show(menuController.getActivity(), imageView, event.image)
        }
    }

    companion object {
        private val TAG = "BaseEventViewHolder"
    }
}
