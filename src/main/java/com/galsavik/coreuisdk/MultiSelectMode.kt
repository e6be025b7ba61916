/*
 * Two selection states, each carrying its name as a raw string.
 */
package com.galsavik.coreuisdk

enum class MultiSelectMode(val rawValue: String){
    Off("Off"),
    On("On")
}
