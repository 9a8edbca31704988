/*
 * Property delegate that finds a view by id inside the object that owns the property; the view()
 * extensions in the android package use it.
 */
package com.ralvevex.app6424.util.extension

import android.app.Activity
import android.app.Dialog
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewFinderDelegate<T : View>(@IdRes private val id: Int) : ReadOnlyProperty<Any, T> {

    private var currentView: T? = null

    /**
     * Searches again on each read, so currentView keeps only the last result. A Fragment's view
     * must already exist, or view!! throws.
     */
    override operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        currentView = when (thisRef) {
            is View -> thisRef.findViewById<View>(id) as T?
            is Dialog -> thisRef.findViewById<View>(id) as T?
            is Activity -> thisRef.findViewById<View>(id) as T?
            is Fragment -> thisRef.view!!.findViewById<View>(id) as T?
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById<View>(id) as T?
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }
        // A missing id throws when the property is read, not when it is declared.
        return currentView ?: throw NullPointerException("View not found, id = $id")
    }
}
