package com.meldalia.cloud.tej.client.fonticon

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import jio.cloud.drive.log.JioLog

import unnamed.ColorResourceIds
import unnamed.TypefaceCache

/**
 * Drawable for the font icon.
 * It is used to draw a single icon character with the one color provided in static
 * or stateful [ColorStateList].
 */
class FontDrawable(private val mContext: Context, iconText: CharSequence?,
                   iconColor: ColorStateList?, backgroundColor: ColorStateList?, iconFont: Typeface?, padding: Int?,
                   inEditMode: Boolean?) : Drawable() {
    private var mTxtRect: Rect
    private var mBadgePaint: Paint? = null
    private var mTextPaint: Paint? = null
    private var mIsActionbarIcon = false
    private var mCount: String
    private var mIsActionbarIconCount = false
    lateinit var mPaint: Paint
    private val mPath: Path?
    private val mPathBounds: RectF?
    private var mIconText: CharSequence? = null
    private var mIconColor: ColorStateList? = null
    private var mIconColorBackground: ColorStateList? = null
    private var mIconFont: Typeface? = null
    private var mCurIconColor = 0
    private var mAlpha = 255
    private var mPadding: Int? = null
    private var mInEditMode: Boolean? = null
    /**
     * Creates a new instance of FontDrawable.
     *
     * @param context
     * The `Context` object to resolve attributes and resources of the current theme.
     * @param iconText
     * The icon character(s) to draw.
     * @param iconColor
     * The [ColorStateList] with color information whether the color should be
     * mixed with the drawable`s alpha channel.
     * @param iconFont
     * The typeface (in Android`s domain) of the icon.
     */
    init {
        mTxtRect = Rect()
        mCount = ""
        mPaint = Paint()
        mPaint.let {
            // Anti-aliasing and subpixel positioning keep the glyph outline smooth when it is
            // scaled to fit the bounds.
            it.flags = it.flags or (Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
        }
        mPath = Path()
        mPathBounds = RectF()
        if (iconText != null) {
            mIconText = iconText
        }
        if (iconColor != null) {
            mIconColor = iconColor
        }
        if (backgroundColor != null) {
            mIconColorBackground = backgroundColor
        }
        if (iconFont != null) {
            mIconFont = iconFont
        }
        if (padding != null) {
            mPadding = padding
        }
        if (inEditMode != null) {
            mInEditMode = inEditMode
        }
        mPaint.typeface = mIconFont
        val outValue = TypedValue()
        if (mContext.getTheme() != null && mContext.getTheme().resolveAttribute(
                        android.R.attr.actionBarSize, outValue, true)) {
            ACTIONBAR_SIZE = TypedValue.complexToDimensionPixelSize(outValue.data, mContext.getResources()?.displayMetrics)
        }
        // Picks the starting paint color from the initial drawable state. With no icon color the
        // paint keeps color 0, which is fully transparent.
        updateIconColors()
    }
    /**
     * Converts this [FontDrawable] to an icon for the action bar.
     *
     * @return This instance of [FontDrawable] for chaining.
     */
    fun asActionbarIcon(): FontDrawable {
        // Also makes getIntrinsicWidth/Height report ACTIONBAR_SIZE, so layouts size the drawable
        // to the action bar.
        mIsActionbarIcon = true
        setBounds(0, 0, ACTIONBAR_SIZE, ACTIONBAR_SIZE)
        invalidateSelf()

        return this
    }
    /**
     * Same as asActionbarIcon, plus a badge showing count. A count longer than two characters is
     * drawn as "99+".
     */
    fun asActionbarIconCount(count: String): FontDrawable {
        mIsActionbarIcon = true
        mCount = count
        mIsActionbarIconCount = true
        setBounds(0, 0, ACTIONBAR_SIZE, ACTIONBAR_SIZE)
        invalidateSelf()

        return this
    }
    /**
     * Converts this [FontDrawable] to an icon.
     *
     * @param size
     * The width and height of the new icon.
     * @return This instance of [FontDrawable] for chaining.
     */
    fun asIcon(size: Int): FontDrawable {
        setBounds(0, 0, size, size)
        invalidateSelf()
        return this
    }
    override fun draw(canvas: Canvas) {
         // A null edit-mode flag draws nothing. The Builder always passes false unless
         // inEditMode(true) is called.
         if(mInEditMode!=null){
            if(!mInEditMode!! && mIconText!=null) {
                val bounds = createPaddingBounds()
                if (bounds != null) {
                    // The glyph is sized to the shorter side of the padded box so it fits both
                    // ways.
                    mPaint.textSize = Math.min(bounds.width(), bounds.height()).toFloat()
                    // The outline is laid out with its baseline at the box height. offsetIcon then
                    // recenters it from its measured bounds, so the exact font metrics do not
                    // matter.
                    mIconText.toString().let { mPath!!.let { it1 -> mPaint.getTextPath(it, 0, it.length, 0.0f, bounds.height().toFloat(), it1) } }
                    mPathBounds?.let { mPath?.computeBounds(it, true) }
                    offsetIcon(bounds)
                }
                // Without padding, bounds is null and the path from the last draw is reused. On
                // the first draw that path is empty.
                mPath?.close()
                mPath?.let { canvas.drawPath(it, mPaint) }
                if (mIsActionbarIconCount) {
                    // 10dp converted to pixels. It is used as the badge text size.
                    val r = dpToPixels(mContext, 10f).toFloat()
                    mBadgePaint = Paint().apply {
                        color = ContextCompat.getColor(mContext, ColorResourceIds.home_dot)
                    }
                    mBadgePaint?.isAntiAlias = true
                    mBadgePaint?.setStyle(Paint.Style.FILL)
                    mTextPaint = Paint().apply {
                        color = Color.WHITE
                    }
                    mTextPaint?.typeface = Typeface.DEFAULT
                    mTextPaint?.textSize = r
                    mTextPaint?.isAntiAlias = true
                    mTextPaint?.textAlign = Paint.Align.CENTER
                    bounds?.let { bounds ->
                        val boundsW = (bounds.right - bounds.left).toFloat()
                        val boundsH = (bounds.bottom - bounds.top).toFloat()
                        val maxr = Math.max(boundsW, boundsH)
                        // Worked example for 96x96 padded bounds: maxr = 96, offset = 24, centre =
                        // (76, 19), radius = 29, or 30 for counts longer than two characters.
                        val offset = maxr / 2 / 2
                        val offsetX = (boundsW - offset - 1 + 5).toFloat()
                        val offsetY = (offset - 5).toFloat()
                        mBadgePaint?.let {
                            if (mCount.length <= 2) {
                                // Radii are truncated to whole pixels. The wider circle leaves
                                // room for the three-character "99+".
                                canvas.drawCircle(offsetX, offsetY, (offset + 5.5).toInt().toFloat(), it)
                            } else {
                                canvas.drawCircle(offsetX, offsetY, (offset + 6.5).toInt().toFloat(), it)
                            }
                        }
                        mTextPaint?.getTextBounds(mCount, 0, mCount.length, mTxtRect)
                        val textH = mTxtRect.bottom - mTxtRect.top
                        // Text is centred horizontally by Align.CENTER. Adding half the measured
                        // text height puts its vertical middle on the circle centre.
                        val textY = offsetY + textH / 2.0f
                        mTextPaint?.let {
                            if (mCount.length > 2) {
                                canvas.drawText("99"+"+", offsetX, textY, it)
                            } else {
                                canvas.drawText(mCount, offsetX, textY, it)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns null when no padding is set, which makes draw skip rebuilding the path and skip the
     * badge.
     */
    private fun createPaddingBounds(): Rect? {
        val copyBounds: Rect = Rect(bounds)
        var bounds: Rect?
        val padding = mPadding
            bounds = if (padding != null) {
                Rect(copyBounds.left + padding, copyBounds.top + padding,
                    copyBounds.right - padding, copyBounds.bottom - padding)
            } else {
                null
            }
        return bounds
    }

    private fun offsetIcon(bounds: Rect) {
        if(mPathBounds != null) {
            // Moves the path's measured centre onto the box centre. Example: box centre (48, 48)
            // and path bounds left 2, top 10, size 60x70 give a shift of (16, 3).
            val translateX = bounds.centerX() - mPathBounds.width() / 2 - mPathBounds.left
            val translateY = bounds.centerY() - mPathBounds.height() / 2 - mPathBounds.top
            mPath?.offset(translateX, translateY)
        }
    }

    override fun getIntrinsicHeight(): Int {
        return if (mIsActionbarIcon) ACTIONBAR_SIZE else super.getIntrinsicHeight()
    }
    override fun getIntrinsicWidth(): Int {
        return if (mIsActionbarIcon) ACTIONBAR_SIZE else super.getIntrinsicWidth()
    }
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
    /**
     * Always stateful, so state changes reach onStateChange. Only a stateful icon color actually
     * updates the paint.
     */
    override fun isStateful(): Boolean {
        return true
    }
    override fun onStateChange(state: IntArray): Boolean {
        if (mIconColor != null && mIconColor!!.isStateful) {
            updateIconColors()
            invalidateSelf()
        }
        // The base Drawable implementation returns false, so callers are not told the appearance
        // changed. invalidateSelf above triggers the redraw.
        return super.onStateChange(state)
    }
    override fun setAlpha(alpha: Int) {
        mAlpha = alpha
        mPaint.alpha = Color.alpha(mCurIconColor) * mAlpha / 255
    }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }
    fun setIconCode(code: Int) {
        // Character.toChars throws IllegalArgumentException for an invalid code point. A code
        // point above U+FFFF becomes a two-char surrogate pair.
        val charArray = Character.toChars(code)
        setIconText(String(charArray))
    }
    /**
     * Sets the icon resource for this [FontDrawable] by resource ID.
     *
     * @param iconResId
     * The icon character(s) to draw specified by a resource ID.
     */
    fun setIconCodeRes(@IntegerRes iconResId: Int) {
        // The integer resource is read as a Unicode code point.
        mContext.getResources()?.let { setIconCode(it.getInteger(iconResId)) }
    }
    /**
     * Sets a static icon color for this [FontDrawable].
     *
     * @param color
     * The color of the font icon character.
     */
    fun setIconColor(color: Int) {
        setIconColor(ColorStateList.valueOf(color))
    }
    fun setIconColorBackground(color: Int) {
        setIconColorBackground(ColorStateList.valueOf(color))
    }
    /**
     * Sets the `ColorStateList` resource for this [FontDrawable] by
     * resource ID.
     *
     * @param iconColorResId
     * The `ColorStateList` object containing the color state
     * definition for the icon.
     */
    fun setIconColorBackgroundRes(@ColorRes iconColorResId: Int) {
        setIconColorBackground(mContext.getResources()?.getColorStateList(iconColorResId))
    }
    /**
     * Sets the `ColorStateList` resource for this [FontDrawable] by
     * resource ID.
     *
     * @param iconColorResId
     * The `ColorStateList` object containing the color state
     * definition for the icon.
     */
    fun setIconColorRes(@ColorRes iconColorResId: Int) {
        setIconColor(mContext.getResources()?.getColorStateList(iconColorResId))
    }
    fun setIconFont(font: String?) {
        setIconFont(TypefaceCache.loadTypeface(mContext.getAssets(), font.toString()))
    }
    fun setIconPadding(paddingPx: Int) {
        mPadding = paddingPx
        invalidateSelf()
    }
    /**
     * Sets the padding in density pixels. This padding defines a margin
     * around the icon.
     *
     * @param paddingDp
     * The padding around the icon.
     */
    fun setIconPaddingDP(paddingDp: Int) {
        setIconPadding(dpToPixels(mContext, paddingDp.toFloat()))
    }
    fun setIconText(text: CharSequence?) {
        mIconText = text
        invalidateSelf()
    }
    fun setIconTextRes(@StringRes iconResId: Int) {
        setIconText(mContext.getText(iconResId))
    }
    private fun updateIconColors() {
        try {
            // Unmatched states fall back to 0 (transparent). The paint color is only reassigned
            // when the resolved color changes.
            val color = mIconColor?.getColorForState(getState(), 0)
            if (color == null || color != mCurIconColor) {
                if (color != null) {
                    mCurIconColor = color
                }
                mPaint.color = mCurIconColor
                mPaint.alpha = Color.alpha(mCurIconColor) * mAlpha / 255
            }
        } catch (e: Exception) {
            mCurIconColor = 0
            mPaint.color = mCurIconColor
        }
    }
    fun setIconColor(mIconColor: ColorStateList?) {
        if (mIconColor == null) {
            // Null is rejected with IllegalArgumentException. The FontView wrappers pass null
            // through, so they throw too.
            throw IllegalArgumentException("Color must not be null.")
        }
        this.mIconColor = mIconColor
        updateIconColors()
        invalidateSelf()
    }
    fun setIconColorBackground(mIconColorBackground: ColorStateList?) {
        if (mIconColorBackground == null) {
            throw IllegalArgumentException("Color must not be null.")
        }
        this.mIconColorBackground = mIconColorBackground
        // Recomputes only from the icon color. The background list is stored but does not change
        // the paint here.
        updateIconColors()
        invalidateSelf()
    }
    fun getIconColor(): ColorStateList? {
        return mIconColor
    }
    fun getIconColorBackground(): ColorStateList? {
        return mIconColorBackground
    }
    fun setIconFont(mIconFont: Typeface?) {
        // Null is rejected. Use the constructor or Builder to leave the font unset.
        if (mIconFont == null) {
            throw IllegalArgumentException("Font must not be null.")
        }
        this.mIconFont = mIconFont
        mPaint.typeface = this.mIconFont
        invalidateSelf()
    }
    fun getIconFont(): Typeface? {
        return mIconFont
    }
    fun getIconText(): CharSequence? {
        return mIconText
    }
    companion object {
        private var ACTIONBAR_SIZE = 0

        private fun dpToPixels(context: Context, dp: Float): Int {
            // Truncates toward zero. For example, 10dp at density 2.625 is 26.25, which becomes 26
            // px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()).toInt()
        }
    }
    /**
     * A builder to create a [FontDrawable] instance.
     */
    class Builder(private val mContext: Context) {
        private var mIconText: CharSequence? = null
        private var mIconColor: ColorStateList? = null
        private var mBackgroundColor: ColorStateList? = null
        private var mIconFont: Typeface? = null
        private var mPadding: Int = 0
        /**
         * Defaults give padding 0 and non-edit mode, so a built drawable passes both draw
         * preconditions without extra calls.
         */
        private var mInEditMode = false
        /**
         * Sets a static background color for this builder.
         *
         * @param backgroundColor
         * The background color.
         * @return This builder for chaining.
         */
        fun backgroundColorRes(backgroundColor: Int): Builder {
            // The argument is wrapped directly as a color value. It is not resolved as a resource
            // ID.
            return backgroundColor(ColorStateList.valueOf(backgroundColor))
        }
        /**
         * Creates a new [FontDrawable] with the given parameters set so
         * far.
         *
         * @return A new `FontDrawable` instance.
         */
        fun build(): FontDrawable {
            // Falls back to the shared FontHolder typeface only when it is already loaded.
            // Otherwise the font stays null and the paint uses the default typeface.
            if (mIconFont == null) {
                val holder = FontHolder.getInstance()
                if (holder != null && holder.isLoaded) {
                    mIconFont = holder.typeface
                } else {
                    JioLog.w("Print", "The iconic font is not set.")
                }
            }
            return FontDrawable(mContext, mIconText, mIconColor, mBackgroundColor, mIconFont, mPadding, mInEditMode)
        }
        fun iconCode(code: Int): Builder {
            val charArray = Character.toChars(code)
            return iconText(String(charArray))
        }
        /**
         * Sets the icon resource for this builder by resource ID.
         *
         * @param iconResId
         * The icon character(s) to draw specified by a resource ID.
         * @return This builder for chaining.
         */
        fun iconCodeRes(@IntegerRes iconResId: Int): Builder {
            return iconCode(mContext.getResources().getInteger(iconResId))
        }
        /**
         * Sets the `ColorStateList` for this builder.
         *
         * @param iconColor
         * The `ColorStateList` with color information whether the
         * color should be mixed with the drawable`s alpha channel.
         * @return This builder for chaining.
         */
        fun iconColor(iconColor: ColorStateList?): Builder {
            this.mIconColor = iconColor
            return this
        }
        /**
         * Sets the `ColorStateList` resource for this builder by resource
         * ID.
         *
         * @param iconColorResId
         * The `ColorStateList` object containing the color state
         * definition for the icon.
         * @return This builder for chaining.
         */
        fun iconColorRes(@ColorRes iconColorResId: Int): Builder {
            return iconColor(mContext.getResources().getColorStateList(iconColorResId))
        }
        /**
         * Sets the typeface of the icon for this builder, loaded from the
         * assets.
         *
         * @param assetsPath
         * The path of the icon font in the assets.
         *
         * @return This builder for chaining, or `null` if `assetsPath` is `null`.
         */
        fun iconFont(assetsPath: String?): Builder? {
            // Returns null for a null path, so chained calls after it need ?. instead of plain
            // dots.
            return if (assetsPath != null) {
                iconFont(TypefaceCache.loadTypeface(mContext.assets, assetsPath))
            } else null
        }
        /**
         * Sets the icon resource for this builder by resource ID.
         *
         * @param iconResId
         * The icon character(s) to draw specified by a resource ID.
         * @return This builder for chaining.
         */
        fun iconTextRes(@StringRes iconResId: Int): Builder {
            return iconText(mContext.getString(iconResId))
        }
        /**
         * Sets the padding in density pixels. This padding defines a margin
         * around the icon.
         *
         * @param paddingDp
         * The padding around the icon.
         */
        fun setPaddingDp(paddingDp: Int): Builder {
            return setPaddingPx(dpToPixels(mContext, paddingDp.toFloat()))
        }
        /**
         * Sets a static icon color for this builder.
         *
         * @param iconColor
         * The color of the font icon character.
         *
         * @return This builder for chaining.
         */
        fun iconColor(iconColor: Int): Builder {
            return iconColor(ColorStateList.valueOf(iconColor))
        }
        /**
         * Sets the typeface of the icon for this builder.
         *
         * @param font
         * The typeface (in Android`s domain) of the icon.
         *
         * @return This builder for chaining.
         */
        fun iconFont(font: Typeface?): Builder {
            mIconFont = if (font == null) {
                // Null is rejected with IllegalArgumentException instead of clearing a font set
                // earlier.
                throw IllegalArgumentException("Font must not be null.")
            } else {
                font
            }
            return this
        }
        /**
         * Sets the `ColorStateList` for this builder.
         *
         * @param iconBackgroundColor
         * The `ColorStateList` with color information whether the
         * color should be mixed with the drawable`s alpha channel.
         * @return This builder for chaining.
         */
        fun backgroundColor(iconBackgroundColor: ColorStateList?): Builder {
            this.mBackgroundColor = iconBackgroundColor
            return this
        }
        /**
         * Sets the icon named resource of this builder.
         *
         * @param iconText
         * The icon character(s) to draw.
         *
         * @return This builder for chaining.
         */
        fun iconText(iconText: CharSequence?): Builder {
            this.mIconText = iconText
            return this
        }
        /**
         * Sets the padding of this builder.
         *
         * @param paddingPx
         * The padding is pixel size.
         * @return This builder for chaining.
         */
        fun setPaddingPx(paddingPx: Int): Builder {
            mPadding = paddingPx
            return this
        }
        fun inEditMode(inEditModeExp: Boolean): Builder {
            mInEditMode = inEditModeExp
            return this
        }
    }

}
