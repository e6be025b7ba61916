package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import coil.util.getDrawableCompat

val defaultOptions = o52()

/** Return 'true' if we should allow this request to execute with a size that does not exactly match the size of the image view. */
fun ImageRequest.allowInexactSize(): Boolean {
    return when (H()) {
        MatchType.EXACT -> false
        MatchType.INEXACT -> true
        // && binds tighter than ||, so this is (no m() and K() is c) or (target view and size
        // resolver view are the same ImageView).
        MatchType.AUTOMATIC -> q().m() == null && K() is coil.size.c || M() is b3b<*> && K() is ViewSizeResolver<*> &&
            (M() as b3b<*>).view is ImageView && (M() as b3b<*>).view == (K() as ViewSizeResolver<*>).view
    }
}

fun ImageRequest.resolveDrawable(drawable: Drawable?, @DrawableRes resId: Int?, default: Drawable?): Drawable? {
    // An explicit drawable wins. Resource id 0 gives null rather than the default. A null id gives
    // the default.
    return drawable ?: if (resId != null) {
        if (resId == 0) null else l().getDrawableCompat(resId)
    } else {
        default
    }
}
