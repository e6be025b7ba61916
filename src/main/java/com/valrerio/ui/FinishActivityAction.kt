/*
 * Wraps finishing the given SpotlightDetailActivity as a no-argument callback.
 */
package com.valrerio.ui

internal class FinishActivityAction(private val activity: SpotlightDetailActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
