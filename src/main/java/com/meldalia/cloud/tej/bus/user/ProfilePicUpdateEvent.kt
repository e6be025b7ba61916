/*
 * Two-stage signal marking when a profile picture update starts and completes.
 */
package com.meldalia.cloud.tej.bus.user

enum class ProfilePicUpdateEvent {
    STARTED,
    COMPLETED
}
