package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonState
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.JDSButtonFromItem
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusSize
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus
import com.galsavik.ds.compose.jdsBottomNavigationItem.JDSBottomNavigationItem
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.jdsTableBody.JDSTableBody
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType
import kotlinx.collections.immutable.toImmutableList
import unnamed.BadgeStatusAccessibility
import unnamed.BottomNavigationItemEntity
import unnamed.ButtonAttributes
import unnamed.HeaderAction
import unnamed.JDSBadgeV2Status
import unnamed.JDSBadgeV2StatusAttributes
import unnamed.JDSButtonAccessibility
import unnamed.JDSTableBodyAttributes
import unnamed.JDSTableCellAttributes
import unnamed.JdsBottomNavigationItemAttributes
import unnamed.JDSButtonAttributes
import unnamed.JdsTableCell
import unnamed.JdsTableRow
import unnamed.JDSTableRowAttributes
import unnamed.TableBodyRowsEntity
import unnamed.TableRowCellsEntity

// This part of the file gathers the drawers that build the table body, badge, table cell,
// table row, bottom navigation item and button content, each returned as a composable.
@Suppress("UNCHECKED_CAST")
fun drawCoreTableBody(
    modifier: Modifier,
    attributes: ImmutableMap<String, Any>,
): @Composable (() -> Unit) {
    return {
            
            // The cast does not check element types, so a wrong inner type fails only when a row
            // is used. A missing rows key throws here.
            val rowList = attributes["rows"] as ImmutableList<ImmutableList<String>>
            // containsKey only covers the absent case. A present value that is not a Boolean
            // throws on the cast.
            val background = if (attributes.containsKey("background")){
                attributes["background"] as Boolean
            }else{
                false
            }

            // Every row gets the same background flag.
            val tableRowData = rowList.map { 
                TableBodyRowsEntity(
                    cells = it,
                    background = background
                )
            }.toImmutableList()

            // fullWidth compares the text form, so both Boolean true and the string "true" enable
            // it. A missing key reads as "null" and gives false.
            JDSTableBody(
                JDSTableBodyAttributes(
                    modifier = modifier,
                    rows = tableRowData,
                    zebra = if (attributes.containsKey("zebra")){
                        attributes["zebra"] as Boolean
                    }else{
                        false
                    }  ,
                    fullWidth = attributes["fullWidth"].toString() == "true",
                    density = JDSTableCellDensity.fromName(attributes["density"] as String?), 
                    columnDivider = if (attributes.containsKey("columnDivider")){
                        attributes["columnDivider"] as Boolean
                    }else{
                        false
                    },
                )
            )
        }

}

/**
 * Every key is optional here. Missing label and ariaLabel become empty strings, and a missing
 * border becomes false.
 */
fun drawCoreBadgeV2Status(
    modifier: Modifier,
    attributes: ImmutableMap<String, Any?>,
): @Composable (() -> Unit) {
    // The map is read each time the composable runs, not when the drawer is built, so later map
    // changes show on recomposition.
    return {
        JDSBadgeV2Status(
            JDSBadgeV2StatusAttributes(
                modifier = modifier,
                size = JDSBadgeV2StatusSize.fromName(attributes["size"] as String?),
                kind = JDSBadgeV2StatusKind.fromName(attributes["kind"] as String?),
                status = JDSBadgeV2StatusStatus.fromName(attributes["status"] as String?),
                label = (attributes["label"]?.toString()?:""),
                border = (attributes["border"] as Boolean?)?:false,
                accessibility = BadgeStatusAccessibility(attributes["ariaLabel"]?.toString()?:"")
            )
        )
    }
}


    fun drawCoreTableCell(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any>,
    ): @Composable (() -> Unit) {
        // Both branches size the cell with fillMaxWidth, and the modifier argument is not applied.
        return {
            // A present item that is not a TableRowCellsEntity throws on the cast.
            if (attributes.containsKey("item")) {
                val item = (attributes["item"] as TableRowCellsEntity)

                // Type, background and label come from the item. Density and columnDivider still
                // come from the map.
                JdsTableCell(
                    JDSTableCellAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        type =  item.cellType,
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = (attributes["columnDivider"] as Boolean?) ?: false,
                        background = item.background,
                        label = item.cellText
                    ),
                )
            } else {
                JdsTableCell(
                    JDSTableCellAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        type = JDSTableCellType.fromName(attributes["type"] as String?),
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = (attributes["columnDivider"] as Boolean?) ?: false,
                        background = if (attributes.containsKey("background")){
                            attributes["background"] as Boolean
                        }else{
                            false
                        },
                        label = (attributes["label"]?.toString()?:"")
                    ),
                )
            }

    }
}


    fun drawCoreBottomNavItem(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any>,
    ): @Composable (() -> Unit) {
        return {
        // selectedIndex and currentIndex default to 0 when absent, so an item with neither key is
        // drawn as selected.
        var selectedIndex = (attributes["selectedIndex"] as Int?) ?: 0
        val currentIndex = (attributes["currentIndex"] as Int?) ?: 0
        // A missing lastIndex counts as 0 in the range check below, so any selectedIndex above 0
        // is reset. For example, with lastIndex 3, selectedIndex 5 becomes 0, but with no
        // lastIndex even selectedIndex 2 becomes 0.
        val totalIndex = attributes["lastIndex"] as Int?

        // An out-of-range selection falls back to the first item
        if (selectedIndex > (totalIndex ?: 0)) {
            selectedIndex = 0
        }

        // Without an item nothing is drawn.
        if (attributes.containsKey("item")) {
            val item = (attributes["item"] as BottomNavigationItemEntity)
            // showLabel is cast without a fallback, so this key must be present and hold a Boolean
            // whenever an item is given.
            JDSBottomNavigationItem(
                JdsBottomNavigationItemAttributes(
                    modifier = modifier,
                    multiline = (attributes["multiLine"] as Boolean?) ?: false,
                    selected = (selectedIndex == currentIndex),
                    disabled = item.disabled,
                    showLabel = attributes["showLabel"] as Boolean,
                    label = item.label,
                    icon = item.icon,
                    onClick = ClickIndexAction(attributes = attributes, currentIndex = currentIndex),
                ),
            )
        }

    }
}


    @Suppress("UNCHECKED_CAST")
    fun drawCoreTableRow(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any>,
    ): @Composable (() -> Unit) {
        return {
            // Without an item nothing is drawn.
            if (attributes.containsKey("item")) {
                val content = (attributes["item"] as ImmutableList<TableRowCellsEntity>)
                JdsTableRow(
                    JDSTableRowAttributes(
                        modifier = modifier,
                        data = content,
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = if (attributes.containsKey("columnDivider")){
                            attributes["columnDivider"] as Boolean
                        }else{
                            false
                        },
                    )
                )
            }


    }
}




    fun drawCoreButton(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any>,
    ): @Composable (() -> Unit) {
        return {

        if (attributes.containsKey("item")) {
            // An item that is not a HeaderAction draws nothing. The plain button below is used
            // only when no item key exists.
            if(attributes["item"] is HeaderAction){
                val content = attributes["item"] as HeaderAction
                val iconName = content.iconName
                // Icon-only button: the label is always empty and the header action supplies just
                // the left icon.
                JDSButton(
                    JDSButtonAttributes(
                        modifier = modifier,
                        size = JDSButtonSize.fromName(attributes["size"] as String?),
                        kind = JDSButtonKind.fromName(attributes["kind"] as String?),
                        state = JDSButtonState.fromName(state = attributes["state"] as String?),
                        leftIcon = iconName,
                        label = "",
                        accessibility = JDSButtonAccessibility(
                            attributes["ariaLabel"]?.toString()?:""
                        ),
                        onClick = remember(content) {
                            // Keyed on content, so the same adapter is reused across
                            // recompositions and rebuilt only when the header action changes.
                            ButtonActionAdapter(content)
                        }
                    )
                )
            }
        } else {
            // Without an item, every button property is read from the map, with kind mapped to
            // ButtonType.
            JDSButtonFromItem(
                ButtonAttributes(
                    modifier = modifier,
                    type = ButtonType.fromName(attributes["kind"] as String?),
                    icon = attributes["icon"]?.toString(),
                    startIcon =  attributes["iconLeft"]?.toString(),
                    label = (attributes["label"]?.toString()?:""),
                    size = ButtonSize.fromName(attributes["size"] as String?),
                    buttonState = ButtonState.fromName(attributes["state"] as String?),
                    loading = if (attributes.containsKey("loading")){
                        // Present but non-Boolean values for loading, disabled or fullWidth throw
                        // on the cast.
                        attributes["loading"] as Boolean
                    }else{
                        false
                    },
                    disabled = if (attributes.containsKey("disabled")){
                        attributes["disabled"] as Boolean
                    }else{
                        false
                    },
                    fullWidth = if (attributes.containsKey("fullWidth")){
                        attributes["fullWidth"] as Boolean
                    }else{
                        false
                    },
                    accessibility =  attributes["ariaLabel"]?.toString()?:"",
                    onClick = OnButtonClickAction(attributes),
                )
            )
        }

    }
    }
