/*
 * Holds a width and height pair, both mutable Int values.
 */
package unnamed

internal class Dimensions(var width: Int, var height: Int)
