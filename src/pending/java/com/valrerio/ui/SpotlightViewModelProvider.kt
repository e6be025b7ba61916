/*
 * Builds SpotlightViewModel through ViewModelHelper.createViewModel, using the activity's
 * ViewModelStore and Koin scope together with the stored qualifier and parameter producer. The
 * constructor only stores its arguments, so the extras and parameter producers run only when
 * invoke is called.
 */
package com.valrerio.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.valrerio.ui.viewmodel.SpotlightViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import unnamed.ViewModelHelper

internal class SpotlightViewModelProvider : Function0<SpotlightViewModel> {
    private val activity: ComponentActivity
    private val qualifier: Qualifier?
    private val extrasProducer: (() -> CreationExtras)?
    private val parameters: (() -> ParametersHolder)?

    constructor(
        vmActivity: ComponentActivity,
        tag: Qualifier?,
        extras: (() -> CreationExtras)?,
        parameters: (() -> ParametersHolder)?,
    ) {
        this.activity = vmActivity
        this.qualifier = tag
        this.extrasProducer = extras
        this.parameters = parameters
    }

    override fun invoke(): SpotlightViewModel {
        return ViewModelHelper.createViewModel<SpotlightViewModel>(
            SpotlightViewModel::class,
            this.activity.getViewModelStore(),
            null,
            (this.extrasProducer?.invoke()
                ?: this.activity.getDefaultViewModelCreationExtras()),
            this.qualifier,
            this.activity.getKoinScope(),
            this.parameters
        )
    }
}
