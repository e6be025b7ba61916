/*
 * Base RecyclerView holder that turns string sizing settings into pixel layout changes on its root
 * view or on a given child. Numeric strings are scaled by display density and rounded half up. All
 * column-based setters share getWidth, so width, minimum height and square sizes come from one
 * formula. Subclasses override updateModel to bind data and onViewRecycled to release state.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Target of every root-level setter; it is a var, so a subclass may point it at another view.
     */
    var rootView: View = rootView
    /**
     * Rounds half up, so 2.5 dp at density 2.0 gives (5.0 + 0.5) truncated to 5; zero returns 0
     * directly.
     */
    private fun getPixel(dp: Float, scale: Float): Int {
        return if (dp == 0f) 0 else (dp * scale + 0.5f).toInt()
    }

    /**
     * Same rounding as getPixel but for whole dp values, so 24 dp at density 3.0 gives 72.
     */
    fun dpToPx(context: Context, dps: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dps * scale + 0.5f).toInt()
    }

    /**
     * Width of one column: screen width minus (ceil(c) + floor(c)) * padding + 2 * margin, divided
     * by c, with padding and margin used without density scaling. Example: 1080 px, columns "2",
     * padding "10", margin "20" gives (1080 - 80) / 2 = 500. Empty columns returns 0, and
     * non-numeric strings throw NumberFormatException.
     */
    fun getWidth(columns: String, strPadding: String, strMargin: String): Int {
        var width = 0
        if (!TextUtils.isEmpty(columns)) {
            val densityDpi = rootView.resources.displayMetrics.widthPixels
            val margins = if (TextUtils.isEmpty(strMargin)) "0".toDouble() else strMargin.toDouble()
            val padding = if (TextUtils.isEmpty(strPadding)) "0".toDouble() else strPadding.toDouble()
            width = ((densityDpi - (Math.ceil(columns.toDouble()) * padding + Math.floor(columns.toDouble()) * padding + 2 * margins)) / columns.toDouble()).toInt()
        }
        return width
    }

    open fun onViewRecycled() {}

    /**
     * Applies one dp value to all four margins. An empty string leaves the layout untouched, and a
     * non-numeric one throws.
     */
    fun setMargin(margin: String) {
        if (!TextUtils.isEmpty(margin)) {
            val scale = rootView.resources.displayMetrics.density
            val pixels = (margin.toFloat() * scale + 0.5f).toInt()
            val params = rootView.layoutParams
            var p: ViewGroup.MarginLayoutParams? = null
            if (params is ViewGroup.MarginLayoutParams) {
                p = params
            }
            p?.setMargins(pixels, pixels, pixels, pixels)
            rootView.layoutParams = p
        }
    }

    /**
     * Arguments arrive as left, right, top, bottom and are reordered into setMargins' left, top,
     * right, bottom. A side that fails to parse becomes 0.
     */
    fun setMarginForView(view: View, left: String, right: String, top: String, bottom: String) {
        val scale = view.resources.displayMetrics.density
        val leftN = left.toFloatOrNull() ?: 0.0f
        val rightN = right.toFloatOrNull() ?: 0.0f
        val topN = top.toFloatOrNull() ?: 0.0f
        val bottomN = bottom.toFloatOrNull() ?: 0.0f
        val params = view.layoutParams
        var p: ViewGroup.MarginLayoutParams? = null
        if (params is ViewGroup.MarginLayoutParams) {
            p = params
        }
        p?.setMargins(
            getPixel(leftN, scale), getPixel(topN, scale),
            getPixel(rightN, scale),
            getPixel(bottomN, scale)
        )
        view.layoutParams = p
    }

    /**
     * Uses the column width as the minimum height, so items are at least as tall as they are wide.
     */
    fun setMinHeight(columns: String, strPadding: String, strMargin: String) {
        val width = getWidth(columns, strPadding, strMargin)
        rootView.minimumHeight = width
    }

    fun setPadding(padding: String) {
        if (!TextUtils.isEmpty(padding)) {
            val scale = rootView.resources.displayMetrics.density
            val pixels = (padding.toFloat() * scale + 0.5f).toInt()
            rootView.setPadding(pixels, pixels, pixels, pixels)
        }
    }

    /**
     * Makes the view a square with one column width per side. It writes into the existing layout
     * params, so the view must already have them.
     */
    fun setViewWidthAndHeight(view: View, columns: String, strPadding: String, strMargin: String) {
        val width = getWidth(columns, strPadding, strMargin)
        view.layoutParams.width = width
        view.layoutParams.height = width
    }

    fun setWidth(columns: String, strPadding: String, strMargin: String) {
        val width: Int = getWidth(columns, strPadding, strMargin)
        rootView.layoutParams.width = width
    }

    fun setWidthAndHeight(columns: String, strPadding: String, strMargin: String) {
        val width = getWidth(columns, strPadding, strMargin)
        rootView.layoutParams.width = width
        rootView.layoutParams.height = width
    }

    /**
     * Called when a new data model comes to feed the UI.
     *
     * @param model data to be used as a model for this [BaseViewHolder]
     * @return whether the model was applied; always false in this base class
     */
    open fun updateModel(model: CellModel): Boolean {
        return false
    }

    fun setViewWidthAndHeight(view: View, widthDp: Int, heightDp: Int) {
        val context = view.context
        view.layoutParams.width = dpToPx(context, widthDp)
        val context1 = view.context
        view.layoutParams.height = dpToPx(context1, heightDp)
    }

    /**
     * Density is read from rootView, not from the target view.
     */
    fun setPadding(padding: String, view: View) {
        if (!TextUtils.isEmpty(padding)) {
            val scale = rootView.resources.displayMetrics.density
            val pixels = (padding.toFloat() * scale + 0.5f).toInt()
            view.setPadding(pixels, pixels, pixels, pixels)
        }
    }

    /**
     * Root-view version of setMarginForView, with the same reordering and the same fallback to 0.
     */
    fun setMargin(left: String, right: String, top: String, bottom: String) {
        val scale = rootView.resources.displayMetrics.density
        val leftN = left.toFloatOrNull() ?: 0.0f
        val rightN = right.toFloatOrNull() ?: 0.0f
        val topN = top.toFloatOrNull() ?: 0.0f
        val bottomN = bottom.toFloatOrNull() ?: 0.0f
        val params = rootView.layoutParams
        var p: ViewGroup.MarginLayoutParams? = null
        if (params is ViewGroup.MarginLayoutParams) {
            p = params
        }
        p?.setMargins(
            getPixel(leftN, scale), getPixel(topN, scale),
            getPixel(rightN, scale),
            getPixel(bottomN, scale)
        )
        rootView.layoutParams = p
    }

    /**
     * Unparseable sides become 0, and values are reordered to left, top, right, bottom.
     */
    fun setPadding(left: String, right: String, top: String, bottom: String) {
        val scale = rootView.resources.displayMetrics.density
        val leftN = left.toFloatOrNull() ?: 0.0f
        val rightN = right.toFloatOrNull() ?: 0.0f
        val topN = top.toFloatOrNull() ?: 0.0f
        val bottomN = bottom.toFloatOrNull() ?: 0.0f
        rootView.setPadding(
            getPixel(leftN, scale), getPixel(topN, scale),
            getPixel(rightN, scale),
            getPixel(bottomN, scale)
        )
    }
}
