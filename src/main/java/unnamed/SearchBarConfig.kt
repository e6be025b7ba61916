/*
 * Holds mutable settings for a search bar: the display kind, appearance and state, the label and
 * current text, prefix and suffix content, result and quick-link lists with a header, and
 * callbacks for clicks, focus changes, text edits and entry. Every property is a var with a
 * default, so callers can build it with named arguments and change fields later.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.galsavik.ds.compose.search.Appearance
import com.galsavik.ds.compose.search.JioSearchBarType
import com.galsavik.ds.compose.search.State

/**
 * Suffix and prefix are typed Any?, so their content is not checked here; most callbacks are
 * nullable, but onPrefixClick, onClearAllClick, onSearchIconClick and both layout-coordinate
 * callbacks default to empty lambdas.
 */
@Stable
@Deprecated("Please use JDSSearchConfig with item param")
class SearchBarConfig(
    var kind: JioSearchBarType = JioSearchBarType.NORMAL,
    var appearance: Appearance = Appearance.NORMAL,
    var state: State = State.FULL,
    var label: String = "Search",
    var value: String = "",
    var disabled: Boolean = false,
    var suffix: Any? = null,
    var onSuffixClick: (() -> Unit)? = null,
    var prefix: Any? = null,
    var onPrefixClick: () -> Unit = {},
    var onClear: (() -> Unit)? = null,
    var onBlur: (() -> Unit)? = null,
    var onFocus: (() -> Unit)? = null,
    var onFocusLost: (() -> Unit)? = null,
    var onEnter: ((String) -> Unit)? = null,
    var onValueChanged: ((TextFieldValue) -> Unit)? = null,
    var results: ArrayList<SearchResultModel>? = null,
    var quickLinks: ArrayList<SearchResultModel>? = null,
    var header: String = "",
    var headerAction: String = "",
    var onHeaderActionClick: (() -> Unit)? = null,
    var onResultsItemClick: ((SearchResultModel) -> Unit)? = null,
    var onClearAllClick: () -> Unit = {},
    var searchFunctions: ((String) -> Unit)? = null,
    var regex: Regex? = null,
    var delay: Long = 100,
    var mLayoutCoordinatesState: (LayoutCoordinates) -> Unit = {},
    var mSuffixLayoutCoordinatesState: (LayoutCoordinates) -> Unit = {},
    var focusRequester: FocusRequester? = null,
    var onSearchIconClick: () -> Unit = {}
)
