package com.galsavik.ds.compose.jdsText

/**
 * Decoration keys: LineThrough uses a hyphen, so fromName("line_through") falls back to None, and
 * getByValue accepts 0 to 3.
 */
enum class JDSTextTextDecoration(val value: String) {
    None("none"),
    Underline("underline"),
    LineThrough("line-through"),
    Overline("overline");

    companion object {
        fun fromName(name: String?): JDSTextTextDecoration {
            return values().find { it.value == name } ?: None
        }

        fun getByValue(value: Int) = JDSTextTextDecoration.values().first { it.ordinal == value }
    }
}
