/*
 * Wraps a ListHolder in a field that Java callers reach directly, without a getter.
 */
package unnamed

class StateHolder(@JvmField val state : ListHolder)
