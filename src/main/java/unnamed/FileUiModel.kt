package unnamed

import com.brateria.homeui.util.StatusIconConfig.FileCategory

/**
 * One recent-files category as the home screen's recent card shows it: the category and its files.
 */
data class FileUiModel(val type: FileCategory, val files: List<RecentFileModel>)
