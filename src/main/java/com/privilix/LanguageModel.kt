/*
 * One entry of the payload's list array; moduleName picks the module and json holds its keys.
 */
package com.privilix

import androidx.annotation.Keep

@Keep
class LanguageModel(
    val moduleName: String = "",
    val screenName: String = "",
    val appName: String = "",
    val client: String = "",
    val minor: String = "",
    val major: String = "",
    var json: JsonDataModel?
)
