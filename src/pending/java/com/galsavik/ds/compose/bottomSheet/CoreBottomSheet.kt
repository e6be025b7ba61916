/*
 * Provides two composable entry points for a bottom sheet. The first keeps a remembered page index
 * over a list of children and shows one child at a time. It passes the chosen content and wrapped
 * click handlers to JDSBottomSheetAttributes. The second maps an already built
 * JDSBottomSheetAttributes onto JDSMobileBottomSheetAttributes for JDSMobileBottomSheet.
 */
package com.galsavik.ds.compose.bottomSheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetControlType
import com.galsavik.ds.compose.bottomSheet.utility.BottomSheetKind
import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheet
import com.galsavik.ds.compose.jdsMobileBottomSheet.JDSMobileBottomSheetBusinessLogic

import unnamed.JDSBottomSheetAttributes
import unnamed.BottomSheetBackHandler
import unnamed.BottomSheetChild
import unnamed.JDSMobileBottomSheetAttributes

/**
 * Default for the height parameter of the first JDSBottomSheet overload.
 */
const val DEFAULT_MAX_HEIGHT = 80

@Composable
fun JDSBottomSheet(
    modifier: Modifier,
    title: String = "",
    description: String = "",
    children: SnapshotStateList<BottomSheetChild>,
    primaryCta: String = "",
    secondaryCta: String = "",
    showSecondaryCta: Boolean = false,
    primaryCtaDisabled: Boolean = false,
    secondaryCtaDisabled: Boolean = false,
    onClickPrimary: () -> Unit,
    onClickSecondary: () -> Unit,
    controlType: BottomSheetControlType = BottomSheetControlType.Normal,
    height: Int = DEFAULT_MAX_HEIGHT,
    closeButton: Boolean = true,
    closeOnOverlayClick: Boolean = false,
    onClose: () -> Unit,
    onRequestClose: () -> Unit,
    kind: BottomSheetKind = BottomSheetKind.OverLay
) {

    // Current page within children; it survives recomposition and starts at 0 whenever this
    // composable enters composition.
    val index = remember { mutableStateOf(0) }

    // The secondary CTA is hidden by passing an empty label, not a separate flag.
    val secondary = if (showSecondaryCta) secondaryCta else ""

    // Normal always shows the first child and ignores index, so children must hold at least one
    // element or this throws; other control types show the page at index.
    val child = if (controlType == BottomSheetControlType.Normal) children[0] else children[index.value]

    // Advances one page unless already on the last, then always calls onClickPrimary; with three
    // children and index 2, the index stays 2 and only the callback runs.
    val primaryCtaAction = remember(index, children, onClickPrimary) {
        {
            if (index.value < children.size - 1) {
                index.value++
            }
            onClickPrimary()
        }
    }

    // Wired to onBack rather than the secondary button: steps back one page, and on the first page
    // defers to BottomSheetBackHandler instead.
    val secondaryCtaAction = remember(index) {
        {
            if (index.value > 0) {
                index.value--
            } else {
                BottomSheetBackHandler.handle()
            }

            // Makes the lambda return Unit instead of the value of the if-else branch.
            Unit
        }
    }

    JDSBottomSheetAttributes(
        modifier = modifier,
        content = child.content,
        kind = kind,
        controlType = controlType,
        closeButton = closeButton,
        title = title,
        description = description,
        primaryCta = primaryCta,
        secondaryCta = secondary,
        primaryCtaDisabled = primaryCtaDisabled,
        secondaryCtaDisabled = secondaryCtaDisabled,
        height = height,
        closeOnOverlayClick = closeOnOverlayClick,
        onClose = { onClose() },
        onCancel = { onRequestClose() },
        onPrimaryClick = primaryCtaAction,
        onSecondaryClick = { onClickSecondary() },
        onBack = secondaryCtaAction,
    )
}

@Composable
fun JDSBottomSheet(
    item: JDSBottomSheetAttributes,
    logic: JDSMobileBottomSheetBusinessLogic? = JDSMobileBottomSheetBusinessLogic.defaultLogic()
) {


    // Fields are renamed on the way: closeButton becomes close, content becomes children, and
    // controlType and kind go through their convert functions.
    JDSMobileBottomSheet(
        bottomSheetAttributes = JDSMobileBottomSheetAttributes(
            modifier = item.modifier,
            controlType = BottomSheetControlType.convert(item.controlType),
            kind = BottomSheetKind.convert(item.kind),
            secondaryCtaDisabled = item.secondaryCtaDisabled,
            primaryCtaDisabled = item.primaryCtaDisabled,
            close = item.closeButton,
            height = item.height,
            label = item.label,
            title = item.title,
            description = item.description,
            primaryCTA = item.primaryCta,
            secondaryCTA = item.secondaryCta,
            children = item.content,
            custom = item.custom,
            onClose = item.onClose,
            onBack = item.onBack,
            onCancel = item.onCancel,
            onPrimaryClick = item.onPrimaryClick,
            onSecondaryClick = item.onSecondaryClick
        )
    )
}
