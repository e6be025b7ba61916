/*
 * ej4 implementation that carries a single read-only Long value.
 */
package unnamed

class LongWrapper(val value: Long) : ej4
