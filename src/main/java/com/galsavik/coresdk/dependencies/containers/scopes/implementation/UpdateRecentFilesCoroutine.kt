/*
 * Calls starter.start first, then builds an update-recent-files use case from an empty ArrayList
 * and starts it.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import unnamed.Starter

suspend fun updateRecentFilesCoroutine(
    starter: Starter,
    container: FilesDependencyContainer,
) {
    starter.start()
    container.makeUpdateRecentFilesUseCase(ArrayList()).start()
}
