/*
 * Lists the item layouts, each paired with a lowercase string value.
 */
package com.galsavik.ds.compose.jdsFileUploaderItem

public enum class JDSFileUploaderItemKind(public val `value`: String) {
  Normal("normal"),
  Collapsed("collapsed"),
  Expanded("expanded");

  public companion object {
    /**
     * Matches on the string value, not on the constant name, so "Expanded" or null falls back to
     * Normal.
     */
    public fun fromName(name: String?): JDSFileUploaderItemKind = values().firstOrNull {
      it.value == name
    } ?: JDSFileUploaderItemKind.Normal

    /**
     * Looks up by ordinal; any number outside 0..2 makes first throw NoSuchElementException.
     */
    public fun getByValue(`value`: Int): JDSFileUploaderItemKind = values().first {
       it.ordinal == value
    }
  }
}
