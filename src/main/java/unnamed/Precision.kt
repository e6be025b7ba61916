/*
 * Lists three precision modes; declaration order fixes each constant's ordinal.
 */
package unnamed

enum class Precision {
    EXACT,

    INEXACT,

    AUTOMATIC,
}
