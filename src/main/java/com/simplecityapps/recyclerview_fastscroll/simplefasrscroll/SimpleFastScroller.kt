/*
 * Draws a fast-scroll thumb over a RecyclerView as two rounded halves with up and down carets,
 * along with a section popup, and turns vertical drags on the thumb into scroll progress.
 * handleTouchEvent receives the touches. Once a drag passes touch slop, it maps the finger's Y to
 * a 0..1 fraction, flips it for reversed layouts, asks the recycler view to scroll there, and
 * shows the returned text in the popup. Drawing uses both mThumbPosition and mOffset, and their
 * setters invalidate the union of the old and new strips. show() slides offsetX back to 0 and
 * schedules mHideRunnable, which later slides it out by the scroller's width.
 */
package com.simplecityapps.recyclerview_fastscroll.simplefasrscroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.max

import com.simplecityapps.recyclerview_fastscroll.utils.Utils
import unnamed.FastScrollListener
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import jio.cloud.drive.R
/**
 * A class that virtualizes a fast scroll widget.  It handles drawing the thumb and the popup.
 */
class SimpleFastScroller(context: Context, private val mRecyclerView: SimpleFastScrollRecyclerView?, attrs: AttributeSet?) {
    // Whether the user is currently dragging the thumb.
    var isDragging = false
        private set
    // The paints.
    private val mThumb: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTrack: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mArrow: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Minimum movement in pixels, from the platform ViewConfiguration, before a move counts as a
     * drag; it also filters out small moves while dragging.
     */
    private val mTouchSlop: Int
    // The inset is the buffer around which a point will still register as a click on the scrollbar
    private val mTouchInset: Int
    // The current touch offset from the top of the thumb.
    private var mTouchOffset = 0
    // Scratch rects for hit testing and invalidation.
    private val mTmpRect = Rect()
    private val mInvalidateRect = Rect()
    private val mInvalidateTmpRect = Rect()

    /**
     * Reused by draw for each thumb half in turn, so after a draw it holds the lower half's
     * bounds.
     */
    var rect: RectF = RectF()
    private val path = Path()

    // The scroll fade animation values.
    private var mAutoHideAnimator: Animator? = null
    // The last touch Y that moved the thumb, used for thresholding.
    private var mLastY = 0
    /** Returns the width of this view.  */
    val width: Int
        get() = max(mTrackWidth, mThumbWidth)
    /**
     * Returns whether the specified points are near the scroll bar bounds.
     */
    private fun isNearPoint(x: Int, y: Int): Boolean {
        // The hit box covers the track width and thumb height at the thumb position and ignores
        // mOffset. mTouchInset is negative, so inset grows it on every side; e.g. thumb at
        // (100,200), width 42, height 70, inset -24 gives (76,176,166,294).
        mTmpRect.set(mThumbPosition.x, mThumbPosition.y, mThumbPosition.x + mTrackWidth, mThumbPosition.y + mThumbHeight)
        mTmpRect.inset(mTouchInset, mTouchInset)
        return mTmpRect.contains(x, y)
    }

    fun cancelAutoHide() {
        // Only removes a pending hide; a hide animation already running keeps going.
        mRecyclerView?.removeCallbacks(mHideRunnable)
    }

    /**
     * Draws the scroller.
     */
    fun draw(c: Canvas) {
        // mThumbPosition starts at (-1,-1), so nothing is drawn until setThumbPosition supplies
        // non-negative coordinates.
        if (mThumbPosition.x < 0 || mThumbPosition.y < 0) {
            return
        }

        // Upper half of the thumb with an up arrow
        var left = mOffset.x + mThumbPosition.x + (mThumbWidth - mTrackWidth) / 2
        // Both edges are shifted by (mThumbWidth - mTrackWidth) / 2; with a 40 px thumb and 42 px
        // track that is -1 px, using integer division.
        var top = mOffset.y + mThumbPosition.y
        var right = mOffset.x + mThumbPosition.x + mThumbWidth + (mThumbWidth - mTrackWidth) / 2
        // Ending one pixel above the midpoint while the lower half starts one pixel below it
        // leaves a 2 px gap; for height 70 the halves span y..y+34 and y+36..y+70.
        var bottom = mOffset.y + mThumbPosition.y + mThumbHeight / 2 - 1

        rect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        path.reset()
        // Rounds only the top corners: the arcs sweep 180→270 and 270→360, and arcTo joins each
        // arc with a line; the bottom corners stay square.
        path.moveTo(rect.left, rect.top + cornerRadius)
        path.arcTo(RectF(rect.left, rect.top, rect.left + cornerRadius * 2f, rect.top + cornerRadius * 2f), 180f, 90f)
        path.arcTo(RectF(rect.right - cornerRadius * 2f, rect.top, rect.right, rect.top + cornerRadius * 2f), 270f, 90f)
        path.lineTo(rect.right, rect.bottom)
        path.lineTo(rect.left, rect.bottom)
        path.close()
        c.drawPath(path, mThumb)
        // Color, style and stroke are reset on every draw, replacing the color set in init.
        mArrow.color = Color.BLACK
        mArrow.style =  Paint.Style.STROKE
        mArrow.strokeWidth = arrowWidth
        val centerX = rect.centerX()
        val arrowTop = rect.top + arrowHeight
        // The two strokes form an upward caret with its apex arrowHeight below the top edge and
        // legs reaching arrowWidthOffset left/right and down. The second stroke starts
        // arrowHeightOffset up-left of the apex so the joint overlaps.
        c.drawLine(centerX, arrowTop, centerX - arrowWidthOffset, arrowTop + arrowWidthOffset, mArrow)
        c.drawLine(centerX - arrowHeightOffset, arrowTop - arrowHeightOffset, centerX + arrowWidthOffset, arrowTop + arrowWidthOffset, mArrow)

        // Lower half of the thumb with a down arrow
        left = mOffset.x + mThumbPosition.x + (mThumbWidth - mTrackWidth) / 2
        top = mOffset.y + mThumbPosition.y + mThumbHeight / 2 + 1
        right = mOffset.x + mThumbPosition.x + mThumbWidth + (mThumbWidth - mTrackWidth) / 2
        bottom = mOffset.y + mThumbPosition.y + mThumbHeight
        rect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        path.reset()
        // Mirror of the upper half: square top corners, with arcs 0→90 and 90→180 rounding the
        // bottom-right and bottom-left corners.
        path.moveTo(rect.left, rect.top)
        path.lineTo(rect.right, rect.top)
        path.lineTo(rect.right, rect.bottom - cornerRadius)
        path.arcTo(RectF(rect.right - cornerRadius * 2f, rect.bottom - cornerRadius * 2f, rect.right, rect.bottom), 0f, 90f)
        path.arcTo(RectF(rect.left, rect.bottom - cornerRadius * 2f, rect.left + cornerRadius * 2f, rect.bottom), 90f, 90f)
        path.lineTo(rect.left, rect.top)
        path.close()
        c.drawPath(path, mThumb)

        val bottomCenterX = rect.centerX()
        val bottomTop = rect.top
        // Downward caret: apex at arrowHeight below this half's top, legs going up by
        // arrowWidthOffset; the second stroke starts slightly below the apex.
        c.drawLine(bottomCenterX, bottomTop + arrowHeight, bottomCenterX - arrowWidthOffset, arrowHeight + bottomTop - arrowWidthOffset, mArrow)
        c.drawLine(bottomCenterX - arrowHeightOffset, bottomTop + arrowHeight + arrowHeightOffset, bottomCenterX + arrowWidthOffset, bottomTop + arrowHeight - arrowWidthOffset, mArrow)

        // Draw the popup
        mPopup.draw(c)
    }

    /**
     * When enabled, the thumb rests in the inactive color and switches to the active color only
     * while dragging; this does not invalidate the view.
     */
    fun enableThumbInactiveColor(enabled: Boolean) {
        mThumbInactiveState = enabled
        mThumb.color = if (enabled) mThumbInactiveColor else mThumbActiveColor
    }

    /**
     * Handles the touch event and determines whether to show the fast scroller (or updates it if
     * *  already showing).
     */
    fun handleTouchEvent(ev: MotionEvent, downX: Int, downY: Int,
                         lastY: Int, listener: FastScrollListener?) {
        // downX/downY are where the gesture began and lastY is the previous Y, all supplied by the
        // caller.
        val action = ev.action
        val y = ev.y.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> if (isNearPoint(downX, downY)) {
                // Stores where the finger grabbed the thumb, so the thumb keeps that grab point
                // instead of jumping its top to the finger. A down outside the hit box leaves the
                // offset as it was.
                mTouchOffset = downY - mThumbPosition.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag starts only if the gesture began in the hit box and the finger has since
                // moved more than touch slop vertically.
                if (!isDragging && isNearPoint(downX, downY)) {
                    if (Math.abs(y - downY) > mTouchSlop) {
                        // Stops a parent from intercepting the rest of the gesture once the drag
                        // has started.
                        mRecyclerView?.parent?.requestDisallowInterceptTouchEvent(true)
                        isDragging = true
                        // Adding the distance already moved keeps the thumb where it was at drag
                        // start, provided lastY is close to y; otherwise it would jump by the slop
                        // distance.
                        mTouchOffset += lastY - downY
                        mPopup.isVisible = true
                        listener?.onFastScrollStart()
                        if (mThumbInactiveState) {
                            mThumb.color = mThumbActiveColor
                        }
                    }
                }
                if (isDragging) {
                    // If dragging, then we just need to update the thumb position
                    if (mLastY != 0 && abs(mLastY - y) < mTouchSlop) {
                        return  // thresholding
                    }
                    mLastY = y
                    val isLayoutReversed = mRecyclerView?.isLayoutManagerReversed
                    // The thumb's top is clamped between 0 and the view height minus the thumb
                    // height. For example, with height 1000, thumb 70, y 500 and offset 35, the
                    // top is 465 and progress is 465/930 = 0.5. With y 100 the top is 65, giving
                    // about 0.07, which becomes about 0.93 in a reversed layout.
                    val thumbScrollableHeight = if (mRecyclerView != null) mRecyclerView.height - mThumbHeight else 0
                    val thumbPosition = Math.max(0, Math.min(thumbScrollableHeight, y - mTouchOffset))
                    val progress: Float = thumbPosition.toFloat() / thumbScrollableHeight
                    var percentage = progress
                    if (isLayoutReversed == true) {
                        percentage = 1f - percentage
                    }

                    // This method does not move mThumbPosition itself; it only scrolls the list
                    // and updates the popup from the returned string.
                    val sectionText = mRecyclerView?.scrollToPositionAtProgress(percentage)

                    if (sectionText != null) {
                        mPopup.setText(sectionText)
                    }
                    if (sectionText != null) {
                        // Empty text hides the popup; a null result leaves the popup's text and
                        // visibility unchanged.
                        mPopup.isVisible = sectionText.isNotEmpty()
                    }
                    // Only the area the popup reports for the thumb's current Y is redrawn.
                    mRecyclerView?.invalidate(mPopup.getInvalidateRect(mRecyclerView, mThumbPosition.y))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Touch state is cleared on every up or cancel, whether or not a drag took place.
                mTouchOffset = 0
                mLastY = 0
                if (isDragging) {
                    isDragging = false
                    mPopup.isVisible = false
                    // The listener receives whatever text the popup last showed, even if the popup
                    // was hidden for empty text.
                    listener?.onFastScrollStopWithSection(mPopup.getText())
                }
                // Returns the thumb to its resting color even when the gesture never became a
                // drag.
                if (mThumbInactiveState) {
                    mThumb.color = mThumbInactiveColor
                }
            }
        }
    }

    fun postAutoHideDelayed() {
        // Each call removes any pending hide and posts a fresh one, so repeated calls keep pushing
        // the hide back. It does nothing without a recycler view.
        mRecyclerView?.let {
            cancelAutoHide()
            mRecyclerView.postDelayed(mHideRunnable, mAutoHideDelay.toLong())
        }
    }

    fun setAutoHideDelay(delay: Int) {
        // The new delay starts a countdown at once only when auto-hide is enabled.
        mAutoHideDelay = delay
        if (mAutoHideEnabled) {
            postAutoHideDelayed()
        }
    }

    fun setAutoHideEnabled(enabled: Boolean) {
        mAutoHideEnabled = enabled
        if (mAutoHideEnabled) {
            postAutoHideDelayed()
        } else {
            cancelAutoHide()
        }
    }

    // Animated through ObjectAnimator by the property name "offsetX"
    var offsetX: Int
        /**
         * Kept through code shrinking because ObjectAnimator looks up getOffsetX/setOffsetX by
         * reflection from the name "offsetX".
         */
        @Keep
        get() = mOffset.x
        @Keep
        set(x) {
            setOffset(x, mOffset.y)
        }

    fun setOffset(newX: Int, newY: Int) {
        // An unchanged offset returns early, so animation frames with the same value cause no
        // redraw.
        if (mOffset.x == newX && mOffset.y == newY) {
            return
        }
        // The old strip is captured before mOffset changes: track-width wide, full view height.
        // For instance, thumb x 500, offset 0→42, width 42 invalidates 500..584.
        mInvalidateRect.set(mThumbPosition.x + mOffset.x,
                mOffset.y,
                mThumbPosition.x + mOffset.x + mTrackWidth,
                mOffset.y + (mRecyclerView?.height ?: 0))
        mOffset.set(newX, newY)
        mInvalidateTmpRect.set(mThumbPosition.x + mOffset.x,
                mOffset.y,
                mThumbPosition.x + mOffset.x + mTrackWidth,
                mOffset.y + (mRecyclerView?.height ?: 0))
        mInvalidateRect.union(mInvalidateTmpRect)
        mRecyclerView?.invalidate(mInvalidateRect)
    }

    fun setPopupBgColor(@ColorInt color: Int) {
        mPopup.setBackgroundColor(color)
    }

    /**
     * @param position where the popup is drawn, one of [PopupPosition]
     */
    fun setPopupPosition(@PopupPosition position: Int) {
        // Takes a PopupPosition value; init reads the same integer from the attributes, defaulting
        // to 0.
        mPopup.setPosition(position)
    }

    fun setPopupTextColor(@ColorInt color: Int) {
        mPopup.setTextColor(color)
    }

    fun setPopupTextSize(size: Int) {
        mPopup.setTextSize(size)
    }

    fun setPopupTypeface(typeface: Typeface?) {
        mPopup.setTypeface(typeface)
    }

    fun setThumbColor(@ColorInt thumbColor: Int) {
        // Applies the active color at once even if the inactive state is on, and redraws the area
        // last stored in mInvalidateRect.
        mThumbActiveColor = thumbColor
        mThumb.color = thumbColor
        mRecyclerView?.invalidate(mInvalidateRect)
    }

    fun setThumbInactiveColor(@ColorInt color: Int) {
        mThumbInactiveColor = color
        // Setting an inactive color also turns the inactive state on and paints the thumb with it.
        enableThumbInactiveColor(true)
    }

    fun setThumbPosition(newX: Int, newY: Int) {
        if (mThumbPosition.x == newX && mThumbPosition.y == newY) {
            return
        }
        mInvalidateRect.set(mThumbPosition.x + mOffset.x,
                            mOffset.y,
                            mThumbPosition.x + mOffset.x + mTrackWidth,
                            mOffset.y + (mRecyclerView?.height ?: 0))
        // As in setOffset, the old and new strips are unioned so both the vacated and the new
        // thumb area are redrawn.
        mThumbPosition.set(newX, newY)
        mInvalidateTmpRect.set(mThumbPosition.x + mOffset.x,
                            mOffset.y,
                            mThumbPosition.x + mOffset.x + mTrackWidth,
                            mOffset.y + (mRecyclerView?.height ?: 0))
        mInvalidateRect.union(mInvalidateTmpRect)
        mRecyclerView?.invalidate(mInvalidateRect)
    }

    fun setTrackColor(@ColorInt color: Int) {
        // Redraws only the area last stored in mInvalidateRect.
        mTrack.color = color
        mRecyclerView?.invalidate(mInvalidateRect)
    }

    fun show() {
        // mAnimatingShow stops every scroll callback from restarting a show already in progress; a
        // running hide animation is cancelled first.
        if (!mAnimatingShow) {
            mAutoHideAnimator?.cancel()

            // With one value, ObjectAnimator animates from the current offsetX, read through the
            // getter, to 0 over 150 ms.
            mAutoHideAnimator = ObjectAnimator.ofInt(this, "offsetX", 0);
            mAutoHideAnimator?.interpolator = LinearOutSlowInInterpolator()
            mAutoHideAnimator?.duration = 150
            mAutoHideAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    mAnimatingShow = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAnimatingShow = false
                }
            })
            mAnimatingShow = true
            mAutoHideAnimator?.start()
        }
        // Runs on every call, even during a show, so continuous scrolling keeps deferring the
        // hide.
        if (mAutoHideEnabled) {
            postAutoHideDelayed()
        } else {
            cancelAutoHide()
        }
    }

    val thumbHeight: Int
        get() = mThumbHeight

    @Deprecated("")
    fun setThumbInactiveColor(z: Boolean) {
        enableThumbInactiveColor(z)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class PopupPosition {
        companion object {
            /**
             * Values accepted by setPopupPosition and the popup position attribute.
             */
            const val ADJACENT = 0

            const val CENTER = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PopupTextVerticalAlignmentMode {
        companion object {
            /** Align with ink bounds  */
            const val TEXT_BOUNDS = 0

            /** Align with font metrics  */
            const val FONT_METRICS = 1
        }
    }

    // The scrollbar position
    private val mThumbPosition: Point = Point(-1, -1)

    // The bounds of the track and the thumb
    private val mThumbHeight: Int
    private val mThumbWidth: Int
    private val mTrackWidth: Int
    private val cornerRadius: Float
    /**
     * arrowWidth is the caret stroke width, arrowHeight is the apex distance from each half's top,
     * arrowWidthOffset is each leg's reach, and arrowHeightOffset is the small shift of the second
     * stroke's start.
     */
    private val arrowWidth: Float
    private val arrowHeight: Float
    private val arrowWidthOffset: Float
    private val arrowHeightOffset: Float

    // The section popup
    private val mPopup: SimpleFastScrollPopup
    // The offset to apply to all elements if a scrollbar specific offset is desired
    private val mOffset: Point = Point(0, 0)
    /**
     * True from the start of a show animation until it ends or is cancelled.
     */
    private var mAnimatingShow: Boolean = false
    private var mThumbInactiveState = false
    private var mThumbActiveColor: Int = 0
    /**
     * Overwritten in init from the attributes.
     */
    private var mThumbInactiveColor = 0x79000000
    private var mAutoHideDelay = DEFAULT_AUTO_HIDE_DELAY
    private var mAutoHideEnabled = true
    // Runnables
    private val mHideRunnable: Runnable = object : Runnable {
        override fun run() {
            // During a drag the runnable does nothing and does not repost itself.
            if (!isDragging) {
                mAutoHideAnimator?.cancel()
                // Slides offsetX to the scroller's width, or minus that width in right-to-left
                // layouts, over 200 ms, moving the drawing sideways.
                mAutoHideAnimator = ObjectAnimator.ofInt(this@SimpleFastScroller, "offsetX", width * (if (Utils.isRtl(mRecyclerView?.resources)) -1 else 1));
                mAutoHideAnimator?.interpolator = FastOutLinearInInterpolator()
                mAutoHideAnimator?.duration = 200
                mAutoHideAnimator?.start()
            }
        }
    }

    init {
        val res: Resources = context.resources
        mPopup = SimpleFastScrollPopup(res, mRecyclerView)

        // Thumb, track and arrow dimensions
        mThumbHeight = Utils.toPixels(res, 70f)
        mThumbWidth = Utils.toPixels(res, 40f)
        mTrackWidth = Utils.toPixels(res, 42f)
        // Negative, so isNearPoint enlarges the thumb's hit box instead of shrinking it.
        mTouchInset = Utils.toPixels(res, -24f)
        cornerRadius = Utils.toPixels(res, 20f).toFloat()
        arrowWidth = Utils.toPixels(res, 2f).toFloat()
        arrowHeight = Utils.toPixels(res, 17f).toFloat()
        arrowWidthOffset = Utils.toPixels(res, 6f).toFloat()
        arrowHeightOffset = Utils.toPixels(res, 0.5f).toFloat()
        // Replaced by black in every draw call.
        mArrow.color = -0x79000000
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

        // Read all the styleables
        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FastScrollRecyclerView, 0, 0)
        // The TypedArray is recycled in finally even if reading an attribute throws.
        try {
            mAutoHideEnabled = a.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollAutoHide, true)
            mAutoHideDelay = a.getInteger(R.styleable.FastScrollRecyclerView_fastScrollAutoHideDelay, DEFAULT_AUTO_HIDE_DELAY)
            mThumbInactiveState = a.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollEnableThumbInactiveColor, true)
            mThumbActiveColor = a.getColor(R.styleable.FastScrollRecyclerView_fastScrollThumbColor, 0x79000000)
            mThumbInactiveColor = a.getColor(R.styleable.FastScrollRecyclerView_fastScrollThumbInactiveColor, 0x79000000)
            val trackColor = a.getColor(R.styleable.FastScrollRecyclerView_fastScrollTrackColor, 0x28000000)
            val popupBgColor = a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupBgColor, Color.BLACK)
            val popupTextColor = a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupTextColor, Color.WHITE)
            val popupTextSize = a.getDimensionPixelSize(R.styleable.FastScrollRecyclerView_fastScrollPopupTextSize, Utils.toScreenPixels(res, 32f))
            val popupBackgroundSize = a.getDimensionPixelSize(R.styleable.FastScrollRecyclerView_fastScrollPopupBackgroundSize, Utils.toPixels(res, 62f))
            val popupTextVerticalAlignmentMode = a.getInteger( R.styleable.FastScrollRecyclerView_fastScrollPopupTextVerticalAlignmentMode, 0)
            val popupPosition = a.getInteger(R.styleable.FastScrollRecyclerView_fastScrollPopupPosition, 0)
            mTrack.color = trackColor
            // The thumb starts in the inactive color because the inactive state defaults to true.
            mThumb.color = if (mThumbInactiveState) mThumbInactiveColor else mThumbActiveColor
            mPopup.setBackgroundColor(popupBgColor)
            mPopup.setTextColor(popupTextColor)
            mPopup.setTextSize(popupTextSize)
            mPopup.setBackgroundSize(popupBackgroundSize)
            mPopup.setTextVerticalAlignmentMode(popupTextVerticalAlignmentMode)
            mPopup.setPosition(popupPosition)
        } finally {
            a.recycle()
        }

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll, including the one caused by dragging the thumb, calls show, except
                // in the layout editor preview.
                if (!mRecyclerView.isInEditMode) {
                    show()
                }
            }
        })

        // Schedules an initial hide so the scroller disappears after the delay even if the list is
        // never scrolled.
        if (mAutoHideEnabled) {
            postAutoHideDelayed()
        }
    }

    companion object {
        /**
         * Auto-hide delay in milliseconds, used when no attribute sets one.
         */
        private const val DEFAULT_AUTO_HIDE_DELAY = 1500
    }
}
