package unnamed

import kotlinx.collections.immutable.ImmutableList

/** A list compared by its contents (the link's sub texts and urls). */
typealias EquatableList<T> = ImmutableList<T>
