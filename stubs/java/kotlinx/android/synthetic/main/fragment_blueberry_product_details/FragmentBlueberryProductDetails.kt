// Stand-in for the view properties that the kotlin-android-extensions plugin generated from
// layout/fragment_blueberry_product_details.xml (the plugin does not run in this Maven build): each
// looks its view up in the fragment's view by the id of the same name.
package kotlinx.android.synthetic.main.fragment_blueberry_product_details

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ViewFlipper
import me.relex.circleindicator.CircleIndicator

val Fragment.productsViewPager: ViewPager get() = findView("productsViewPager")

val Fragment.toolbar: Toolbar get() = findView("toolbar")

val Fragment.statusBar: View get() = findView("statusBar")

val Fragment.ingredientsContainer: View get() = findView("ingredientsContainer")

val Fragment.photoViewFlipper: ViewFlipper get() = findView("photoViewFlipper")

val Fragment.indicatorProduct: CircleIndicator get() = findView("indicatorProduct")

/**
 * The view with the id of this name in the fragment's view.
 */
private fun <T : View> Fragment.findView(idName: String): T =
        view!!.findViewById(resources.getIdentifier(idName, "id", context!!.packageName))
