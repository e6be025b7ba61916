/*
 * Draws and drives a horizontal media seek bar that implements the media3 TimeBar interface: a
 * track with unplayed, buffered and played segments, ad markers and a round scrubber. Callers push
 * duration, position, buffered position and ad groups through the setters, and each of these
 * rebuilds the played and buffered rectangles in updateBarLayout before redrawing. Touch drags,
 * D-pad keys and accessibility scroll actions all move the scrubber. Each of these paths reports
 * start, move and stop to the registered OnScrubListeners through startScrubbing, onScrubMove and
 * stopScrubbing. Sizes and colours come from the DefaultTimeBar styleable attributes when present,
 * else from dp defaults.
 */
package com.meldalia.jio.cloud.videopreview

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import java.util.Formatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import androidx.media3.common.util.Assertions
import unnamed.ColorResourceIds
import androidx.media3.ui.R.styleable

class CustomTimeBar(context : Context, attrs : AttributeSet?) : View(context, attrs), TimeBar {

    companion object {

        /**
         * Converts dp to pixels, rounding by adding 0.5 before truncation. For example, 4 dp at
         * density 2.75 gives 11.5, which becomes 11; negative input truncates toward zero, so -50
         * dp at density 2 gives -99.5, which becomes -99.
         */
        private fun dpToPx(displayMetrics : DisplayMetrics, dps : Int) : Int {
            return (dps * displayMetrics.density + 0.5f).toInt()
        }

        /**
         * Keeps the RGB bits of the played colour and replaces its alpha with 0xCC, so the
         * buffered segment uses the played hue at lower opacity.
         */
        private fun toBufferedColor(playedColor : Int) : Int {
            return ((playedColor and 0x00FFFFFF).toInt() or (0xCC000000.toInt()))
        }

        /**
         * Derives the played-ad-marker colour by keeping the RGB bits and setting alpha to 0x33.
         */
        private fun toAdMarkerColor(adMarkerColor : Int) : Int {
            return ((adMarkerColor and 0x00FFFFFF).toInt() or (0x33000000.toInt()))
        }

        /**
         * Forces full alpha onto the played colour and leaves its RGB bits unchanged.
         */
        private fun toScrubberColor(playedColor : Int) : Int {
            return playedColor or (0xFF000000.toInt())
        }

        /**
         * Same alpha replacement as toAdMarkerColor: the played hue with alpha 0x33, used for the
         * unplayed track.
         */
        private fun toUnplayedColor(playedColor : Int) : Int {
            return ((playedColor and 0x00FFFFFF).toInt() or (0x33000000.toInt()))
        }

    }

    /**
     * Negative pixel offset; during a drag, a touch y below this value (far above the view's top
     * edge) switches to slowed scrubbing in onTouchEvent.
     */
    private val touchYThreshold : Int
    /**
     * Position in ms reported to listeners while scrubbing; updateBarLayout draws this instead of
     * position while scrubbing is true.
     */
    private var scrubPosition : Long = 0
    private var barHeight = 0
    /**
     * Last x used as the anchor for slowed dragging; it is updated only by moves that are not
     * above touchYThreshold.
     */
    private var lastTouchX = 0
    private var touchTargetHeight = 0
    /**
     * Allocated on the first call to getRelativeTouchPoint and then reused for every touch event.
     */
    private var screenLocation : IntArray? = null
    private var touchPoint : Point? = null

    private var adMarkerWidth : Int = 0
    private var scrubberEnabledSize : Int = 0
    private var scrubberDisabledSize : Int = 0
    private var scrubberDraggedSize : Int = 0

    /**
     * Horizontal inset of progressBounds inside bounds, so the scrubber circle fits at either end
     * of the track.
     */
    private var scrubberPadding : Int = 0

    private var scrubbing : Boolean = false

    private var position : Long = 0
    private var bufferedPosition : Long = 0
    private var adMarkerCount : Int = 0

    private var adMarkerTimesMs : LongArray? = null
    private var playedAdMarkers : BooleanArray? = null

    /**
     * Full touch-target rectangle set in onLayout; touches must start inside it, and it is the
     * region invalidated on each layout update.
     */
    private val bounds = Rect()
    /**
     * Track rectangle inside bounds; the buffered and played rectangles are copies of it with a
     * shortened right edge.
     */
    private val progressBounds = Rect()
    private val bufferedBounds = Rect()
    private val playedBounds = Rect()

    private val playedPaint = Paint()
    private val bufferedPaint = Paint()
    private val unplayedPaint = Paint()
    private val adMarkerPaint = Paint()
    private val playedAdMarkerPaint = Paint()
    private val scrubberPaint = Paint()

    private val formatBuilder = StringBuilder()
    /**
     * Writes into formatBuilder so Util.getStringForTime can reuse the same buffer for every
     * progress string.
     */
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    private val listeners = mutableListOf<TimeBar.OnScrubListener>()
    /**
     * Ends a key-driven scrub as a commit rather than a cancel; onKeyDown posts it with a delay
     * and reposts it on each key press.
     */
    private val stopScrubbingTask = Runnable {
        stopScrubbing(canceled = false)
    }

    private fun drawScrubber(canvas : Canvas?) {
        // No scrubber is drawn while the duration is unknown or zero.
        if(this@CustomTimeBar.duration <= 0) return

        // Focus alone enlarges the scrubber to the dragged size, so D-pad users can see which bar
        // has focus.
        val scrubberSize = if(scrubbing || isFocused) {
            scrubberDraggedSize
        } else if(isEnabled) {
            scrubberEnabledSize
        } else {
            scrubberDisabledSize
        }

        // Clamps the scrubber centre so it never goes past the track's right edge.
        val playedX = Util.constrainValue(playedBounds.right, playedBounds.left, progressBounds.right)
        canvas?.drawCircle(
            playedX.toFloat(),
            playedBounds.centerY().toFloat(),
            (scrubberSize / 2).toFloat(),
            scrubberPaint
        )

    }

    private fun drawTimeBar(canvas : Canvas?) {
        // Vertical extent of the track; for even bar heights this equals the track's own top and
        // bottom.
        val progressTop = progressBounds.centerY() - progressBounds.height() / 2
        val progressBottom = progressTop + progressBounds.height()

        // With no usable duration, only the full unplayed track is drawn; there are no segments or
        // markers.
        if(this@CustomTimeBar.duration <= 0) {
            canvas?.drawRect(
                progressBounds.left.toFloat(),
                progressTop.toFloat(),
                progressBounds.right.toFloat(),
                progressBottom.toFloat(),
                unplayedPaint
            )
            return
        }

        var bufferedLeft = bufferedBounds.left
        val bufferedRight = bufferedBounds.right

        // The unplayed segment starts where both the buffered and played segments end, so the
        // segments never overlap.
        val progressLeft = max(max(progressBounds.left, bufferedRight), playedBounds.right)

        if(progressLeft < progressBounds.right) {
            canvas?.drawRect(
                progressLeft.toFloat(),
                progressTop.toFloat(),
                progressBounds.right.toFloat(),
                progressBottom.toFloat(),
                unplayedPaint
            )
        }

        // The buffered segment is drawn only to the right of the played segment; the played paint
        // covers the rest.
        bufferedLeft = max(bufferedLeft, playedBounds.right)
        if(bufferedRight > bufferedLeft) {
            canvas?.drawRect(
                bufferedLeft.toFloat(),
                progressTop.toFloat(),
                bufferedRight.toFloat(),
                progressBottom.toFloat(),
                bufferedPaint
            )
        }

        if(playedBounds.width() > 0) {
            canvas?.drawRect(
                playedBounds.left.toFloat(),
                progressTop.toFloat(),
                playedBounds.right.toFloat(),
                progressBottom.toFloat(),
                playedPaint
            )
        }

        // Half the marker width, used to centre each marker on its time.
        val counter = adMarkerWidth / 2
        for(index in 0 until this@CustomTimeBar.adMarkerCount) {
            var markerTime = adMarkerTimesMs?.get(index) ?: 0L

            // Marker times outside 0..duration are pinned to the track ends.
            markerTime = Util.constrainValue(markerTime, 0L, duration)

            // Scales the marker time to pixels and centres the marker on it. For example, with a
            // 1000 px track, a 60000 ms duration, a marker at 30000 ms and an 8 px marker width,
            // the offset is 500 - 4 = 496.
            var markerPositionOffset = (progressBounds.width() * markerTime / duration).toInt() - counter
            // Clamps the offset to 0..(width - adMarkerWidth) so the whole marker stays on the
            // track.
            val markerPosition = progressBounds.left + min(progressBounds.width() - adMarkerWidth, max(0, markerPositionOffset))

            // A missing played array or a false entry selects the unplayed marker paint.
            val paint = if(playedAdMarkers?.get(index) == true) {
                playedAdMarkerPaint
            } else {
                adMarkerPaint
            }

            canvas?.drawRect(
                markerPosition.toFloat(),
                progressTop.toFloat(),
                (markerPosition + adMarkerWidth).toFloat(),
                progressBottom.toFloat(),
                paint
            )

        }
    }

    private fun isInBounds(x : Float, y : Float) : Boolean {
        return bounds.contains(x.toInt(), y.toInt())
    }

    private fun updatePlayedBar(xPosition : Float) {
        // Moves only the played segment's right edge, clamped to the track; scrubPosition is
        // derived from this edge afterwards.
        playedBounds.right = Util.constrainValue(xPosition.toInt(), progressBounds.left, progressBounds.right)
    }

    /**
     * Converts raw screen coordinates into view-local ones by subtracting the view's on-screen
     * origin, which is re-read on every event. With a null event, the previous point is returned
     * unchanged.
     */
    private fun getRelativeTouchPoint(event : MotionEvent?) : Point? {
        if(screenLocation == null) {
            screenLocation = IntArray(2)
            touchPoint = Point()
        }

        getLocationOnScreen(screenLocation)
        if(event != null) {
            val location = screenLocation
            if(location != null) {
                touchPoint?.set(
                    event.rawX.toInt() - location[0],
                    event.rawY.toInt() - location[1]
                )
            }
        }

        return touchPoint
    }

    private fun getScrubberPosition() : Long {
        // Returns 0 for a zero-width track or an unset duration, which avoids dividing by zero.
        if(progressBounds.width() <= 0 || duration == C.TIME_UNSET) return 0L

        // Maps pixels back to time. For example, 250 px played on a 1000 px track with a 60000 ms
        // duration gives 15000 ms, so the result moves in steps of duration / width.
        return playedBounds.width() * duration / progressBounds.width()
    }

    /**
     * Moves the scrub position by a signed step, starting a scrub if none is active, and notifies
     * listeners of the move. It returns false when nothing changes, for example at either end
     * after clamping, so callers can leave the event unhandled.
     */
    private fun scrubBy(positionChange: Long) : Boolean {
        if(duration <= 0) return false
        // A scrub already in progress continues from scrubPosition; otherwise it starts from the
        // pixel-derived position of the played bar.
        val previousPosition = if(scrubbing) scrubPosition else getScrubberPosition()
        scrubPosition = Util.constrainValue(previousPosition + positionChange, 0L, duration)
        if(scrubPosition == previousPosition) return false
        if(!scrubbing) {
            startScrubbing()
        }
        for(listener in listeners) {
            listener.onScrubMove(this, scrubPosition)
        }
        updateBarLayout()
        return true
    }

    /**
     * Stops the parent from intercepting further touch events, so a scrolling container cannot
     * take over the drag. Listeners get the position derived from the current played bar.
     */
    fun startScrubbing() {
        scrubbing = true
        val parent = parent
        parent?.requestDisallowInterceptTouchEvent(true)
        for (l in listeners) {
            l.onScrubStart(this, getScrubberPosition())
        }
    }

    /**
     * Re-derives scrubPosition from the played bar's pixel width before notifying, so the stop
     * position is the one drawn on screen. The canceled flag is passed through to listeners
     * unchanged.
     */
    private fun stopScrubbing(canceled: Boolean) {
        scrubbing = false
        val parent = parent
        parent?.requestDisallowInterceptTouchEvent(false)
        scrubPosition = getScrubberPosition()
        invalidate()
        for (l in listeners) {
            l.onScrubStop(this, scrubPosition, canceled)
        }
    }


    /**
     * Step size for keys and accessibility scrolling. A fixed time increment wins; otherwise the
     * step is duration / keyCountIncrement, so 60000 ms with the default count of 20 gives 3000
     * ms. The literal compared here is the value of C.TIME_UNSET.
     */
    private val positionIncrement: Long
        get() {
            var time = keyTimeIncrement
            if(keyTimeIncrement == -9223372036854775807L) {
                // An unknown duration gives a zero step, so scrubBy sees no change and returns
                // false.
                if(duration == -9223372036854775807L) {
                    time = 0
                } else {
                    time = duration / keyCountIncrement
                }
            }
            return time
        }

    /**
     * Recomputes the buffered and played right edges from the current times, then invalidates the
     * touch-target area. Every setter, scrub step and layout pass calls this.
     */
    private fun updateBarLayout() {
        bufferedBounds.set(progressBounds)
        playedBounds.set(progressBounds)

        var playPosition = if(scrubbing) {
            scrubPosition
        } else {
            position
        }

        if(duration > 0) {
            // Time-to-pixel scaling clamped to the track. For example, 45000 ms buffered of 60000
            // ms on a 1000 px track gives a right edge at left + 750.
            var playedWidth = (progressBounds.width() * bufferedPosition / duration).toInt()
            bufferedBounds.right = min(progressBounds.left + playedWidth, progressBounds.right)
            playedWidth = (progressBounds.width() * playPosition / duration).toInt()
            playedBounds.right = min(progressBounds.left + playedWidth, progressBounds.right)
        } else {
            // Without a positive duration, both segments collapse to zero width at the track's
            // left edge.
            bufferedBounds.right = progressBounds.left
            playedBounds.right = bufferedBounds.right
        }


        invalidate(bounds)
    }

    /**
     * Formats position, not scrubPosition, so content descriptions and accessibility text show the
     * playback position even during a scrub.
     */
    private val progressText : String
        get() = Util.getStringForTime(formatBuilder, formatter, position)


    init {
        scrubberPaint.setAntiAlias(true)

        val dpi = context.resources.displayMetrics

        // Negative dp here puts the threshold above the view, so slowed dragging begins only when
        // the finger moves about 50 dp above the view's top.
        touchYThreshold = dpToPx(dpi, -50)
        val defaultBarHeight = dpToPx(dpi, 4)
        val defaultTouchTargetHeight = dpToPx(dpi, 26)
        val defaultAdMarkerWidth = dpToPx(dpi, 4)
        val defaultScrubberEnabledSize = dpToPx(dpi, 12)
        val defaultScrubberDisabledSize = dpToPx(dpi, 0)
        val defaultScrubberDraggedSize = dpToPx(dpi, 16)

        if (attrs != null) {
            val a =
                context
                    .theme
                    .obtainStyledAttributes(
                        attrs, styleable.DefaultTimeBar, /* defStyleAttr= */ 0, /* defStyleRes= */ 0)
            try {
                // The styled bar height is halved here, while the no-attributes path uses
                // defaultBarHeight as is.
                barHeight = a.getDimensionPixelSize(
                    styleable.DefaultTimeBar_bar_height, defaultBarHeight) / 2
                touchTargetHeight = a.getDimensionPixelSize(
                    styleable.DefaultTimeBar_touch_target_height, defaultTouchTargetHeight)
                adMarkerWidth = a.getDimensionPixelSize(
                    styleable.DefaultTimeBar_ad_marker_width, defaultAdMarkerWidth)
                scrubberEnabledSize =
                    a.getDimensionPixelSize(
                        styleable.DefaultTimeBar_scrubber_enabled_size, defaultScrubberEnabledSize)
                scrubberDisabledSize =
                    a.getDimensionPixelSize(
                        styleable.DefaultTimeBar_scrubber_disabled_size, defaultScrubberDisabledSize)
                scrubberDraggedSize =
                    a.getDimensionPixelSize(
                        styleable.DefaultTimeBar_scrubber_dragged_size, defaultScrubberDraggedSize)
                // Unset colours fall back to values derived from the played colour, so one played
                // colour sets the whole palette.
                val playedColor = a.getInt(styleable.DefaultTimeBar_played_color, Color.WHITE)

                val scrubberColor =
                    a.getInt(styleable.DefaultTimeBar_scrubber_color, toScrubberColor(playedColor))

                val bufferedColor =
                    a.getInt(styleable.DefaultTimeBar_buffered_color, toBufferedColor(playedColor))

                val unplayedColor =
                    a.getInt(styleable.DefaultTimeBar_unplayed_color, toUnplayedColor(playedColor))

                val adMarkerColor =
                    a.getInt(styleable.DefaultTimeBar_ad_marker_color, 0xB2FFFF00.toInt())

                val playedAdMarkerColor =
                    a.getInt(
                        styleable.DefaultTimeBar_played_ad_marker_color,
                        toAdMarkerColor(adMarkerColor))

                playedPaint.setColor(playedColor)
                scrubberPaint.setColor(scrubberColor)
                bufferedPaint.setColor(bufferedColor)
                unplayedPaint.setColor(unplayedColor)
                adMarkerPaint.setColor(adMarkerColor)
                playedAdMarkerPaint.setColor(playedAdMarkerColor)
                // Ceiling of half the largest scrubber diameter. For example, a 16 px size gives 8
                // and a 17 px size gives 9.
                scrubberPadding =
                    (maxOf(scrubberEnabledSize, scrubberDisabledSize, scrubberDraggedSize) + 1) / 2
            } finally {
                // The TypedArray is recycled in finally, so it is released even if reading an
                // attribute throws.
                a.recycle()
            }
        } else {
            barHeight = defaultBarHeight
            touchTargetHeight = defaultTouchTargetHeight
            adMarkerWidth = defaultAdMarkerWidth
            scrubberEnabledSize = defaultScrubberEnabledSize
            scrubberDisabledSize = defaultScrubberDisabledSize
            scrubberDraggedSize = defaultScrubberDraggedSize
            scrubberPaint.setColor(toScrubberColor(Color.WHITE))
            bufferedPaint.setColor(toBufferedColor(Color.WHITE))
            unplayedPaint.setColor(toUnplayedColor(Color.WHITE))
            adMarkerPaint.setColor(0xB2FFFF00.toInt())
            scrubberPadding =
                (maxOf(scrubberEnabledSize, scrubberDisabledSize, scrubberDraggedSize) + 1) / 2
        }

        // Runs after both branches and replaces any played colour from attributes, so the played
        // segment always uses this resource colour.
        playedPaint.setColor(resources.getColor(ColorResourceIds.paletteCall2Action))

        // Focusable so the view can receive the D-pad keys handled in onKeyDown.
        setFocusable(true)
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            enableImportantForAccessibility()
        }

    }

    /**
     * These properties are declared after the init block, and Kotlin initialises them in
     * declaration order, so code in init must not read them.
     */
    private var duration: Long = C.TIME_UNSET
    private var keyCountIncrement = 20
    private var keyTimeIncrement = C.TIME_UNSET

    /**
     * Adds the listener instead of replacing one, so repeated calls accumulate listeners; null is
     * ignored.
     */
    public fun setListener(listener: TimeBar.OnScrubListener?) {
        if (listener != null) {
            this.addListener(listener)
        }
    }

    @TargetApi(16)
    fun enableImportantForAccessibility() {
        if (importantForAccessibility == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    /**
     * Setting a time step sets the count to -1, but positionIncrement never divides by it because
     * keyTimeIncrement is then no longer unset. The step must be positive.
     */
    override public fun setKeyTimeIncrement(keyTimeIncrement: Long) {
        Assertions.checkArgument(keyTimeIncrement > 0)
        this.keyCountIncrement = -1
        this.keyTimeIncrement = keyTimeIncrement
    }

    /**
     * Setting a count clears any fixed time step, so positionIncrement goes back to duration /
     * count.
     */
    override public fun setKeyCountIncrement(keyCountIncrement: Int) {
        Assertions.checkArgument(keyCountIncrement > 0)
        this.keyCountIncrement = keyCountIncrement
        keyTimeIncrement = C.TIME_UNSET
    }

    /**
     * Refreshes the content description with the formatted time on every position update, then
     * redraws.
     */
    override public fun setPosition(position: Long) {
        this.position = position
        contentDescription = this.progressText
        updateBarLayout()
    }

    public fun getScrubPosition(): Long {
        return this.scrubPosition
    }

    public fun getScrubberColor(): Int {
        return scrubberPaint.color
    }

    override public fun setBufferedPosition(bufferedPosition: Long) {
        this.bufferedPosition = bufferedPosition
        updateBarLayout()
    }

    public fun getPosition(): Long {
        return this.position
    }

    /**
     * If the duration becomes unknown during a scrub, the scrub is reported as canceled before the
     * layout update.
     */
    override public fun setDuration(duration: Long) {
        this.duration = duration
        if (this.scrubbing && duration == C.TIME_UNSET) {
            this.stopScrubbing(true)
        }
        updateBarLayout()
    }

    public fun getDuration(): Long {
        return this.duration
    }

    override public fun getPreferredUpdateDelay(): Long {
        return 0
    }

    /**
     * Disabling the view mid-scrub ends the scrub as canceled; onTouchEvent and onKeyDown also
     * ignore input while disabled.
     */
    override public fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (this.scrubbing && !enabled) {
            this.stopScrubbing(true)
        }
    }

    override public fun addListener(listener: TimeBar.OnScrubListener) {
        this.listeners.add(listener)
    }

    override public fun removeListener(listener: TimeBar.OnScrubListener) {
        this.listeners.remove(listener)
    }

    /**
     * Both arrays must be non-null whenever the count is non-zero. They are stored by reference,
     * and drawTimeBar reads the first adGroupCount entries.
     */
    override public fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
        Assertions.checkArgument(
            adGroupCount == 0 || (adGroupTimesMs != null && playedAdGroups != null))
        this.adMarkerCount = adGroupCount
        this.adMarkerTimesMs = adGroupTimesMs
        this.playedAdMarkers = playedAdGroups
        updateBarLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are not consumed while disabled or without a positive duration.
        if (!isEnabled || duration <= 0) {
            return false
        }
        val touchPosition = getRelativeTouchPoint(event)
        val x = touchPosition?.x
        val y = touchPosition?.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if(x != null && y != null) {
                    // A drag starts only inside the touch-target rectangle; the bar jumps to the
                    // touch x before listeners get onScrubStart.
                    if(isInBounds(x.toFloat(), y.toFloat())) {
                        updatePlayedBar(x.toFloat())
                        startScrubbing()
                        scrubPosition = getScrubberPosition()
                        updateBarLayout()
                        invalidate()
                        return true
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {

                if(scrubbing) {
                    if(y != null) {
                        // Dragging far above the bar moves the scrubber at a third of the finger's speed.
                        if(y < this.touchYThreshold) {
                            // lastTouchX stays fixed while above the threshold, so the bar sits at
                            // a third of the finger's offset from that anchor. For example, an
                            // anchor of 300 and a finger at 420 place it at 300 + 120 / 3 = 340.
                            val relativeX = if(x != null) x - this.lastTouchX else null
                            if(relativeX != null) {
                                updatePlayedBar((this.lastTouchX + relativeX / 3).toFloat())
                            }
                        } else if(x != null) {
                            this.lastTouchX = x
                            updatePlayedBar(x.toFloat())
                        }
                    }
                    // Every move, including one with no coordinates, re-derives the position from
                    // the bar and notifies listeners.
                    this.scrubPosition = getScrubberPosition()

                    for (listener in this.listeners) {
                        listener.onScrubMove(this, this.scrubPosition)
                    }
                    updateBarLayout()
                    this.invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if(scrubbing) {
                    // ACTION_CANCEL ends the scrub as canceled; ACTION_UP commits it.
                    this.stopScrubbing(if (event.action == MotionEvent.ACTION_CANCEL) true else false)
                    return true
                }

            }

            else -> {

            }
        }
        // Moves and ups outside a scrub, and all other actions, fall through unconsumed.
        return false
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override public fun onDraw(canvas: Canvas) {
        // save and restore keep the canvas state the same before and after drawing.
        canvas.save()
        drawTimeBar(canvas as Canvas?)
        drawScrubber(canvas as Canvas?)
        canvas.restore()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to the touch-target height; EXACTLY uses the given size and AT_MOST caps
        // the default. Width always takes the spec's size.
        var height: Int = touchTargetHeight
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height =
                if (heightMode == MeasureSpec.EXACTLY) {
                    heightSize
                } else {
                    min(height, heightSize)
                }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    public override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Offset that centres the touch target vertically. For example, a 40 px tall view with a
        // 26 px target gives 7; a 4 px bar then starts at 7 + 11 = 18.
        val center: Int = (bottom - top - touchTargetHeight) / 2
        val progressLeft = getPaddingLeft()
        val progressRight: Int = right - left - getPaddingRight()
        val progressCenter: Int = center + (touchTargetHeight - barHeight) / 2
        bounds.set(progressLeft, center, progressRight, center + touchTargetHeight)
        // The track is inset by scrubberPadding on both sides, so the scrubber circle stays inside
        // the view at either end.
        progressBounds.set(
            bounds.left + this.scrubberPadding,
            progressCenter,
            bounds.right - this.scrubberPadding,
            progressCenter + this.barHeight)
        updateBarLayout()
    }

    @TargetApi(14)
    public override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            event.text.add(this.progressText)
        }
        // Reports the DefaultTimeBar class name so accessibility services treat this view like the
        // standard media3 time bar.
        event.className = DefaultTimeBar::class.java.getName()
    }

    @TargetApi(21)
    public override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = DefaultTimeBar::class.java.getCanonicalName()
        info.contentDescription = this.progressText
        // Scroll actions are offered only when there is a positive duration to seek within.
        if (duration <= 0) {
            return
        }
        if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
        } else if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)
        }
    }

    @TargetApi(16)
    public override fun performAccessibilityAction(action: Int, args: Bundle?): Boolean {
        if (super.performAccessibilityAction(action, args)) {
            return true
        }
        if (duration <= 0) {
            return false
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            // Each scroll is a complete one-step scrub: start, move and a non-canceled stop, all
            // within this call.
            if (scrubBy(positionIncrement)) {
                stopScrubbing(false)
            }
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            if (scrubBy(-positionIncrement)) {
                stopScrubbing(false)
            }
        } else {
            return false
        }
        // Sent even when the step changed nothing; onInitializeAccessibilityEvent adds the
        // progress text to this event type.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!isEnabled) {
            return super.onKeyDown(keyCode, event)
        }
        // Read once so both arrow directions use the same step.
        val positionIncrement = this.positionIncrement
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (scrubBy(-positionIncrement)) {
                    // Each arrow press reposts the stop task, so the scrub commits one second
                    // after the last press in a series.
                    removeCallbacks(stopScrubbingTask)
                    postDelayed(stopScrubbingTask, 1000L)
                    return true
                } else return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (scrubBy(positionIncrement)) {
                    removeCallbacks(stopScrubbingTask)
                    postDelayed(stopScrubbingTask, 1000L)
                    return true
                } else return super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Center or Enter commits a pending key scrub at once instead of waiting for the
                // delayed task; when not scrubbing, the key goes to the superclass.
                if (scrubbing) {
                    removeCallbacks(stopScrubbingTask)
                    stopScrubbingTask.run()
                    return true
                }
            }
            else -> {
            run {
                return super.onKeyDown(keyCode, event)
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
