/*
 * Orders option models by option name raw value, descending, by swapping the compareValues
 * operands; null names sort last.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.OptionsModel

class DescendingOptionNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as OptionsModel).optionName?.rawValue,
            (a as OptionsModel).optionName?.rawValue)
}
