/*
 * Renders a multi-step flow in a horizontal or vertical layout, where each step's content carries
 * back and forward buttons. The list-based entry point wraps each step's content with a button row
 * wired to StepActions.change. It then reports the step list through onStepDataChange and hands
 * the built items to the attributes overload. That overload derives each step's state from its
 * position relative to activeIndex and picks the renderer from kind. StepperButtonsLayouts is the
 * button row used inside each step.
 */
package com.galsavik.ds.compose.stepper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.CoreButton
import com.galsavik.ds.compose.stepper.utility.JDSIndicatorAtomVariant
import com.galsavik.ds.compose.stepper.utility.StepperKindEnum
import kotlinx.collections.immutable.toImmutableList
import unnamed.ButtonAttributes
import unnamed.ChangeDirection
import unnamed.HorizontalStepperAttributes
import unnamed.JDSStepperAttributes
import unnamed.JDSVerticalStepper
import unnamed.JDSVerticalStepperAttributes
import unnamed.StepActions
import unnamed.StepItemContent
import unnamed.StepperItem
import unnamed.StepperItemAttr
import unnamed.JDSVerticalStepItemAttributes
import jio.cloud.drive.R

/**
 * Rebuilds the StepperItem entries from children on each composition. It keeps no step state of
 * its own. The caller supplies activeIndex, and button presses go through StepActions.change with
 * onActiveChange and onComplete.
 */
@Composable
fun JDSStepper(
    children: SnapshotStateList<StepperItemAttr>,
    kind: StepperKindEnum? = StepperKindEnum.AUTO ,
    variant: JDSIndicatorAtomVariant? = JDSIndicatorAtomVariant.Dot,
    onActiveChange: (Int) -> Unit,
    onStepDataChange: (List<StepperItemAttr>) -> Unit,
    onComplete: () -> Unit,
    canCompleteWithIssue: Boolean = false,
    activeIndex: Int = 0
    ) {
    // Filled by the loop below. The click lambdas capture this list and copy it only when clicked,
    // so they see every step rather than the partial list that exists while building.
    val stepperChildren = arrayListOf<StepperItem>()
    children.forEachIndexed { index: Int, c: StepperItemAttr ->
        run {
            // The step body is the caller's content, a small gap, then the navigation buttons.
            val cChildren: @Composable (() -> Unit) = {
                Column() {
                    c?.children?.invoke()
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_spacing_xs)))
                    // The secondary button asks StepActions.change to move back from this step,
                    // and the primary asks it to move forward. canCompleteWithIssue and both
                    // callbacks pass through unchanged.
                    StepperButtonsLayouts(
                        onSecondaryClick = {
                            StepActions.change(
                                index,
                                stepperChildren.toImmutableList(),
                                ChangeDirection.Decrease,
                                canCompleteWithIssue,
                                onActiveChange = onActiveChange,
                                onComplete = onComplete
                            ) 
                        },
                        onPrimaryClick = {
                            StepActions.change(
                                index,
                                stepperChildren.toImmutableList(),
                                ChangeDirection.Increase,
                                canCompleteWithIssue,
                                onActiveChange = onActiveChange,
                                onComplete = onComplete
                            ) 
                        },
                        primaryText = c.primaryCTAText,
                        secondaryText = c.secondaryCTAText,
                        isDisablePrimaryCTA = c.disablePrimaryCTA,
                        isShowSecondaryCTA = c.showSecondaryCTA
                    )
                }
            }
            // Sets the connector side by position: the first step gets End, the last gets Start,
            // and the others get Both. Three steps give End, Both, Start, and a single step gets
            // End.
            val dir = if (index == 0) CoreStepperDirection.End else if (index < (children.size - 1)) CoreStepperDirection.Both else CoreStepperDirection.Start
            stepperChildren.add(
                StepperItem(
                    label = c.label,
                    index = index,
                    icon = c.icon,
                    direction = dir,
                    children = cChildren,
                    activeState = c.activeState
                )
            )
        }
    }
    // Called during composition, so this callback runs again on every recomposition of the
    // stepper.
    onStepDataChange(children)
    JDSStepper(
        JDSStepperAttributes(
            modifier = Modifier,
            items = stepperChildren.toImmutableList(),
            kind = kind,
            variant = variant,
            activeIndex = activeIndex
        )
    )
}

@Composable
fun StepperButtonsLayouts(
    onPrimaryClick: () -> Unit, // Callback when Primary Button is clicked
    onSecondaryClick: () -> Unit, // Callback when Secondary Button is clicked
    primaryText: String? = "Confirm",
    secondaryText: String? = "Back",
    isDisablePrimaryCTA: Boolean = false,
    isShowSecondaryCTA: Boolean = true,
) {
    // The buttons are pushed to the row's end, secondary first, so the primary action sits
    // rightmost.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // The spacer is inside this condition so that no gap is left when the secondary button is
        // hidden.
        if(isShowSecondaryCTA) {
            CoreButton.JDSButtonFromItem(
                ButtonAttributes(
                    kind = ButtonType.SECONDARY,
                    label = secondaryText,
                    onClick = onSecondaryClick,
                )
            )
            Spacer(
                modifier = Modifier.width(dimensionResource(R.dimen.size_spacing_xs))
            )
        }
        CoreButton.JDSButtonFromItem(
            ButtonAttributes(
                kind = ButtonType.PRIMARY,
                label = primaryText,
                onClick = onPrimaryClick,
            )
        )
    }
}

/**
 * Any state already set on the incoming items is discarded, because this overload recomputes state
 * from activeIndex.
 */
@Composable
fun JDSStepper(item: JDSStepperAttributes) {
    // Assigns states by position. With four items and activeIndex 2 the result is Complete,
    // Complete, Active, Inactive. An activeIndex below zero leaves every step Inactive, and one
    // past the end marks every step Complete.
    val i = item.items.mapIndexed { index, it ->
        val state = when {
            index < item.activeIndex -> CoreStepperState.Complete
            index == item.activeIndex -> CoreStepperState.Active
            else -> CoreStepperState.Inactive
        }
        
        // Uses the same rule as the list-based overload, so items built by other callers get
        // consistent connectors.
        val direction = if (index == 0) CoreStepperDirection.End else if (index < item.items.size - 1) CoreStepperDirection.Both else CoreStepperDirection.Start
        
        StepperItem(
            state = state,
            label = it.label,
            index = index,
            icon = it.icon,
            direction = direction,
            children = it.children,
            activeState = it.activeState
        )
    }.toImmutableList()
    
    // Both horizontal spellings go to HorizontalStepper. Every other kind, including AUTO and
    // null, falls to the vertical renderer.
    when (item.kind) {
        StepperKindEnum.Horizontal, StepperKindEnum.HORIZONTAL -> HorizontalStepper(
            item = (HorizontalStepperAttributes(
                modifier = item.modifier,
                stepItems = i,
                itemsType = item.variant,
                children = try {
                    // The horizontal layout shows only the active step's content. An activeIndex
                    // outside the list yields empty content instead of throwing.
                    item.items[item.activeIndex].children
                } catch (e: IndexOutOfBoundsException) {
                    {}
                }
            ))
        )

        else -> JDSVerticalStepper(
            item = JDSVerticalStepperAttributes(
                modifier = item.modifier,
                stepItems = i.map { x ->
                    JDSVerticalStepItemAttributes(
                        state = CoreStepperState.convert(x.state),
                        label = x.label,
                        index = x.index.toString(),
                        icon = x.icon.toString(),
                        direction = CoreStepperDirection.convertVertical(x.direction),
                        content = StepItemContent(x.children)
                    )
                }.toImmutableList(),
                maxWidth = 2000,
                itemsType = JDSIndicatorAtomVariant.convert(item.variant)
            )
        )
    }

}
