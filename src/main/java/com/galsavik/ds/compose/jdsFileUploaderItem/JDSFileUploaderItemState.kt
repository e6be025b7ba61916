/*
 * Lists upload states with lowercase string values. fromName matches those values and falls back
 * to Loading for null or unknown input, while getByValue looks up by ordinal and throws outside
 * 0..2.
 */
package com.galsavik.ds.compose.jdsFileUploaderItem

public enum class JDSFileUploaderItemState(public val `value`: String) {
  Loading("loading"),
  Success("success"),
  Error("error");

  public companion object {
    public fun fromName(name: String?): JDSFileUploaderItemState = values().firstOrNull {
      it.value == name
    } ?: JDSFileUploaderItemState.Loading

    public fun getByValue(`value`: Int): JDSFileUploaderItemState = values().first {
       it.ordinal == value
    }
  }
}
