package com.galsavik.filesdk.fragments

/**
 * Handles a failed attempt to create a shared link.
 */
class CreateLinkFailureHandler(private val fragment: CreateLinkFragment) {
    
    /**
     * Every failure goes straight to the fragment's shared API failure handling.
     */
    fun handle() {
        fragment.handleApiFailure()
    }
}
