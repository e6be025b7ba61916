/*
 * Names the five kinds of control action an upload operation can receive.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

enum class UploadOperationActionType {

    cancel,
    pause,
    resume,
    error,
    reset
}
