/*
 * Bundles every input for a phone-number field as one immutable value: text, state, labels, flags,
 * a country prefix list, an optional suffix slot and callbacks. Every field has a default,
 * including a maxLength of 10 and no-op callbacks. The two click callbacks may also be set to
 * null, while onChange may not.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import kotlinx.collections.immutable.persistentListOf

@Stable
data class InputPhoneAttributes(
    val modifier: Modifier = Modifier,
    val value: String = "",
    val state: ComponentState = ComponentState.None,
    val label: String = "",
    val placeholder: String = "",
    val stateText: String = "",
    val helperText: String = "",
    val semantics: String = "",
    val disabled: Boolean = false,
    val required: Boolean = false,
    val prefix: ImmutableList<Country> = persistentListOf(),
    val suffix: CoreSlot? = null,
    val maxLength: Int = 10,


    val prefixOnClick: ((String) -> Unit)? = {},
    val suffixOnClick: (() -> Unit)? = {},
    val onChange: ((String) -> Unit) = {}
) : CoreSlot()
