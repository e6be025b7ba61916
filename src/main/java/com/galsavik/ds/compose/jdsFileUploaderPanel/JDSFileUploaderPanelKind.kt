package com.galsavik.ds.compose.jdsFileUploaderPanel

/**
 * `FileUploaderPanelKind` defines the variation of the File Uploader Panel.
 *
 * Its [value] is passed to the rendering system as the panel's "kind".
 */
enum class JDSFileUploaderPanelKind(val value: String) {

    /**
     * Classic File Upload Panel.
     */
    Classic("classic"),

    /**
     * Collapsible File Upload Panel.
     */
    Collapsible("collapsible");

    companion object {
        fun getByValue(value: Int): JDSFileUploaderPanelKind {
            // Matches by declaration order, so reordering entries changes results; an index
            // outside 0..1 throws NoSuchElementException.
            return values().first { it.ordinal == value }
        }

        fun fromName(name: String?): JDSFileUploaderPanelKind {
            // A null or unknown name falls back to Classic instead of failing.
            return values().firstOrNull { it.value == name } ?: Classic
        }
    }
}
