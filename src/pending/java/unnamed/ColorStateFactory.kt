/*
 * Extension that turns a Long into a DesignColor by passing it straight to its constructor.
 */
package unnamed

fun Long.toDesignColor(): DesignColor = DesignColor(this)
