/*
 * Hands out detectors for a requested DetectorType. Every branch, including a null type, builds
 * the same class, so the type has no effect on the result. Each call returns a fresh instance.
 */
package com.vallelia.jio.jiosdk.detector

import android.content.Context

import unnamed.ListenerRegistry

/**
 * Factory that returns the detectors for the given detector type.
 * */
object DetectorFactory {

    /**
     * This refers to the object itself, so getInstance returns the same singleton that
     * DetectorFactory already names.
     */
    private val instance = DetectorFactory

    @Synchronized
    fun getInstance(): DetectorFactory = instance

    enum class DetectorType {
        TYPE_JAVA,
        TYPE_POGO
    }

    /**
     * Returns a new battery detector on each call; the receiver is only registered once init() is
     * called on it.
     */
    fun getBatteryLevelDetector(context: Context, type: DetectorType?): ListenerRegistry {
        return when (type) {
            DetectorType.TYPE_JAVA -> JioBatteryLevelDetector(context)
            DetectorType.TYPE_POGO -> JioBatteryLevelDetector(context)
            else -> JioBatteryLevelDetector(context)
        }
    }

    fun getNetworkDetector(type: DetectorType?): NetworkDetector {
        return when (type) {
            DetectorType.TYPE_JAVA -> NetworkChangeDetector()
            DetectorType.TYPE_POGO -> NetworkChangeDetector()
            else -> NetworkChangeDetector()
        }
    }

}
