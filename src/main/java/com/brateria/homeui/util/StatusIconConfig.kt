/*
 * Holds static lookup tables for status display: icon names mapped to single-character glyph
 * strings, and integer sync codes mapped to SyncStatus values. It also declares enums for file
 * categories and file types, plus one mutable icon scale shared by every reader.
 */
package com.brateria.homeui.util


object StatusIconConfig {

    // Icon glyphs by icon name
    val iconGlyphs = mapOf(
        "neuecloudfilled" to "\u0228",
        "icon_albums" to "\u00D4",
        "icon_contact" to "\u0416",
        "icon_scan" to "\u0264",
        "icon_share" to "\u0064",
        "icon_team_folder" to "\u007B"
    )

    /**
     * A mutable global with no bounds check here; every reader sees the last value written.
     */
    var iconScale: Float = 1f

    /**
     * The declaration order differs from the numeric codes, so convert a code through statusMap,
     * not through ordinal. For example, code 8 maps to Disabled, whose ordinal is 2.
     */
    enum class SyncStatus {
        Complete,        // 0
        InProgress,      // 1
        Disabled,        // 8
        WaitingForWifi,  // 4
        NoNetwork,       // 5
        LowBattery,      // 3
        StorageFull,     // 2
        PausedWaitingManualQueue, // 6
        PermissionRequired,       // 7
        Preparing,       // 9
        None             // -1
    }

    enum class FileCategory {
        IMAGE, VIDEO, AUDIO, DOCUMENT
    }

    enum class FileType {
        PDF, DOC, PPT, XLS, TXT, XML, CSV, XLSX, PPTX, OTHER
    }

    // Sync status codes -> SyncStatus
    val statusMap: Map<Int, SyncStatus> = mapOf(
        -1 to SyncStatus.None,
        0 to SyncStatus.Complete,
        1 to SyncStatus.InProgress,
        2 to SyncStatus.StorageFull,
        3 to SyncStatus.LowBattery,
        4 to SyncStatus.WaitingForWifi,
        5 to SyncStatus.NoNetwork,
        6 to SyncStatus.PausedWaitingManualQueue,
        7 to SyncStatus.PermissionRequired,
        8 to SyncStatus.Disabled,
        9 to SyncStatus.Preparing
    )
}
