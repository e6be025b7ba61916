/*
 * Holds one top-level request code built by RequestCodeProvider.create from 1008.
 */
package unnamed

val requestCode = RequestCodeProvider.create(1008)
