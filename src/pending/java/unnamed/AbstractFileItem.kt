/*
 * Base type for file items that combines ThrowableHandler with the ListItemMarker type.
 */
package unnamed

abstract class AbstractFileItem : ThrowableHandler(), ListItemMarker
