package org.meldevan

/**
 * Marker for everything that can be dispatched to a store: reducers switch on the concrete type.
 */
interface Action
