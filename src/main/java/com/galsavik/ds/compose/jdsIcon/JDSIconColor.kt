/*
 * Lists the icon color tokens, each held as the snake_case string used for matching; fromName
 * returns Primary50 for null or unmatched names.
 */
package com.galsavik.ds.compose.jdsIcon

enum class JDSIconColor(val value: String) {
  Primary50("primary_50"),
  Primary30("primary_30"),
  Primary60("primary_60"),
  Primary70("primary_70"),
  PrimaryBackground("primary_background"),
  Secondary50("secondary_50"),
  Sparkle50("sparkle_50"),
  PrimaryGrey60("primary_grey_60"),
  PrimaryGrey80("primary_grey_80"),
  PrimaryGrey100("primary_grey_100"),
  FeedbackSuccess("feedback_success"),
  FeedbackError("feedback_error"),
  FeedbackWarning("feedback_warning"),
  FeedbackSuccess50("feedback_success_50"),
  FeedbackError50("feedback_error_50"),
  FeedbackWarning50("feedback_warning_50"),
  White("white"),
  None("none");

  companion object {
    fun fromName(name: String?): JDSIconColor {
        return JDSIconColor.values().firstOrNull { it.value == name } ?: JDSIconColor.Primary50
    }
    /**
     * getByValue uses declaration order, so 0 gives Primary50 and 17 gives None; any other index
     * throws.
     */
    fun getByValue(value: Int) = JDSIconColor.values().first { it.ordinal == value }
  }
}
