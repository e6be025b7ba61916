/*
 * Adds no members of its own beyond those of ExtendedContract.
 */
package unnamed

interface ToastListener : ExtendedContract
