package com.valrerio.ui

class FinishActivityAction(private val activity: SpotlightDetailActivity) : () -> Unit {
    /**
     * Lets the activity be closed from a plain function value.
     */
    override fun invoke() {
        activity.finish()
    }
}
