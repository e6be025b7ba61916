package unnamed

import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBoxKind

/**
 * What JDSSearchBox draws and calls: the field's kind, state, text and icons, and its back,
 * change, submit, focus and suffix callbacks.
 */
class SearchBoxItem(
    val modifier: Modifier = Modifier,
    val kind: JDSSearchBoxKind = JDSSearchBoxKind.fromName(null),
    val disabled: Boolean = false,
    val showBack: Boolean = true,
    val value: String = "",
    val name: String? = null,
    val maxLength: Int = 256,
    val label: String = "",
    val prefix: String? = null,
    val suffix: String? = null,
    val imeAction: ImeAction = ImeAction.Default,
    val focusRequester: FocusRequester? = null,
    val onSearchFocus: ((FocusState) -> Unit)? = null,
    val onSearchChange: ((String) -> Unit)? = null,
    val onSearchBack: (() -> Unit)? = null,
    val onSubmit: ((String) -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val custom: String = ""
) : CoreSlot()
