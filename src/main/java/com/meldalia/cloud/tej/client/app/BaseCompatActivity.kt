/*
 * Passes permission results, onDestroy and onResume straight through to BaseActivity, adding no
 * behavior of its own.
 */
package com.meldalia.cloud.tej.client.app

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class BaseCompatActivity : BaseActivity() {
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onResume() {
        super.onResume()
    }
}
