package org.meldevan

/**
 * An event handed to a [Store]; the store's reducer turns it into the next state.
 */
interface Action
