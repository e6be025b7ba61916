package unnamed

/**
 * Each method returns a UseCase built from the arguments it is given.
 */
interface FolderUseCaseFactory {
    fun makeUpdateNetworkBannerStateUseCase(
        shouldShowNetworkBanner: Boolean
    ): UseCase

    fun makeResetFolderDataUseCase(
        containerId: String, containerDataId: String
    ): UseCase

    fun makeLoadPersistedContainerStateUseCase(key: String?): UseCase

    fun dismissMessageOverlayStateUseCase(): UseCase
}
