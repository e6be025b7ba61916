/*
 * Stores a tint list and a tint mode for a compound button and applies them to its button
 * drawable. loadFromAttributes reads the styled attributes, picking the buttonCompat drawable with
 * a fallback to android:button, and passes any tint and mode to CompoundButtonCompat. The two
 * setters store their value, mark it as set, and reapply the tint at once. applyUnlessSkipped
 * shares one flag across calls, so only alternating calls reach applyButtonTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public class CompoundButtonHelper {

    public final @NonNull CompoundButton button;
    /**
     * Changed only by applyUnlessSkipped, which flips it on each call.
     */
    public boolean skipNextUpdate;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * These flags tell "never set" apart from "set to null", so an explicitly set null list or
     * mode is still applied to the drawable.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
        // With no drawable, or with neither value ever set, the button's drawable is left
        // untouched.
        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // mutate gives this drawable its own state, so tinting it does not change other views
            // that load the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (hasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable, this.buttonTintList);
            }
            if (hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, this.buttonTintMode);
            }
            // Copies the button's current state, for example checked, so a stateful tint list
            // resolves to the matching color right away.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(button.getDrawableState());
            }
            button.setButtonDrawable(buttonDrawable);
        }
    }

    public CompoundButtonHelper(@NonNull CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    public ColorStateList getButtonTintList() {
        return this.buttonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return this.buttonTintMode;
    }

    public void loadFromAttributes(@Nullable AttributeSet set, int i) {
        // Reads with the caller's default style attribute and no default style resource.
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(button.getContext(), set, StyleableIds.CompoundButton, i, 0);
        // Records the resolved attributes against the button for view inspection tools.
        ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), StyleableIds.CompoundButton, set, obtainStyledAttributes.getWrappedTypeArray(), i, 0);
        try {
            boolean buttonDrawableSet = false;
            // buttonCompat wins when present; if its resource cannot be found the exception is
            // swallowed and android:button is tried instead.
            if (obtainStyledAttributes.hasValue(StyleableIds.CompoundButton_buttonCompat)) {
                int resourceId = obtainStyledAttributes.getResourceId(StyleableIds.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        button.setButtonDrawable(ResourceUtils.getDrawable(button.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException unused) {
                        // Fall back to android:button below
                    }
                }
            }
            // This lookup is not guarded, so a missing android:button resource propagates to the
            // caller.
            if (!buttonDrawableSet && obtainStyledAttributes.hasValue(StyleableIds.CompoundButton_android_button)) {
                int resourceId = obtainStyledAttributes.getResourceId(StyleableIds.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    button.setButtonDrawable(ResourceUtils.getDrawable(button.getContext(), resourceId));
                }
            }
            if (obtainStyledAttributes.hasValue(StyleableIds.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(button, obtainStyledAttributes.getColorStateList(StyleableIds.CompoundButton_buttonTint));
            }
            if (obtainStyledAttributes.hasValue(StyleableIds.CompoundButton_buttonTintMode)) {
                // An absent value reads as -1, and an unrecognised mode parses to the null
                // fallback.
                CompoundButtonCompat.setButtonTintMode(button, DrawableUtils.parseTintMode(obtainStyledAttributes.getInt(StyleableIds.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the array is released even when a lookup above throws.
            obtainStyledAttributes.recycle();
        }
    }

    // Applies the tint on every other call; the alternate call only resets the flag
    public void applyUnlessSkipped() {
        // Example: starting with the flag false, the first call sets it and applies, the second
        // clears it and returns, and the third applies again.
        if (this.skipNextUpdate) {
            this.skipNextUpdate = false;
            return;
        }
        this.skipNextUpdate = true;
        applyButtonTint();
    }

    /**
     * The flag is set even when the list is null, so a null list is still passed on to the
     * drawable.
     */
    public void setButtonTintList(ColorStateList colorStateList) {
        this.buttonTintList = colorStateList;
        this.hasButtonTint = true;
        applyButtonTint();
    }

    public void setButtonTintMode(@Nullable PorterDuff.Mode mode) {
        this.buttonTintMode = mode;
        this.hasButtonTintMode = true;
        applyButtonTint();
    }
}
