/*
 * Delegates contact search setup entirely to the fragment's setupContactSearchAdapter.
 */
package com.galsavik.filesdk.fragments

private fun ManageShareFragment.setupContactSearch() {
    setupContactSearchAdapter()
}
