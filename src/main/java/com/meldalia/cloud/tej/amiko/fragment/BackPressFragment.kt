/*
 * Open base fragment implementing BackPressHandler, whose onBackPressed returns false unless a
 * subclass overrides it.
 */
package com.meldalia.cloud.tej.amiko.fragment

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import unnamed.BackPressHandler

@StabilityInferred(parameters = 0)
open class BackPressFragment: Fragment(), BackPressHandler {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

}
