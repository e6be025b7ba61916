/*
 * Wraps another drawable and draws it scaled around its center, with the scale swinging between
 * minScale and maxScale while the pulse runs. start() sets up an infinitely reversing
 * AlphaAnimation held in PulseState. Each draw() reads the animation's current alpha, maps it onto
 * the scale range for the next frame and invalidates itself, so drawing keeps looping until
 * stop(). The wrapped drawable and every tunable value live in PulseState, which is also the
 * ConstantState used to clone this drawable. Invalidate and schedule requests from the wrapped
 * drawable are forwarded to this drawable's own callback.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.Transformation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PulseDrawable private constructor(pulsingState: PulseState?, res: Resources?) :
    Drawable(), Drawable.Callback, Animatable {
    val tag: String = PulseDrawable::class.java.simpleName
    /**
     * Holds the wrapped drawable, the scale range and the animation objects; mutate() swaps it for
     * a copy.
     */
    var state: PulseState
    /**
     * Ensures mutate() copies the state only once per instance.
     */
    var mutated = false

    // reusable rect for the gravity-applied bounds
    val tmpRect = Rect()

    @SuppressLint("NewApi")
    fun currentCallback(): Drawable.Callback? {
        return callback
    }

    /**
     * The copied state re-creates the wrapped drawable from its ConstantState with this as
     * callback, so this instance stops sharing it with others. The copy keeps minScale, maxScale,
     * duration, useBounds and reverse, and starts stopped at minScale.
     */
    open override fun mutate(): PulseDrawable {
        // Anything we mutate needs to also mutate our backing drawable
        if (!mutated && super.mutate() === this) {
            state = PulseState(state, this, null)
            mutated = true
        }
        return this
    }

    /**
     * Passing the current drawable again does nothing. The new drawable gets bounds only on the
     * next onBoundsChange, because this method sets none.
     */
    fun setDrawable(drawable: Drawable?) {
        if (state.drawable !== drawable) {
            if (state.drawable != null) {
                // prevents callback memory leak
                state.drawable!!.callback = null
            }
            state.drawable = drawable
            if (state.drawable != null) {
                state.drawable!!.callback = this
            }
        }
    }

    /**
     * Read only in start(), and start() returns early while running, so a new duration applies
     * after stop() and start().
     */
    fun setDuration(duration: Long) {
        state.duration = duration
    }

    open override fun draw(canvas: Canvas) {
        if (state.drawable == null) {
            return
        }

        // Both rects only supply the pivot. With useBounds it is the full bounds; otherwise it is
        // the centered rect computed in onBoundsChange.
        val pulseRect = if (state.isUseBounds) bounds else tmpRect

        // save the canvas before doing anything with it
        val restoreCount = canvas.save()

        // For bounds (0,0,200,100) the pivot is (100,50), and a scale of 0.5 draws the child into
        // (50,25,150,75). A fresh state has scale 0, so nothing is visible until a running frame
        // has updated it.
        canvas.scale(
            state.scale, state.scale,
            (pulseRect.left + pulseRect.width() / 2).toFloat(),
            (pulseRect.top + pulseRect.height() / 2).toFloat()
        )

        // draw the backing drawable
        state.drawable?.draw(canvas)

        // restore to the previous canvas state; removes any scaling, etc
        canvas.restoreToCount(restoreCount)

        // The new scale is computed after drawing, so it affects the next frame. With min 0.5, max
        // 1.0 and alpha 0.4, scale becomes 0.5+0.5*0.4=0.7, or 0.8 when reverse uses 1-0.4.
        if (state.isRunning2) {
            val animationTime = AnimationUtils.currentAnimationTimeMillis()
            // Fills the shared Transformation for the current animation time. Its alpha swings
            // between 0 and 1 and drives the scale.
            state.animation?.getTransformation(animationTime, state.transformation)
            val alpha = state.transformation?.alpha

            if (alpha != null) {
                state.scale =
                    state.minScale + (state.maxScale - state.minScale) * (if (state.isReverse) 1.0f - alpha else alpha)
            }
            // Requests another draw, which keeps the loop alive. stop() only clears the flag, so
            // the loop ends at the next draw.
            invalidateSelf()
        }
    }

    /**
     * minScale and maxScale are read on every running frame in draw(), so changes show on the next
     * frame.
     */
    fun setFromScale(fromScale: Float) {
        state.minScale = fromScale
    }

    /**
     * Like duration, this is copied into the animation only by start().
     */
    fun setStartOffset(startOffset: Long) {
        state.startOffset = startOffset
    }

    fun setToScale(toScale: Float) {
        state.maxScale = toScale
    }

    /**
     * Combines this drawable's own configurations with those recorded in the state and those of
     * the wrapped drawable.
     */
    open override fun getChangingConfigurations(): Int {
        return (super.getChangingConfigurations()
                or state.getBaseChangingConfigurations()
                or (if (state.drawable != null) state.drawable!!.getChangingConfigurations() else 0))
    }

    /**
     * Returns the state only if the wrapped drawable can itself be cloned, or if the state came
     * from a copy. Before returning, it records this drawable's configurations in the state.
     */
    open override fun getConstantState(): Drawable.ConstantState? {
        if (state.isConstantStateReady()) {
            state.setChangingConfigurations(super.getChangingConfigurations())
            return state
        }

        return null
    }

    open override fun getIntrinsicHeight(): Int {
        // -1 tells callers there is no intrinsic size when nothing is wrapped.
        return if (state.drawable != null) state.drawable!!.getIntrinsicHeight() else -1
    }

    open override fun getIntrinsicWidth(): Int {
        return if (state.drawable != null) state.drawable!!.getIntrinsicWidth() else -1
    }

    open override fun getOpacity(): Int {
        return if (state.drawable != null) state.drawable!!.getOpacity() else PixelFormat.TRANSLUCENT
    }

    open override fun getPadding(padding: Rect): Boolean {
        return if (state.drawable != null) state.drawable!!.getPadding(
            padding
        ) else {
            // clear padding if drawable is null
            padding.set(0, 0, 0, 0)
            false
        }
    }

    /**
     * Passes this rather than who, so the host invalidates the wrapper that actually draws the
     * child.
     */
    open override fun invalidateDrawable(who: Drawable) {
        // propagate invalidate call to the callback
        currentCallback()?.invalidateDrawable(this)
    }

    open override fun isRunning(): Boolean {
        return state.isRunning2
    }

    open override fun isStateful(): Boolean {
        return if (state.drawable != null) state.drawable!!.isStateful() else false
    }

    /**
     * With useBounds the child fills the bounds. Otherwise it is centered at its intrinsic size;
     * for example, bounds of 200x100 and a 40x40 child give tmpRect (80,30,120,70).
     */
    open override fun onBoundsChange(bounds: Rect) {
        if (state.drawable != null) {
            if (state.isUseBounds) {
                // use the parents drawable bounds
                state.drawable!!.bounds = bounds
            } else {
                // otherwise, apply the gravity to the backing drawable
                Gravity.apply(
                    Gravity.CENTER,
                    getIntrinsicWidth(),
                    getIntrinsicHeight(),
                    bounds,
                    tmpRect
                )
                state.drawable!!.bounds = tmpRect
            }
        }
    }

    /**
     * Bounds are reapplied because the child's intrinsic size may change with its level. Returning
     * true always reports a change.
     */
    open override fun onLevelChange(level: Int): Boolean {
        if (state.drawable != null) {
            state.drawable!!.level = level
        }

        val bounds = bounds
        onBoundsChange(bounds)
        return true
    }

    /**
     * Returns whether the child's state changed, after reapplying bounds in case its intrinsic
     * size changed.
     */
    open override fun onStateChange(stateSet: IntArray): Boolean {
        val modified: Boolean = if (state.drawable != null) {
            state.drawable!!.setState(stateSet)
        } else {
            false
        }

        val bounds = bounds
        onBoundsChange(bounds)
        return modified
    }

    open override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
        // propagate schedule call to the callback
        currentCallback()?.scheduleDrawable(this, what, whenMillis)
    }

    open override fun setAlpha(alpha: Int) {
        if (state.drawable != null) state.drawable!!.alpha = alpha
    }

    open override fun setColorFilter(filter: ColorFilter?) {
        if (state.drawable != null) state.drawable!!.colorFilter = filter
    }

    open override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (state.drawable != null) state.drawable!!.setVisible(visible, restart)
        return super.setVisible(visible, restart)
    }

    /**
     * Reuses an existing animation and transformation, resetting them, and creates them only on
     * the first start. Without a preset interpolator it defaults to ease-out.
     */
    open override fun start() {
        if (state.isRunning2) {
            // already running
            return
        }

        if (state.interpolator == null) {
            // provide a default interpolator
            state.interpolator = PulseInterpolator(PulseInterpolator.Mode.OUT)
        }

        if (state.transformation == null) {
            // create a new transformation
            state.transformation = Transformation()
        } else {
            state.transformation?.clear()
        }

        if (state.animation == null) {
            // create a new animation
            state.animation = AlphaAnimation(0f, 1f)
        } else {
            state.animation?.reset()
        }
        // REVERSE with INFINITE runs alpha 0→1→0 without end, so the scale goes min→max→min.
        state.animation!!.repeatMode = Animation.REVERSE
        state.animation!!.repeatCount = Animation.INFINITE
        state.animation!!.duration = state.duration
        state.animation!!.interpolator = state.interpolator

        // -1 is Animation.START_ON_FIRST_FRAME: the clock starts at the first getTransformation
        // call in draw(), after which startOffset delays the pulse.
        state.animation!!.setStartTime(-1)
        state.animation!!.startOffset = state.startOffset

        state.running = true

        // queue ourselves to run
        invalidateSelf()
    }

    /**
     * Leaves scale at its last value, so later draws keep showing the child at that size.
     */
    open override fun stop() {
        state.running = false
    }

    open override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // propagate unschedule call to the callback
        currentCallback()?.unscheduleDrawable(this, what)
    }

    /**
     * Runs after the property initializers. It builds the state either as a copy of pulsingState
     * or with defaults when pulsingState is null.
     */
    init {
        this.state = PulseState(pulsingState, this, res)
    }

    constructor() : this(null, null)

    constructor(drawable: Drawable?) : this(null, null) {
        setDrawable(drawable)
    }

    /**
     * newDrawable passes this state as the source, and PulseDrawable's init copies it, so each new
     * drawable gets its own state and its own cloned child.
     */
    class PulseState(source: PulseState?, owner: PulseDrawable?, res: Resources?) :
        Drawable.ConstantState() {
        private var changingConfigurations = 0
        private var constantStateReady = false
        private var constantStateChecked = false
        var minScale: Float = 0.5f
        var maxScale: Float = 1.0f
        /**
         * The current draw scale; draw() updates it on each running frame.
         */
        var scale: Float = 0.0f
        var drawable: Drawable? = null
        var duration: Long = 1000
        var startOffset: Long = 0
        /**
         * True makes the child fill the full bounds; false centers it at intrinsic size.
         */
        var useBounds: Boolean = true
        var reverse: Boolean = false
        var running: Boolean = false
        var interpolator: Interpolator? = null
        var transformation: Transformation? = null
        var animation: AlphaAnimation? = null

        init {
            if (source != null) {
                drawable = (if (res != null)
                    source.drawable?.constantState?.newDrawable(res)
                else source.drawable?.constantState?.newDrawable())?.also {
                    it.callback = owner
                }
                minScale = source.minScale
                scale = source.minScale
                maxScale = source.maxScale
                duration = source.duration
                useBounds = source.useBounds
                reverse = source.reverse
                running = false

                // A copied state is marked ready without checking its child's ConstantState.
                constantStateChecked = true
                constantStateReady = true
            }
        }

        /**
         * Checks once and caches the answer, so a later change of drawable does not update it.
         */
        fun isConstantStateReady(): Boolean {
            if (!constantStateChecked) {
                constantStateReady = (drawable?.constantState != null)
                constantStateChecked = true
            }
            return constantStateReady
        }

        val isRunning2: Boolean
            get() = running

        val isReverse: Boolean
            get() = reverse

        fun getBaseChangingConfigurations(): Int {
            return changingConfigurations
        }

        val isUseBounds: Boolean
            get() = useBounds

        open override fun getChangingConfigurations(): Int {
            return changingConfigurations
        }

        fun setChangingConfigurations(configuration: Int) {
            changingConfigurations = configuration
        }

        open override fun newDrawable(): Drawable {
            return PulseDrawable(this, null)
        }

        open override fun newDrawable(res: Resources?): Drawable {
            return PulseDrawable(this, res)
        }
    }

    /**
     * Maps t in 0..1 through sine curves. At t=0.5, IN gives 1-cos(π/4)≈0.293, OUT gives
     * sin(π/4)≈0.707 and INOUT gives 0.5.
     */
    class PulseInterpolator(val type: Mode) : Interpolator {

        fun easeIn(t: Float): Float {
            return (-Math.cos(t * (Math.PI / 2)) + 1).toFloat()
        }

        fun easeInOut(t: Float): Float {
            return (-0.5f * (Math.cos(t * Math.PI) - 1)).toFloat()
        }

        fun easeOut(t: Float): Float {
            return Math.abs(Math.sin(t * (Math.PI / 2))).toFloat()
        }

        override fun getInterpolation(t: Float): Float {
            return when (type) {
                Mode.IN -> easeIn(t)
                Mode.OUT -> easeOut(t)
                Mode.INOUT -> easeInOut(t)
                else -> 0.0f
            }
        }

        enum class Mode {
            IN,
            OUT,
            INOUT
        }
    }
}
