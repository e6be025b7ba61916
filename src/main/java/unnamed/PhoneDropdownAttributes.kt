/*
 * Describes the state and callbacks of a phone-number country dropdown: open and disabled flags,
 * the country list, a selected index, the flag, the code and its text color, and handlers for
 * open, close and select. As a data class it gets generated equals, hashCode and copy, while
 * toString is written out by hand.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsText.JDSTextColor

import kotlinx.collections.immutable.persistentListOf

@Stable
data class PhoneDropdownAttributes(
    val modifier: Modifier = Modifier,
    val open: Boolean = false,
    val items: ImmutableList<Country> = persistentListOf(),
    val selectedIndex: Int? = null,
    val countryFlag: String? = null,
    val countryCode: String = "",
    val current: String = "",
    val custom: String = "",
    val disabled: Boolean = false,
    val countryCodeColor: JDSTextColor = JDSTextColor.PrimaryGrey60,
    val onOpen: (() -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
    val onSelect: ((Int) -> Unit)? = null
) : CoreSlot() {

    /**
     * Lists all thirteen constructor properties, under a label that differs from the class name.
     */
    override fun toString(): String {
        return "JDSInputPhoneDropdownAttributes(" +
                "modifier=$modifier, " +
                "open=$open, " +
                "items=$items, " +
                "selectedIndex=$selectedIndex, " +
                "countryFlag=$countryFlag, " +
                "countryCode=$countryCode, " +
                "current=$current, " +
                "custom=$custom, " +
                "disabled=$disabled, " +
                "countryCodeColor=$countryCodeColor, " +
                "onOpen=$onOpen, " +
                "onClose=$onClose, " +
                "onSelect=$onSelect" +
                ")"
    }
}
