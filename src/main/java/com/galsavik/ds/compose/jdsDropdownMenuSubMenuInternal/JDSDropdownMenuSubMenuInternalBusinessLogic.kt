package com.galsavik.ds.compose.jdsDropdownMenuSubMenuInternal

import unnamed.JDSDropdownMenuSubMenuInternalAttributes

import unnamed.currentScreenSize
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsDropdownMenuGroup.JDSDropdownMenuGroup
import unnamed.Analytics
import unnamed.DeviceType
import unnamed.MenuChild

class JDSDropdownMenuSubMenuInternalBusinessLogic {
    
    companion object {
        fun create() = JDSDropdownMenuSubMenuInternalBusinessLogic()
    }
    
    
    
    /**
     * Value for the "_platform" identifier.
     */
    fun getPlatform(item: JDSDropdownMenuSubMenuInternalAttributes): String {
        return "mobile"
    }
    
    /**
     * Action bound to "onSelect".
     */
    fun getOnSelect(item: JDSDropdownMenuSubMenuInternalAttributes): (() -> Unit)? {
        return item.onSelect
    }
    
    /**
     * Content for the "menu-group-slot" slot: a scrollable column of menu groups.
     */
    fun getChildren(item: JDSDropdownMenuSubMenuInternalAttributes): CoreSlot? {
        // The column is passed as a composable lambda to ComposableSlot, so it is composed
        // where the "menu-group-slot" slot is drawn, not when this method runs.
        return ComposableSlot {
            Column(
                modifier = Modifier
                    .heightIn(max = 2500.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Null children produce an empty column rather than an error.
                item.children?.forEach { dropdownMenuItem ->
                    JDSDropdownMenuGroup(
                MenuChild(
                    label = dropdownMenuItem.label,
                    disabled = dropdownMenuItem.disabled,
                    onClick = { value ->
                    item.onClick?.invoke(value)
                    Analytics.onItemSelected()
                    item.onClose?.invoke()
                }
                
                
                ,
                    children = dropdownMenuItem.children,
                    labelTextWrap = item.labelTextWrap
                )
                    )
                }
            }
        }
    }
    
    /**
     * Value for the "_menuMaxHeight" identifier.
     */
    fun getMenuMaxHeight(item: JDSDropdownMenuSubMenuInternalAttributes): Any {
        // Returns Any because the value is either a number or a string token: tablets get 200, and
        // other devices get the intrinsic-max token.
        return if (currentScreenSize() == DeviceType.TABLET) 200 else "{intrinsicSize.max}"
    }
    
    /**
     * Value for the "_menuWidth" identifier.
     */
    fun getMenuWidth(item: JDSDropdownMenuSubMenuInternalAttributes): Any {
        // This is the reverse of the max height: tablets size to intrinsic max, and other devices
        // get 1000.
        return if (currentScreenSize() == DeviceType.TABLET) "{intrinsicSize.max}" else 1000
    }
    
    /**
     * Value for the "_menuContainerVisible" identifier.
     */
    fun isMenuContainerVisible(item: JDSDropdownMenuSubMenuInternalAttributes): Boolean {
        return true
    }
    
    /**
     * When true, nothing is drawn.
     */
    fun shouldSkipRendering(item: JDSDropdownMenuSubMenuInternalAttributes): Boolean {
        return false
    }
}
