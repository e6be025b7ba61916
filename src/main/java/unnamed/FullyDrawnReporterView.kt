package unnamed

import android.view.View

/**
 * @return [FullyDrawnReporterOwner] closest to the view in the layout hierarchy.
 */
@JvmName("get")
fun View.getFullyDrawnReporterOwner(): FullyDrawnReporterOwner? = generateSequence(this) { view ->
    view.parent as? View
}.mapNotNull { view ->
    view.getTag(R.id.report_drawn) as? FullyDrawnReporterOwner
}.firstOrNull()

/**
 * Stores [fullyDrawnReporterOwner] as a tag on this view so that it can be found
 * from this view and its descendants.
 *
 * @param fullyDrawnReporterOwner owner to store on this view
 */
@JvmName("set")
fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) = setTag(
    R.id.report_drawn,
    fullyDrawnReporterOwner
)
