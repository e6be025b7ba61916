/*
 * A custom snackbar that inflates a SnackbarLayout, places it in a parent found by walking up from
 * a given view, and fills in a message and up to two action views through chained setters. Calling
 * show or dismiss hands a manager callback to SnackbarManager, and that callback's show and
 * dismiss post MSG_SHOW or MSG_DISMISS to a main-looper handler, which then calls showView or
 * hideView. showView attaches the view, adds swipe-to-dismiss when the parent is a
 * CoordinatorLayout, and slides the view in once it is laid out. hideView slides it out, then
 * removes it and notifies the manager and then the listener. Touches and drags pause and restore
 * the manager's timeout through the same callback.
 */
package com.meldalia.cloud.tej.client.ui.snackbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.behavior.SwipeDismissBehavior
import com.meldalia.cloud.tej.amiko.util.Utils
import jio.cloud.drive.log.JioLog
import unnamed.LayoutIds2
import unnamed.ViewIds

class CustomSnackBar(private val mParent: ViewGroup?) {

    private val mContext: Context
    private val mView: SnackbarLayout?
    private val mManagerCallback = object : SnackbarManager.ManagerCallback {
        // Called through SnackbarManager, this does no view work itself; it posts this snackbar to
        // the main-looper handler so showView runs on the UI thread whatever thread the manager
        // calls from.
        override fun show() {
            JioLog.d(TAG, "SnackbarManager.Callback.show")
            sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this@CustomSnackBar))
        }

        // Like show, this only posts a message, so hideView always runs on the main looper.
        override fun dismiss() {
            JioLog.d(TAG, "SnackbarManager.Callback.dismiss")
            sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, this@CustomSnackBar))
        }
    }

    /**
     * The listener's onShown receives measuredHeight after the slide-in ends, and onDismiss runs
     * after the view is removed and the manager has been told.
     */
    interface Callback {
        fun onDismiss()

        fun onShown(height: Int)
    }

    init {
        // The parent must be non-null, because the !! throws here, so make with a null view or
        // with no suitable parent fails at this point.
        mContext = mParent!!.context
        val inflater = LayoutInflater.from(mContext)
        // Inflating with the parent as root and attachToRoot false gives the view layout params of
        // the parent's type, such as CoordinatorLayout.LayoutParams, without adding it yet;
        // showView relies on that type and does the adding.
        val child = inflater.inflate(LayoutIds2.custom_layout_snackbar, mParent, false)
        // The cast requires the root element of the inflated layout to be a SnackbarLayout.
        mView = child as SnackbarLayout?
    }

    /**
     * Set the duration to show the SnackBar
     *
     * @param duration [LENGTH_INDEFINITE] [LENGTH_SHORT] [LENGTH_LONG] [LENGTH_VERY_LONG]
     * @return this SnackBar
     */
    fun setDuration(duration: Int): CustomSnackBar {
        JioLog.d(TAG, "setDuration $duration")
        // The value is not checked here; 0, the default, is equal to LENGTH_LONG.
        this.duration = duration
        return this
    }

    fun getDuration(): Int {
        return duration
    }

    /**
     * Set the text from string resource
     *
     * @param resId string resource id
     * @return this SnackBar
     */
    fun setText(@StringRes resId: Int): CustomSnackBar {
        JioLog.d(TAG, "setText " + mContext.getText(resId))
        return setText(mContext.getText(resId))
    }

    /**
     * Set the text from String
     *
     * @param text text to show
     * @return this SnackBar
     */
    fun setText(text: CharSequence): CustomSnackBar {
        JioLog.d(TAG, "setText $text")
        val textView =
                mView?.messageView
        textView?.text = text
        // The spoken text is the string form of the same CharSequence that is shown.
        Utils.announceAccessibility(textView, mContext, "$text") // announce for talkback
        return this
    }

    /**
     * Set the action to be shown primary with its listener in SnackBar.
     *
     * @param view     The layout to be used as primary action view
     * @param listener callback for click listener
     * @return this SnackBar
     */
    fun setActionPrimary(view: View?, listener: View.OnClickListener): CustomSnackBar {
        val actionView =
                mView?.actionViewPrimary
        // Any earlier action view is cleared first, so a second call replaces the first action
        // rather than adding to it.
        actionView?.removeAllViews()
        actionView?.addView(view)
        actionView?.visibility = View.VISIBLE
        // The listener is set on the FrameLayout container, so the View handed to the caller's
        // listener is that container, not the view that was passed in; every click also dismisses
        // the snackbar after the listener returns.
        actionView?.setOnClickListener { v ->
            listener.onClick(v)
            dismiss()
        }
        return this
    }

    /**
     * Set the action to be shown secondary with its listener in SnackBar.
     *
     * @param view     The layout to be used as secondary action view
     * @param listener callback for click listener
     * @return this SnackBar
     */
    fun setActionSecondary(view: View?, listener: View.OnClickListener): CustomSnackBar {
        val actionView =
                mView?.actionViewSecondary
        actionView?.removeAllViews()
        actionView?.addView(view)
        actionView?.visibility = View.VISIBLE
        // As with the primary action, the click first runs the listener and then dismisses, and
        // the listener sees the container view.
        actionView?.setOnClickListener { v ->
            listener.onClick(v)
            dismiss()
        }
        return this
    }

    /*
    * Show the SnackBar for specified duration
    * */
    fun show() {
        JioLog.d(TAG, "show")
        val manager = SnackbarManager.get()
        // Nothing is attached or animated here; the view appears only when the manager calls back
        // and MSG_SHOW reaches showView.
        manager?.show(duration, mManagerCallback)
        val timeout = when {
            duration > 1 -> 7000
            duration >= LENGTH_LONG -> 4000
            duration == LENGTH_SHORT -> 2500
            else -> 2750
        }
        JioLog.d(TAG, "show: for $timeout mSec")
    }

    /**
     * Dismiss the SnackBar
     */
    fun dismiss() {
        JioLog.d(TAG, "dismiss")
        val manager = SnackbarManager.get()
        // Removal goes through the manager as well, so hideView runs only when the manager calls
        // the callback's dismiss.
        manager?.dismiss(mManagerCallback)
    }

    fun setListener(callback: Callback) {
        JioLog.d(TAG, "setListener $callback")
        // Only one listener is kept; a later call replaces the earlier one.
        mListener = callback
    }

    val view: View?
        get() = mView

    val measuredHeight: Int
        get() {
            mView?.let {
                // Measuring with UNSPECIFIED for both dimensions gives the content's natural
                // height whatever the parent's size, and that height is reported to onShown; with
                // no view the result is 0.
                mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                return mView.measuredHeight
            }
            return 0
        }

    private val isBeingDragged: Boolean
        get() {
            val lp = mView?.layoutParams
            // A drag can only happen when the view is hosted in a CoordinatorLayout with a
            // SwipeDismissBehavior, so any other parent gives false.
            if (lp is CoordinatorLayout.LayoutParams) {
                val behavior = lp.behavior
                if (behavior is SwipeDismissBehavior<*>) {
                    return behavior.dragState != SwipeDismissBehavior.STATE_IDLE
                }
            }
            return false
        }

    /**
     * Public and settable directly as well as through setListener.
     */
    var mListener: Callback? = null
    private var duration: Int = 0

    companion object {

        private const val TAG = "CustomSnackBar"
        private const val ANIMATION_DURATION = 250
        private const val ANIMATION_FADE_DURATION = 180
        /**
         * Created once in the companion init on the main looper and shared by every snackbar; each
         * message carries its snackbar in obj.
         */
        private val sHandler: Handler

        private const val MSG_SHOW = 0
        private const val MSG_DISMISS = 1

        /**
         * The duration constants are negative or small integers; LENGTH_LONG is 0, so it is also
         * the default duration.
         */
        const val LENGTH_INDEFINITE = -2
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0
        const val LENGTH_VERY_LONG = 2

        init {
            // Returning false for any other what value leaves such messages unhandled.
            sHandler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
                when (message.what) {
                    MSG_SHOW -> {
                        (message.obj as CustomSnackBar).showView()
                        return@Callback true
                    }
                    MSG_DISMISS -> {
                        (message.obj as CustomSnackBar).hideView()
                        return@Callback true
                    }
                }
                false
            })
        }

        /**
         * The walk starts at the given view and climbs through parents until the parent is not a
         * View, so a null view returns null straight away.
         */
        private fun findSuitableParent(view: View?): ViewGroup? {
            var view1 = view
            var fallback: ViewGroup? = null
            do {
                // A CoordinatorLayout anywhere on the path wins at once, even when a FrameLayout
                // was seen lower down.
                if (view1 is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return view1
                } else if (view1 is FrameLayout) {
                    if (view1.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view1
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = view1
                    }
                }

                if (view1 != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parent = view1.parent
                    // The window's root view has a non-View parent, which ends the loop.
                    view1 = if (parent is View) parent else null
                }
            } while (view1 != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        @JvmStatic
        fun make(view: View?, text: CharSequence?, duration: Int): CustomSnackBar {
            val parent = if (view != null) findSuitableParent(view) else null
            val snackBar = CustomSnackBar(parent)
            // A null text is shown as an empty string.
            snackBar.setText(text ?:"")
            snackBar.setDuration(duration)
            return snackBar
        }

        @JvmStatic
        fun make(view: View, resId: Int, duration: Int): CustomSnackBar {
            // The resource is resolved through the view's own resources, so this overload needs a
            // non-null view.
            return make(view, view.resources.getText(resId), duration)
        }
    }

    /*
    * Add appropriate view to the content and anim in
    * */
    fun showView() {
        JioLog.d(TAG, "showView: " + mView?.parent)
        // The parent check keeps a second MSG_SHOW from adding the same view twice; the animation
        // below still runs each time.
        if (mView?.parent == null) {
            val lp = mView?.layoutParams
            if (lp is CoordinatorLayout.LayoutParams) {
                // Hosted in a CoordinatorLayout, so attach swipe-to-dismiss
                val behavior = Behavior()
                // The alpha distances are fractions of the view's width: fading starts after 10%
                // of a swipe and reaches full transparency at 60%.
                behavior.setStartAlphaSwipeDistance(0.1f)
                behavior.setEndAlphaSwipeDistance(0.6f)
                behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
                behavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
                    override fun onDismiss(view: View) {
                        // A swiped-away view still goes through dismiss and the manager; hideView
                        // then skips the slide-out when a drag is in progress.
                        dismiss()
                    }

                    override fun onDragStateChanged(state: Int) {
                        when (state) {
                            // While the user drags or the view settles, the manager's timeout is
                            // paused, and it is restored once the drag state is idle again.
                            SwipeDismissBehavior.STATE_SETTLING, SwipeDismissBehavior.STATE_DRAGGING -> {
                                val manager = SnackbarManager.get()
                                manager?.pauseTimeout(mManagerCallback)
                            }
                            SwipeDismissBehavior.STATE_IDLE -> {
                                val manager = SnackbarManager.get()
                                manager?.restoreTimeoutIfPaused(mManagerCallback)
                            }
                        }
                    }
                })
                lp.behavior = behavior
            }

            mParent?.addView(mView)
        }


        // A view that has never been laid out has no height yet, and animateViewIn uses the height
        // as its starting offset, so the animation waits for layout.
        if (mView != null && ViewCompat.isLaidOut(mView)) {
            JioLog.d(TAG, "showView: view is laid out .. animate view in")
            animateViewIn()
        } else {
            JioLog.d(TAG, "showView: view is not laid out .. add change listener")
            mView?.let {
                // The listener fires only on an onLayout with changed set, and it clears itself so
                // later relayouts do not slide the view in again.
                mView.onLayoutChangeListener = object : SnackbarLayout.LayoutChangeListener {
                    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
                        JioLog.d(TAG, "showView: view layout changed .. animate view in")
                        animateViewIn()
                        mView.onLayoutChangeListener = null;
                    }
                }

            }
        }

    }

    private fun animateViewIn() {
        JioLog.d(TAG, "showView: animateViewIn")
        mView?.let {
            // Offsetting by its own height puts the view exactly one view-height below its resting
            // place before it slides up to 0.
            it.translationY = mView.height.toFloat()
        }
        mView?.let {
            ViewCompat.animate(mView)
                    .translationY(0f)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            // The listener gets its height before the manager hears onShown.
                            mListener?.let { it.onShown(measuredHeight) }
                            val manager = SnackbarManager.get()
                            manager?.onShown(mManagerCallback)
                        }

                        override fun onAnimationCancel(view: View) {
                            // When the slide is cancelled, the contents fade in instead: a delay
                            // of 250 - 180 = 70 ms and then 180 ms, so they finish when the slide
                            // would have ended.
                            mView!!.animateIn(ANIMATION_DURATION - ANIMATION_FADE_DURATION, ANIMATION_FADE_DURATION)
                        }
                    })
                    .start()
        }
    }

    private fun animateViewOut() {
        JioLog.d(TAG, "showView: animateViewOut")
        mView?.let {
            ViewCompat.animate(mView)
                    .translationY(mView.height.toFloat())
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            // Removal and the dismiss notifications wait until the slide-out ends.
                            onViewHidden()
                        }

                        override fun onAnimationCancel(view: View) {
                            // A cancelled slide-out fades the contents out at once over 180 ms.
                            mView!!.animateOut(0, ANIMATION_FADE_DURATION)
                        }
                    }).start()
        }
    }

    private fun onViewHidden() {
        // The view is removed before the manager and then the listener are told, so both see it
        // already detached.
        mParent?.removeView(mView)

        val manager = SnackbarManager.get()
        manager?.onDismissed(mManagerCallback)
        mListener?.onDismiss()
    }


    /*
    * Dismiss the view
    * */
    fun hideView() {
        // The slide-out is used only when the view is visible and not being dragged; otherwise,
        // for example after a swipe, the view is removed at once.
        if (mView != null && mView.visibility == View.VISIBLE && !isBeingDragged) {
            animateViewOut()
        } else {
            onViewHidden()
        }
    }

    /**
     * A LinearLayout that caps its width at the styled maxWidth and sets the message's vertical
     * padding for one or several lines, and it holds the child views that the snackbar fills in.
     */
    class SnackbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
        private val maxWidth: Int
        private val maxActionInlineWidth: Int

        var messageView: TextView? = null
            private set
        var actionViewPrimary: FrameLayout? = null
            private set
        var actionViewSecondary: FrameLayout? = null
            private set
        var actionViewParent: LinearLayout? = null
            private set

        /**
         * Checked on every onLayout; showView sets it and clears it again after the first changed
         * layout.
         */
        var onLayoutChangeListener: LayoutChangeListener? = null

        init {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout)
            // Both limits are -1 when the attribute is absent, and onMeasure acts on them only
            // when they are positive.
            maxWidth = typedArray.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1)
            maxActionInlineWidth = typedArray.getDimensionPixelSize(R.styleable.SnackbarLayout_maxActionInlineWidth, -1)
            // Elevation is set only when the style supplies one, so the view's default is left
            // alone otherwise.
            if (typedArray.hasValue(R.styleable.SnackbarLayout_elevation)) {
                ViewCompat.setElevation(this,typedArray.getDimensionPixelSize(R.styleable.SnackbarLayout_elevation,0).toFloat())
            }
            typedArray.recycle()

            // Being clickable makes the bar take touches on its own area.
            isClickable = true

            // Now inflate our content
            LayoutInflater.from(context).inflate(LayoutIds2.custom_layout_snackbar_include, this)
        }

        fun animateIn(@SuppressWarnings("SameParameterValue") delay: Int, @SuppressWarnings("SameParameterValue") duration: Int) {
            // The message alpha is set to 0 at once, and the animation raises it to 1 after the
            // delay.
            ViewCompat.setAlpha(messageView!!, 0f)
            messageView?.let {
                ViewCompat.animate(it)
                    .alpha(1f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }

            val actionViewParent = this.actionViewParent
            // The action row is faded only when it is visible.
            if (actionViewParent != null && actionViewParent.visibility == View.VISIBLE) {
                ViewCompat.setAlpha(actionViewParent, 0f)
                ViewCompat.animate(actionViewParent)
                        .alpha(1f)
                        .setDuration(duration.toLong())
                        .setStartDelay(delay.toLong())
                        .start()
            }
        }

        fun animateOut(@SuppressWarnings("SameParameterValue") delay: Int,@SuppressWarnings("SameParameterValue") duration: Int) {
            // The alpha is reset to 1 first, so the fade always starts from fully opaque.
            ViewCompat.setAlpha(messageView!!, 1f)
            messageView?.let {
                ViewCompat.animate(it)
                        .alpha(0f)
                        .setDuration(duration.toLong())
                        .setStartDelay(delay.toLong())
                        .start()
            }

            val actionViewParent = this.actionViewParent
            if (actionViewParent != null && actionViewParent.visibility == View.VISIBLE) {
                ViewCompat.setAlpha(actionViewParent, 1f)
                ViewCompat.animate(actionViewParent)
                        .alpha(0f)
                        .setDuration(duration.toLong())
                        .setStartDelay(delay.toLong())
                        .start()
            }
        }

        override fun onFinishInflate() {
            super.onFinishInflate()
            // These lookups need the included layout, which the init block inflates into this
            // view, to contain all four ids with these view types, or the casts throw.
            messageView = findViewById<View>(ViewIds.snackbar_text) as TextView
            actionViewPrimary = findViewById<View>(ViewIds.snackbar_action_primary) as FrameLayout
            actionViewSecondary = findViewById<View>(ViewIds.snackbar_action_secondary) as FrameLayout
            actionViewParent = findViewById<View>(ViewIds.snackbar_action_parent) as LinearLayout
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            // Only a layout that changed bounds is reported, so the first real layout after
            // attaching starts the slide-in.
            if (changed && onLayoutChangeListener != null) {
                onLayoutChangeListener!!.onLayoutChange(this, left, top, right, bottom)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            var widthMeasureSpecCopy = widthMeasureSpec
            super.onMeasure(widthMeasureSpecCopy, heightMeasureSpec)

            if (maxWidth > 0) {
                val measuredWidth = measuredWidth
                if (measuredWidth > maxWidth) {
                    // For example, a first pass measuring 900 px with maxWidth 600 is redone with
                    // an exact width of 600.
                    widthMeasureSpecCopy = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
                    super.onMeasure(widthMeasureSpecCopy, heightMeasureSpec)
                }
            }

            val multiLineVPadding = resources.getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical_2lines)
            val singleLineVPadding = resources.getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical)
            val messageView = messageView
            // After the measure pass the message TextView has a text layout, whose line count
            // decides between one-line and multi-line padding.
            val isMultiLine = messageView!!.layout.lineCount > 1

            var remeasure = false
            // When the message wraps and the action row is wider than maxActionInlineWidth, the
            // top padding is the multi-line value and the bottom is the difference; if the two
            // dimensions were 24 and 14 px, that gives 24 on top and 10 below.
            if (isMultiLine && maxActionInlineWidth > 0 && actionViewParent!!.measuredWidth > maxActionInlineWidth) {
                if (updatePaddings(LinearLayout.VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding)) {
                    remeasure = true
                }
            } else {
                // Otherwise both paddings are the same: the multi-line value for wrapped text and
                // the single-line value for one line.
                val messagePadding = if (isMultiLine) multiLineVPadding else singleLineVPadding
                if (updatePaddings(LinearLayout.HORIZONTAL, messagePadding, messagePadding)) {
                    remeasure = true
                }
            }

            // The extra pass runs only when a padding really changed, and it keeps the capped
            // width spec.
            if (remeasure) {
                super.onMeasure(widthMeasureSpecCopy, heightMeasureSpec)
            }
        }

        fun updatePaddings(orientation: Int, messagePadTop: Int, messagePadBottom: Int): Boolean {
            val messageView = messageView
            // Returning false when both paddings already match lets onMeasure skip a third measure
            // pass.
            if (messageView != null && messageView.paddingTop == messagePadTop && messageView.paddingBottom == messagePadBottom) {
                return false
            }
            applyPadding(messageView!!, messagePadTop, messagePadBottom)
            return true
        }

        interface LayoutChangeListener {
            fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int)
        }

        companion object {

            private fun applyPadding(view: View, top: Int, bottom: Int) {
                // Only the top and bottom change; start and end, or left and right, are kept in
                // the form the view already uses.
                if (ViewCompat.isPaddingRelative(view)) {
                    ViewCompat.setPaddingRelative(view,
                            ViewCompat.getPaddingStart(view), top, ViewCompat.getPaddingEnd(view), bottom
                    )
                } else {
                    view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                }
            }
        }
    }

    /*This class is responsible for handling touch event on snackbar*/
    inner class Behavior : SwipeDismissBehavior<SnackbarLayout>() {

        /**
         * A touch inside the bar pauses the manager's timeout on down, and an up or cancel
         * restores it; the event then always goes to SwipeDismissBehavior, so swiping still works.
         */
        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: SnackbarLayout, event: MotionEvent): Boolean {
            val handled = parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())
            if (handled) {
                val actionMasked = event.actionMasked
                when (actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val manager = SnackbarManager.get()
                        manager?.pauseTimeout(mManagerCallback)
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        val manager = SnackbarManager.get()
                        manager?.restoreTimeoutIfPaused(mManagerCallback)
                    }
                }
            }
            return super.onInterceptTouchEvent(parent, child, event)
        }
    }
}
