/*
 * Starts a FilesUseCase after a one-second suspending delay.
 */
package com.galsavik.filesdk.navigation

import com.galsavik.coresdk.usecases.FilesUseCase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import unnamed.Starter

class DelayedFilesUseCaseStarter(
    private val starter: Starter,
    private val handler: ActionHandler,
    private val deepLink: Ref.ObjectRef<String?>
) {
    public suspend fun execute(): Unit {
        delay(1000)
        // The deep link is read after the delay, so later updates count.
        FilesUseCase(this.starter,
            handler.uiFactory.iAnalyticsManager, deepLink.element).start();
    }

}
