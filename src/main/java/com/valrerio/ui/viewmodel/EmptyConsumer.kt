/*
 * Function object that accepts any SpotlightAction and does nothing with it.
 */
package com.valrerio.ui.viewmodel

import unnamed.SpotlightAction

object EmptyConsumer : (SpotlightAction) -> Unit {
    fun consume(it: SpotlightAction) {}

    override fun invoke(it: SpotlightAction) = consume(it)
}
