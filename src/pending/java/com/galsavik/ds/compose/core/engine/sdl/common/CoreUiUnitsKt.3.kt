package com.galsavik.ds.compose.core.engine.sdl.common

import com.galsavik.ds.compose.core.common.ComposableSlot
import kotlinx.collections.immutable.ImmutableMap
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.galsavik.ds.compose.core.engine.utility.DrawSlotChildren
import com.galsavik.ds.compose.jdsMenuBlockInternal.JDSMenuBlockInternal
import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItem
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternal
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalControlType
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalKind
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.BottomSheetAttributes
import unnamed.DropdownItemEntity
import unnamed.JDSMenuBlockAttributes
import unnamed.JDSMenuBlock
import unnamed.JdsMenuBlockInternalAttributes
import unnamed.JDSMenuBlockItemAttributes
import unnamed.JdsMenuBlockItemEntity


// ── Menu Block ───────────────────────────────────────────────────────────────

fun drawCoreMenuBlock(
    modifier: Modifier = Modifier,
    value   : ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    val offsetX  = value["offsetX"]?.toString()?.toFloatOrNull()
        ?: 0f
    val offsetY  = value["offsetY"]?.toString()?.toFloatOrNull()
        ?: 0f
    val items    = (value["items"] as ImmutableList<DropdownItemEntity>)
        .map {  item ->
            JdsMenuBlockItemEntity(
                type     = item.type,
                label    = item.label,
                value    = item.value,
                prefix   = item.prefix,
                suffix   = item.suffix,
                disabled = item.disabled,
            )
        }
        .toImmutableList()
    val selID    = value["selectedIndex"]?.toString()?.toIntOrNull()
        ?: 0
    val isOpen   = value["open"] as Boolean
    val maxH     = value["maxHeight"]?.toString()?.toIntOrNull()
        ?: 300
    val minW     = value["minWidth"]?.toString()?.toIntOrNull()
    JDSMenuBlock(
        JDSMenuBlockAttributes(
            modifier     = modifier,
            open         = isOpen,
            offset       = Offset(offsetX, offsetY),
            anchorEl     = IntSize.Zero,
            maxHeight    = maxH,
            maxWidth     = Int.MAX_VALUE,
            minWidth     = minW,
            items        = items,
            selectedIndex= selID,
            onClose      = if (!value.containsKey(key = "onClose")) null else OnMenuCloseAction(value = value),
            onSelect     = OnMenuSelectAction(value = value)
        )
    )
}

// ── Menu Block Internal ──────────────────────────────────────────────────────

fun drawCoreMenuBlockInternal(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit {
    // This cast runs before the composable is returned, so a missing or mistyped items entry fails
    // here, not during composition. Items must already be JdsMenuBlockItemEntity; unlike the menu
    // block, nothing is converted.
    val jdsList = value["items"] as ImmutableList<JdsMenuBlockItemEntity>
    return {
        // open is cast on every composition and must be a non-null Boolean. maxHeight falls back
        // to 300 when absent or not an integer string: "250" gives 250, but "25.5" gives 300.
        // maxWidth, minWidth and selectedIndex stay null when unreadable.
        JDSMenuBlockInternal(
            JdsMenuBlockInternalAttributes(
                modifier        = modifier,
                open            = value["open"]         as  Boolean,
                maxHeight       = value["maxHeight"]?.toString()    ?.toIntOrNull() ?: 300,
                maxWidth        = value["maxWidth"]?.toString()     ?.toIntOrNull(),
                minWidth        = value["minWidth"]?.toString()     ?.toIntOrNull(),
                items           = jdsList,
                selectedIndex   = value["selectedIndex"]?.toString()?.toIntOrNull(),
                onClick         = ClickAction(value = value),
                onSelectIndex   = SelectIndexAction(value = value),
            )
        )
    }
}

// ── Menu Block Item ──────────────────────────────────────────────────────────

fun drawCoreMenuBlockItem(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    val highlightIndex = (value["selectedIndex"] as Int?) ?: 0
    val currentIndex   = (value["currentIndex"]   as Int?) ?: 0
    val maxIndex       = (value["lastIndex"]      as Int?)
    val item           = value["item"]            as JdsMenuBlockItemEntity
    val itemIndex      = if (highlightIndex > (maxIndex ?: 0)) 0 else highlightIndex
    JDSMenuBlockItem(
        JDSMenuBlockItemAttributes(
            modifier  = modifier.fillMaxWidth(),
            type      = item.type,
            disabled  = item.disabled,
            selected  = currentIndex == itemIndex,
            label     = item.label,
            prefix    = item.prefix,
            suffix    = item.suffix,
            onClick   = SelectByIndexAction(value = value, index = currentIndex)
        )
    )
}

// ── Mobile Bottom Sheet Internal ─────────────────────────────────────────────

fun drawCoreMobileBottomSheetInternal(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit {
    // children is resolved once, when this function is called, not on each composition. A missing
    // key and an explicit null both give a sheet with no children. An adapter supplies its own
    // content, and a CoreSlot is wrapped so that it is drawn on demand.
    val slots: (@Composable () -> Unit)? = if (!value.containsKey("children") || value["children"] == null) {
        null
    } else if (value["children"] is ComposableSlot) {
        (value["children"] as ComposableSlot).content
    } else if (value["children"] is CoreSlot){
        {
            // Slot children get a plain Modifier and an empty context map, so the sheet's modifier
            // and any outer context do not reach them.
            DrawSlotChildren(
                modifier            = Modifier,
                children            = value["children"] as CoreSlot,
                context             = persistentMapOf(),
            )
        }
    } else {
        // Any other non-null value is cast directly to a composable lambda and used as the slot as
        // it stands.
        value["children"] as (@Composable () -> Unit)
    }
    // Apart from children, every entry is read from value each time this lambda runs, so it sees
    // whatever the map holds at that point.
    return {
        // close defaults to true, the other flags to false, maxHeight to 0 and the texts to empty
        // strings. controlType and kind are passed to fromName as nullable strings.
        JDSMobileBottomSheetInternal(
            BottomSheetAttributes(
                modifier                  = modifier,
                controlType               = JDSMobileBottomSheetInternalControlType.fromName(value["controlType"]  as String?),
                kind                      = JDSMobileBottomSheetInternalKind.fromName(value["kind"]         as String?),
                secondaryCtaDisabled      = (value["secondaryCtaDisabled"] as Boolean?)    ?: false,
                isCustom                  = (value["isCustom"]          as Boolean?)       ?: false,
                primaryCtaDisabled        = (value["primaryCtaDisabled"]   as Boolean?)    ?: false,
                close                     = (value["close"]             as Boolean?)       ?: true,
                maxHeight                 = value["maxHeight"]  ?.toString()?.toIntOrNull()?: 0,
                secondaryCTA              = value["secondaryCTA"] ?.toString()               ?: "",
                title                     = value["title"]    ?.toString()                   ?: "",
                stepLabel                 = value["stepLabel"]          ?.toString()             ?: "",
                primaryCTA                = value["primaryCTA"]       ?.toString()               ?: "",
                description               = value["description"]  ?.toString()                   ?: "",
                children                  = slots,
                onBack                    = BackAction(value = value),
                onClose                   = CloseAction(value = value),
                onSecondaryClick          = SecondaryClickAction(value = value),
                onPrimaryClick            = PrimaryClickAction(value = value),
                onCancel                  = CancelAction(value = value),
            )
        )
    }
}
