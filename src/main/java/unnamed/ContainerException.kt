/*
 * Throwable that carries only a message string and no cause.
 */
package unnamed

class ContainerException(s: String) : Throwable(s)
