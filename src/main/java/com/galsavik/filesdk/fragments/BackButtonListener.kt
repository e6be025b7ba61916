/*
 * Forwards back presses to the fragment's host activity; if that activity is absent or not a
 * ComponentActivity, nothing happens.
 */
package com.galsavik.filesdk.fragments

import androidx.activity.ComponentActivity
import unnamed.BackPressListener


class BackButtonListener(private val fragment: IntermediateFragment): BackPressListener {
    override fun onBackPressed() {
        (fragment.activity as? ComponentActivity)?.onBackPressed()
    }
}
