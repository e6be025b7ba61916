/*
 * Wraps the given activity as a no-argument function that calls its finish() when invoked.
 */
package com.valrerio.ui

class FinishActivity(private val activity: SpotlightDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity!!.finish()
    }
}
