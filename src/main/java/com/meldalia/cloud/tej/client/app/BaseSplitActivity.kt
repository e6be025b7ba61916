/*
 * Root of the activity chain: when the context is attached, it fixes the font scale at 1.0 so the
 * system text size does not resize the UI, then installs SplitCompat so the activity can use
 * dynamically delivered feature modules.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.play.core.splitcompat.SplitCompat

@StabilityInferred(parameters = 0)
abstract class BaseSplitActivity : AppCompatActivity() {
    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)

        /**
         * Create new configuration from the existing configuration and
         * set font scaling value in that configuration as required.
         * */
        val configuration: Configuration = Configuration(context?.getResources()?.getConfiguration())
        configuration.fontScale = 1.0f
        // An override configuration must be applied before resources are first used, which is why
        // it is applied during attach.
        applyOverrideConfiguration(configuration)
        SplitCompat.installActivity(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
