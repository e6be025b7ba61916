/*
 * Builds the drawables behind the font icon views: a state-dependent shape background, wrapped on
 * API 21+ in a ripple with a matching outline clip, and a FontDrawable set up from XML attributes.
 * createBackground turns one ColorStateList into per-state ShapeDrawables through
 * createShapeDrawable and getColorForState. On newer devices it also changes the view's outline
 * provider and clipping, so calling it affects the view beyond returning a drawable.
 * setBackgroundCompat then installs the result, choosing the setter by API level.
 */
package com.meldalia.cloud.tej.client.fonticon

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import unnamed.ResourceAttrs
import unnamed.TypefaceCache

object DrawableHelper {
    /**
     * The getter re-reads SDK_INT on each access; API 16 is the level where View.setBackground
     * exists.
     */
    val supportsBackground: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN

    /**
     * API 21 adds RippleDrawable, view outlines and clipToOutline, all of which createBackground
     * uses behind this check.
     */
    val supportsRipple: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    @TargetApi(21)
    fun createBackground(view: View,
                         shape: Shape,
                         color: ColorStateList?): Drawable? {

        // No color means no background; passing this null to setBackgroundCompat clears the view's
        // background.
        if (color == null) {
            return null
        }
        val stateListDrawable = StateListDrawable()
        var pressedState = intArrayOf(android.R.attr.state_pressed)

        // StateListDrawable picks the first entry whose state set matches, so the pressed entry
        // must be added before the catch-all one or it would never be chosen.
        stateListDrawable.addState(pressedState,
                                   createShapeDrawable(android.R.attr.state_pressed,
                                                       shape,
                                                       color))
        // An empty state set matches every state, so this entry is the look whenever the view is
        // not pressed.
        stateListDrawable.addState(IntArray(0),
                                   createShapeDrawable(android.R.attr.state_active,
                                                       shape,
                                                       color))

        if (supportsRipple) {

            // One entry with an empty state set gives a single ripple color for all states, taken
            // from the list's color for state_selected, or the fallback when the list has none.
            val rippleColor = ColorStateList(Array<IntArray>(1) { IntArray(0) },
                                             intArrayOf(getColorForState(
                                                     android.R.attr.state_selected,
                                                     color)))
            // The state list is the ripple's content; with no mask layer the ripple is masked by
            // that content.
            val rippleDrawable = RippleDrawable(rippleColor,
                                                stateListDrawable,
                                                null)

            // Clip the view to the same rectangle or oval as its background
            view.setOutlineProvider(object : ViewOutlineProvider() {
                                             override fun getOutline(view: View,
                                                                     outline: Outline) {

                                                 // Exact class comparison is needed because OvalShape
                                                 // extends RectShape, so an is-check would give ovals
                                                 // a rectangle; any shape that is not exactly
                                                 // RectShape, RoundRectShape included, gets an oval
                                                 // outline.
                                                 if (shape.javaClass == RectShape::class.java) {

                                                     outline.setRect(0,
                                                                     0,
                                                                     view.measuredWidth,
                                                                     view.measuredHeight)
                                                 }
                                                 else {

                                                     outline.setOval(0,
                                                                     0,
                                                                     view.measuredWidth,
                                                                     view.measuredHeight)
                                                 }
                                             }
                                         })

            // The outline alone does not clip; this makes the view's drawing stay inside the
            // rectangle or oval.
            view.setClipToOutline(true)
            return rippleDrawable
        }

        // Below API 21 the plain state list is returned and the view's outline settings are left
        // as they were.
        return stateListDrawable
    }

    /**
     * Copies only the FontView attributes that are set into the builder, so unset ones keep the
     * builder's defaults; with null attrs nothing is read and inEditMode is never set.
     */
    @JvmStatic
    fun buildFontDrawable(context: Context,
                          attrs: AttributeSet?,
                          editMode: Boolean): FontDrawable {

        val iconDrawableBuilder: FontDrawable.Builder = FontDrawable.Builder(context)
        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs,
                                                            ResourceAttrs.FontView)
            if (typedArray.hasValue(ResourceAttrs.FontView_iconText)) {
                iconDrawableBuilder.iconText(typedArray.getString(
                        ResourceAttrs.FontView_iconText));
            }
            if (typedArray.hasValue(ResourceAttrs.FontView_iconCode)) {
                iconDrawableBuilder.iconCode(typedArray.getInteger(ResourceAttrs.FontView_iconCode,
                                                                   0));
            }
            if (typedArray.hasValue(ResourceAttrs.FontView_iconFont)) {
                val font: String? = typedArray.getString(ResourceAttrs.FontView_iconFont)
                // A null font string skips the asset lookup and leaves the builder's font
                // unchanged.
                if (font != null) {
                    iconDrawableBuilder.iconFont(TypefaceCache.loadTypeface(context.getAssets(),
                                                                            font))
                }
            }
            if (typedArray.hasValue(ResourceAttrs.FontView_iconColor)) {
                iconDrawableBuilder.iconColor(typedArray.getColorStateList(
                        ResourceAttrs.FontView_iconColor));
            }
            if (typedArray.hasValue(ResourceAttrs.FontView_backgroundColor)) {
                iconDrawableBuilder.backgroundColor(typedArray.getColorStateList(
                        ResourceAttrs.FontView_backgroundColor));
            }

            iconDrawableBuilder.inEditMode(editMode);
            // Recycled only after every read, because a recycled TypedArray must not be used
            // again.
            typedArray.recycle();
        }

        return iconDrawableBuilder.build();
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun setBackgroundCompat(view: View,
                            background: Drawable?) {

        // Both branches take the same drawable; a null background removes the current one, and
        // older devices use the deprecated setter.
        if (supportsBackground) {

            view.background = background
        }
        else {

            view.setBackgroundDrawable(background)
        }
    }

    /**
     * A null shape still draws: ShapeDrawable then fills its bounds as a plain rectangle in the
     * chosen color.
     */
    fun createShapeDrawable(state: Int,
                            shape: Shape?,
                            colorStateList: ColorStateList): Drawable {

        val solidColor = getColorForState(state,
                                          colorStateList)
        val drawable = ShapeDrawable(shape)
        drawable.paint.color = solidColor
        return drawable
    }

    // Falls back to 0xFF00FF when the list has no color for the state
    fun getColorForState(state: Int,
                         colorStateList: ColorStateList): Int {

        // Only the one state is passed, so list entries that need several states together, such as
        // pressed plus selected, never match here.
        return colorStateList.getColorForState(intArrayOf(state),
                                               0xFF00FF)
    }
}
