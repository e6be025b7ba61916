package unnamed

import android.view.View
import coil.size.ViewSizeResolver

/**
 * Returns a new [ViewSizeResolver] for [view].
 *
 * @param view The [View] to measure.
 * @param subtractPadding Whether the view's padding is subtracted from its size.
 */
@JvmName("create")
@JvmOverloads
fun <T : View> ViewSizeResolver(view: T, subtractPadding: Boolean = true): ViewSizeResolver<T> {
    // Java callers see this as create(view) and create(view, subtractPadding).
    return ViewSizeResolverImpl(view, subtractPadding)
}
