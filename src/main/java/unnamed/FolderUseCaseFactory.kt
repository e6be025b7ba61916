/*
 * Declares four factories, each building a Starter from a banner flag, container ids, an optional
 * key or no input.
 */
package unnamed

interface FolderUseCaseFactory {
    fun makeUpdateNetworkBannerStateUseCase(
        shouldShowNetworkBanner: Boolean
    ): Starter

    fun makeResetFolderDataUseCase(
        containerId: String, containerDataId: String
    ): Starter

    fun makeLoadPersistedContainerStateUseCase(key: String?): Starter

    fun dismissMessageOverlayStateUseCase(): Starter
}
