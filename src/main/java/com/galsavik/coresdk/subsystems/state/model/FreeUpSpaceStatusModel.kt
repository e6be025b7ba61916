/*
 * Pairs a free-up-space status with an available amount that defaults to zero.
 */
package com.galsavik.coresdk.subsystems.state.model

data class FreeUpSpaceStatusModel(
    val freeUpSpaceStatus: FreeUpStatusEnum, val freeUpSpaceAvailable: Long = 0
) {
    companion object {
        /**
         * The starting state is not available, with zero available.
         */
        fun make(): FreeUpSpaceStatusModel {
            return FreeUpSpaceStatusModel(FreeUpStatusEnum.FreeUpSpaceNotAvailable, 0)
        }
    }
}
