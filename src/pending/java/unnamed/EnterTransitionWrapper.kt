/*
 * Wraps one i44 value, exposed as enter, as an ej4.
 */
package unnamed

class EnterTransitionWrapper(val enter: i44) : ej4
