package com.ralvevex.app6424.fragment.gallery

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, for code that runs only while it exists (support 28's Fragment has no
 * requireView()).
 */
fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
