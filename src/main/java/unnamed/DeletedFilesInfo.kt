package unnamed

/**
 * The files a delete removed, as common.FileUtil.handleAudioFile reads them: their ids and, at
 * the same positions, the keys of their parent folders.
 */
class DeletedFilesInfo(val fileIds: List<String>, val parentKeys: List<String>)
