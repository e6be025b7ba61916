/*
 * Adapts a horizontal stepper's attributes into the design-system stepper: the children are
 * wrapped in a composable slot, the items type is converted, and each step item is rebuilt as a
 * step item entity whose state, active state and direction pass through the enum converters, with
 * its index and icon turned into strings.
 */
package com.galsavik.ds.compose.stepper

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.stepper.utility.JDSIndicatorAtomVariant
import com.galsavik.ds.compose.stepper.utility.StepperItemActiveState
import kotlinx.collections.immutable.toImmutableList
import unnamed.JDSHorizontalStepperStepItemsEntity
import unnamed.HorizontalStepper
import unnamed.HorizontalStepperAttributes
import unnamed.JDSHorizontalStepperAttributes
import unnamed.StepperFilter

@Composable
public fun HorizontalStepper(
    item: HorizontalStepperAttributes,
    filter: StepperFilter? = StepperFilter.default(),
) {
    val children = ComposableSlot(item.children)

    HorizontalStepper(
        JDSHorizontalStepperAttributes(
            modifier = item.modifier,
            content = children,
            itemsType = JDSIndicatorAtomVariant.convert(item.itemsType),
            stepItems = item.stepItems.map {
                // Index and icon are passed as their toString forms, so an index of 2 arrives as
                // "2".
                JDSHorizontalStepperStepItemsEntity(
                    state = CoreStepperState.convert(it.state),
                    label = it.label,
                    index = it.index.toString(),
                    icon = it.icon.toString(),
                    activeState = StepperItemActiveState.convert(it.activeState),
                    direction = CoreStepperDirection.convert(it.direction),
                )
            }.toImmutableList(),
            custom = "",
        ),
    )
}
