/*
 * Lists the sections of the options lists, each with a raw string equal to its constant name, and
 * looks a section up from that string.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

// Sections used in Options
enum class FileOptionsSections(val rawValue: String) {
    /**
     * Keep each rawValue unique, because the lookup returns the first constant that matches.
     */
    fileOptionsSectionPrimary("fileOptionsSectionPrimary"),
    fileOptionsSectionSecondary("fileOptionsSectionSecondary"),
    fileOptionsSectionTertiary("fileOptionsSectionTertiary"),
    optionsHeaderSection("optionsHeaderSection"),
    optionsMultiSelectHeaderSection("optionsMultiSelectHeaderSection"),
    fileInfoSection("fileInfoSection"),
    shareOptionsSection("shareOptionsSection"),
    teamfolderOptionsSection("teamfolderOptionsSection"),
    objectInTeamFolderOptionsSectionPrimary("objectInTeamFolderOptionsSectionPrimary"),
    objectInTeamFolderOptionsSectionSecondary("objectInTeamFolderOptionsSectionSecondary"),
    ;

    companion object {
        /**
         * For example, FileOptionsSections("fileInfoSection") returns fileInfoSection, while an
         * unknown or differently cased string returns null instead of throwing.
         */
        operator fun invoke(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
    }
}
