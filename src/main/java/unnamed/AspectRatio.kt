/*
 * Lists two aspect ratio choices, 16:9 and 4:3, as enum constants.
 */
package unnamed

enum class AspectRatio {
    RATIO_16_9,
    RATIO_4_3
}
