/*
 * Delegates enterprise search setup entirely to the fragment's setupEnterpriseSearchAdapter.
 */
package com.galsavik.filesdk.fragments

private fun ManageShareFragment.setupEnterpriseSearch() {
    setupEnterpriseSearchAdapter()
}
