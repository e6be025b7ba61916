package unnamed

/** Where a renamed online item lives: shared with me, or a team folder (RenameFileOnlineUseCase). */
enum class RenameSource {
    SHARED_WITH_ME,
    TF
}
