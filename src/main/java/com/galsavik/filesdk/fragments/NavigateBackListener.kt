package com.galsavik.filesdk.fragments

import unnamed.AdUnit

/**
 * Adapts AdUnit's onConfirm callback to this fragment's own navigateBack call.
 */
class NavigateBackListener(private val fragment: FilterFragment) : AdUnit {
    override fun onConfirm() {
        fragment.navigateBack()
    }
}
