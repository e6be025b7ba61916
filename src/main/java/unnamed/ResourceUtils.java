package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Helper methods to retrieve drawables and colors.
 */

public final class ResourceUtils {

    /**
     * Retrieves color state list based on the resource id and context that is requested. Same as {@link ContextCompat#getColorStateList(Context, int)}
     *
     * @param context context sent
     * @param resId the desired resource identifier to be loaded.
     * @return color state list object
     */
    public static ColorStateList getColorStateList(@NonNull final Context context, @ColorRes int resId) {
        // Passes straight through to ContextCompat.
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Retrieves drawable object based on the resource id and context that is requested,
     * through {@link ResourceManagerInternal}.
     *
     * @param context context sent
     * @param resId the desired resource identifier
     * @return drawable object, or null
     */
    @Nullable
    public static Drawable getDrawable(@NonNull final Context context, @DrawableRes int resId) {
        // Goes through AppCompat's resource manager rather than the context directly.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
