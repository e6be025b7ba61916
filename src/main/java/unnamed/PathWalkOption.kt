package unnamed

import kotlin.io.path.ExperimentalPathApi

/**
 * Represents an option that specifies the way directories are traversed.
 */
@SinceKotlin("1.7")
@ExperimentalPathApi
public enum class  PathWalkOption {

    INCLUDE_DIRECTORIES,

    /**
     * Walk directories in breadth-first order.
     */
    BREADTH_FIRST,

    /**
     * The semicolon closes the constant list, which lets members follow in the enum body.
     */
    FOLLOW_LINKS;
}
