package com.galsavik.ds.compose.core.common

/**
 * Base of every component's attributes: what a slot (prefix, suffix, header, children, caption...)
 * holds. The engine draws a slot by its concrete attributes type.
 */
open class CoreSlot
