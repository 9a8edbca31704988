// Stand-in for the view properties that the kotlin-android-extensions plugin generated from
// layout/fragment_substance_cart.xml (the plugin does not run in this Maven build): each looks its
// view up in the fragment's view by the id of the same name.
package kotlinx.android.synthetic.main.fragment_substance_cart

import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ViewFlipper
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

val Fragment.substanceToolbar: SubstanceToolbarLayout get() = findView("substanceToolbar")

val Fragment.toolbar: Toolbar get() = findView("toolbar")

val Fragment.cartViewFlipper: ViewFlipper get() = findView("cartViewFlipper")

/**
 * The view with the id of this name in the fragment's view.
 */
private fun <T : View> Fragment.findView(idName: String): T =
        view!!.findViewById(resources.getIdentifier(idName, "id", context!!.packageName))
