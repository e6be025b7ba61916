/*
 * No-argument callback whose invoke does nothing and returns Unit.
 */
package com.meldalia.cloud.tej.revampSharing.components

internal object EmptyAction : Function0<Unit> {
    override operator fun invoke() {}
}
