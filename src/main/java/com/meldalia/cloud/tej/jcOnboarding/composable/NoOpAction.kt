/*
 * A shared callback that does nothing, for slots needing a () -> Unit.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
