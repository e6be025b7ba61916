/*
 * Derives slider values and texts from SliderAttributes and keeps no state of its own. Numbers are
 * clamped with coerceIn between min and max. A null bound is not applied, and a min greater than
 * max makes coerceIn throw.
 */
package com.galsavik.ds.compose.jdsSlider

import unnamed.SliderAttributes

/**
 * Derives the SDL properties, events and accessibility texts of a slider from its attributes.
 */
class SliderPropertyMapper {
    companion object Factory2 {
        fun createMapper(): SliderPropertyMapper {
            return SliderPropertyMapper()
        }
    }

    fun coercedValue(item: SliderAttributes): Float? {
        return item.value?.coerceIn(item.min,item.max)
    }

    fun coercedMin(item: SliderAttributes): Float? {
        return  item.min?.coerceIn(item.min,item.max)
    }

    fun coercedMax(item: SliderAttributes): Float? {
        return item.max?.coerceIn(item.min,item.max)
    }

    fun shouldHideMinMaxLabel(item: SliderAttributes): Boolean {
        return item.labelMin.isEmpty() && item.labelMax.isEmpty()
    }

    fun formatValueWithSuffix(item: SliderAttributes): String {
        val value = item.value?.coerceIn(item.min,item.max) ?: return ""
        return "${value}${item.valueSuffix}"
    }

    /**
     * Uses the first case that matches: an explicit ariaLabel, then a null value, then a value
     * with both bounds, then a value alone. For label Volume, min 0, max 10 and value 2.5 it gives
     * "Volume Slider. Range: 0 to 10 . Current value: 2.5.". The value used here is the raw one,
     * not the clamped one.
     */
    fun buildAriaLabel(item: SliderAttributes): String {
        val hasRange = item.min != null && item.max != null
        var baseAriaLabel = ""

        if (item.accessibility.ariaLabel.isNotEmpty()) {
            baseAriaLabel = item.accessibility.ariaLabel
        } else if (item.value == null) {
            baseAriaLabel = "${item.label} Slider."
        } else if (hasRange) {
            val formattedMin = formatNumber(item.min!!)
            val formattedMax = formatNumber(item.max!!)
            val formattedValue = formatNumber(item.value!!)
            baseAriaLabel = "${item.label} Slider. Range: ${formattedMin} to ${formattedMax} . Current value: ${formattedValue}."
        } else {
            val formattedMin = formatNumber(item.value!!)
            baseAriaLabel = "${item.label} Slider. Current value: ${formattedMin}"
        }

        return baseAriaLabel.toString()
    }
    /**
     * Whole numbers lose their decimal part, so 5.0 gives 5 while 2.5 stays 2.5.
     */
    fun formatNumber(value: Float): String {
        return if (value % 1 == 0F) value.toInt().toString() else value.toString()
    }

    fun createChangeHandler(item: SliderAttributes): ((String) -> Unit)? {
        // The returned lambda is never null and does nothing when onValueChange is null. With
        // suffix % the input 42% becomes 42f, and text that does not parse is sent as 0f.
        return { inputValue: String ->
            item.onValueChange?.let { handler ->
               val numericValue = inputValue.replace(item.valueSuffix, "").toFloatOrNull()
                handler(numericValue ?: 0f)
            }
        }
    }

    fun shouldSkipRender(item: SliderAttributes): Boolean {
        return false
    }

    fun getOnValueChange(item: SliderAttributes): ((Float) -> Unit)? {
        return item.onValueChange
    }
}
