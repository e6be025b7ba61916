/*
 * Enumerates the kinds of state events, each with a rawValue string.
 */
package com.galsavik.coresdk.subsystems.state.model

/**
 * Every rawValue equals its constant's name, so matching on either string finds the same entry.
 */
enum class StateEventType(val rawValue: String) {
    filesCountUpdate("filesCountUpdate"),
    multiSelectUpdate("multiSelectUpdate"),
    multiSelectReset("multiSelectReset"),
    searchQueryUpdate("searchQueryUpdate"),
    mediaUpdate("mediaUpdate"),
    updateOnlineData("updateOnlineData"),
    loadUploadFiles("loadUploadFiles"),
    intermediateUpdate("intermediateUpdate"),
    metadataUpdate("metadataUpdate"),
}
