package unnamed

class FileOptionsStarter(
  private val actionDispatcher: ActionDispatcher,
  private val containerId: String,
  private val showAll: Boolean,
  private val isFilePicker: Boolean = false,
) : Starter {
  /**
   * Only dispatches an UpdateShowAllFolderForComponent; isFilePicker is false when the caller omits it.
   */
  override suspend fun start() {
    actionDispatcher.dispatch(UpdateShowAllFolderForComponent(containerId, showAll = showAll,
        isFilePicker = isFilePicker))
  }
}
