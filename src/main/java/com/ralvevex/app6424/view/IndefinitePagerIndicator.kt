/*
 * Draws a horizontal row of filled circles, one per item of an attached ViewPager or RecyclerView,
 * with the selected item in a separate color. The item count is read from the attached adapter on
 * every measure and draw. The selection comes either from the ViewPager callbacks registered in
 * attachToViewPager, or from the owner calling onScrolledRecyclerStateChanged for a RecyclerView.
 * Each state change calls invalidate so onDraw repaints, and positions are mirrored when RTL
 * support is on and the layout is right to left. XML attributes override the defaults once in
 * init, before the paints take their colors.
 */
package com.ralvevex.app6424.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.MeasureUtils

/**

This view only provides the ability to render the number of items and the current selected item.
User interaction is accomplished through the ViewPager or RecyclerView.
 */

class IndefinitePagerIndicator @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0)
    : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    companion object {
        private const val DEFAULT_DOT_RADIUS_DP = 3
        private const val DEFAULT_DOT_SEPARATION_DISTANCE_DP = 7
        private const val DEFAULT_DOT_COUNT = 4
        private const val DEFAULT_FADING_DOT_COUNT = 1
    }

    /**
     * dotCount only sets the minimum width; the number of dots drawn always equals the adapter's
     * item count.
     */
    private var dotCount = DEFAULT_DOT_COUNT
    private var fadingDotCount = DEFAULT_FADING_DOT_COUNT
    private var dotRadiusPx = MeasureUtils.dp2px(resources, DEFAULT_DOT_RADIUS_DP)
    private var dotSeparationDistancePx = MeasureUtils.dp2px(resources, DEFAULT_DOT_SEPARATION_DISTANCE_DP)
    private var supportRtl = true
    @ColorInt private var dotColor: Int = ContextCompat.getColor(context, R.color.text_feed_blue_grey)
    @ColorInt private var selectedDotColor = ContextCompat.getColor(context, R.color.pager_selected_indicator_default)

    /**
     * After either attach call at most one of these two is non-null, because each attach method
     * clears the other.
     */
    private var recyclerView: RecyclerView? = null
    private var viewPager: ViewPager? = null
    /**
     * The only position onDraw reads; it already holds the mirrored index when RTL applies.
     */
    private var selectedItemPosition = 0
    /**
     * Holds the raw, unmirrored position last passed to onScrolledRecyclerStateChanged.
     */
    private var previousSelectedPosition = 0
    private var offsetPercent = 0f
    private var intermediateSelectedItemPosition: Int = 0
    private val selectedPaint = Paint()
    private val unselectedPaint = Paint()

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.IndefinitePagerIndicator, 0, 0)
            dotCount = typedArray.getInteger(R.styleable.IndefinitePagerIndicator_indefinite_dotCount,
                    DEFAULT_DOT_COUNT)
            fadingDotCount = typedArray.getInt(R.styleable.IndefinitePagerIndicator_indefinite_fadingDotCount,
                    DEFAULT_FADING_DOT_COUNT)
            dotRadiusPx = typedArray.getDimensionPixelSize(R.styleable.IndefinitePagerIndicator_indefinite_dotRadius,
                    dotRadiusPx)
            dotColor = typedArray.getColor(R.styleable.IndefinitePagerIndicator_indefinite_dotColor,
                    dotColor)
            selectedDotColor = typedArray.getColor(R.styleable.IndefinitePagerIndicator_indefinite_selectedDotColor,
                    selectedDotColor)
            dotSeparationDistancePx = typedArray.getDimensionPixelSize(R.styleable.IndefinitePagerIndicator_indefinite_dotSeparation,
                    dotSeparationDistancePx)
            supportRtl = typedArray.getBoolean(R.styleable.IndefinitePagerIndicator_indefinite_isRTL, false)
        }

        // The colors are copied into the paints here, after any attribute overrides, so the XML
        // colors take effect.
        selectedPaint.apply {
            style = Paint.Style.FILL
            color = selectedDotColor
        }

        unselectedPaint.apply {
            style = Paint.Style.FILL
            color = dotColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The first centre sits one radius from the left edge, so the leftmost dot touches the
        // view's edge.
        var xStartPoint = dotRadiusPx.toFloat()
        val pagerItemCount = getPagerItemCount()
        for (i in 0 until pagerItemCount) {
            // The highlight follows the selected item position, which the pager or the recycler
            // updates.
            if (i == selectedItemPosition) {
                canvas.drawCircle(xStartPoint,
                        getDotYCoordinate().toFloat(),
                        dotRadiusPx.toFloat(),
                        selectedPaint)
            } else {
                canvas.drawCircle(xStartPoint,
                        getDotYCoordinate().toFloat(),
                        dotRadiusPx.toFloat(),
                        unselectedPaint)
            }

            // Centres are one separation plus one diameter apart; with the defaults that is 7 + 6
            // = 13 dp.
            xStartPoint += (dotSeparationDistancePx + dotRadiusPx * 2).toFloat()
        }
    }

    fun resetState() {
        selectedItemPosition = 0
        intermediateSelectedItemPosition = 0
        // This also clears the previous position of this instance.
        previousSelectedPosition = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, and the height is exactly one dot diameter (6 dp by
        // default).
        setMeasuredDimension(getCalculatedWidth(), dotRadiusPx * 2)
    }

    private fun getDotYCoordinate(): Int {
        return dotRadiusPx
    }

    private fun getCalculatedWidth(): Int {
        // With the defaults in dp this gives (4 - 1) * 13 + 6 = 45. It is sized for at least dotCount
        // dots, and for one dot per pager item when there are more items.
        return (maxOf(dotCount, getPagerItemCount()) - 1) * (dotSeparationDistancePx + dotRadiusPx * 2) + dotRadiusPx * 2
    }


    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Nothing listens to the RecyclerView, so its selection moves only when
        // onScrolledRecyclerStateChanged is called.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null
        this.recyclerView = recyclerView
    }

    fun attachToViewPager(viewPager: ViewPager?) {
        recyclerView = null
        // The listener is removed from any previous pager first, so an old pager no longer drives
        // this view.
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        this.viewPager?.addOnPageChangeListener(this)
        //Let's assume that viewpager are laid out correctly and should be good to grab relevant data.
        selectedItemPosition = viewPager!!.currentItem
    }


    private fun getPagerItemCount(): Int {
        val recycler = recyclerView
        val viewPager = viewPager
        return when {
            // The attached view must have an adapter; otherwise the !! throws a
            // NullPointerException.
            recycler != null -> recycler.adapter?.itemCount!!
            viewPager != null -> viewPager.adapter?.count!!
            else -> 0
        }
    }

    private fun isRtl(): Boolean {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /**
     * Mirrors an index within the item count, for example 5 items and position 1 give 5 - 1 - 1 =
     * 3.
     */
    private fun getRTLPosition(position: Int): Int {
        return getPagerItemCount() - position - 1
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // In RTL the page offset keeps its sign; otherwise it is negated.
        if(supportRtl && isRtl()){
            intermediateSelectedItemPosition = getRTLPosition(position)
            offsetPercent = positionOffset * 1
        }else{
            intermediateSelectedItemPosition = position
            offsetPercent = positionOffset * -1
        }
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The outgoing selection is kept as the intermediate position before the new one replaces
        // it.
        intermediateSelectedItemPosition = selectedItemPosition
        selectedItemPosition = if (supportRtl && isRtl()) getRTLPosition(position) else position
        invalidate()
    }


    fun onScrolledRecyclerStateChanged(position: Int) {
        { view: View? ->
            val pos = recyclerView?.findContainingViewHolder(view)?.adapterPosition!!
            intermediateSelectedItemPosition = if (isRtl()) getRTLPosition(pos) else pos
        }

        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        ({pos: Int -> intermediateSelectedItemPosition = if (supportRtl && isRtl()) getRTLPosition(pos) else pos})(position)
        // The selection changes only when the position differs from the previous one.
        if (previousSelectedPosition != position) {
            // The check compares raw positions, while the selection stores the mirrored one; in
            // RTL with 5 items, calling with 1 twice sets the selection to 3 only once.
            selectedItemPosition = intermediateSelectedItemPosition
            previousSelectedPosition = position
        }
        invalidate()
    }
}
