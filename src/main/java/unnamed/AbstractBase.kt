/*
 * Declares an empty abstract class with no members, constructor or supertype.
 */
package unnamed

abstract class AbstractBase
