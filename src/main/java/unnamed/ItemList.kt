package unnamed

import kotlinx.collections.immutable.ImmutableList

/** A read-only list of a component's child items (menu children, stepper steps). */
typealias ItemList<T> = ImmutableList<T>
