/*
 * Supplies the date input composable with a render decision, layout offsets and event callbacks,
 * all read from one attributes object. The adapter holds no state, so a single instance can serve
 * any number of inputs. shouldSkipRender always answers false and both offsets are always zero.
 * Each callback getter returns the attribute's lambda unchanged, including null when none is set.
 */
package com.galsavik.ds.compose.jdsInputDate

import unnamed.JDSInputDateAttributes
import java.util.Date

/**
 * Business logic adapter for JDSInputDate component.
 */
class InputDateAdapter {

    /**
     * Returning false means the composable never exits early; a true result would suppress all
     * rendering for these attributes.
     */
    fun shouldSkipRender(attributes: JDSInputDateAttributes): Boolean = false

    // Offset values, currently always zero
    fun getOffsetX(attributes: JDSInputDateAttributes): Float = 0f

    fun getOffsetY(attributes: JDSInputDateAttributes): Float = 0f


    // Callback Methods - Direct pass-through from attributes
    fun getOnCalendarClick(attributes: JDSInputDateAttributes): (() -> Unit)? = attributes.onCalendarClick
    fun getOnDatepickerClose(attributes: JDSInputDateAttributes): (() -> Unit)? = attributes.onDatepickerClose
    fun getOnDatepickerSelect(attributes: JDSInputDateAttributes): ((Date) -> Unit)? = attributes.onDatepickerSelect
    fun getOnDateChange(attributes: JDSInputDateAttributes): ((String) -> Unit)? = attributes.onDateChange
    fun getOnDateSubmit(attributes: JDSInputDateAttributes): ((Date) -> Unit)? = attributes.onDateSubmit
    fun getOnMonthChange(attributes: JDSInputDateAttributes): ((String) -> Unit)? = attributes.onMonthChange
    fun getOnMonthSubmit(attributes: JDSInputDateAttributes): (() -> Unit)? = attributes.onMonthSubmit
    fun getOnYearChange(attributes: JDSInputDateAttributes): ((String) -> Unit)? = attributes.onYearChange
    fun getOnYearSubmit(attributes: JDSInputDateAttributes): (() -> Unit)? = attributes.onYearSubmit

    companion object {
        /**
         * Each call builds a fresh instance, and since the adapter keeps no fields, any two
         * instances behave the same.
         */
        fun create(): InputDateAdapter = InputDateAdapter()
    }
}
