/*
 * A mutable box holding one value of any type, null allowed.
 */
package unnamed

class ValueHolder6(var value: Any?)
