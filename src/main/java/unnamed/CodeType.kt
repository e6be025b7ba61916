/*
 * Names two code kinds, Java and C, as enum constants.
 */
package unnamed

enum class CodeType {
    TYPE_JAVA, TYPE_C
}
