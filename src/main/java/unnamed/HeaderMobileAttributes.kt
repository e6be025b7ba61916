/*
 * Describes one mobile header configuration as an immutable value that a Compose header can take
 * as a CoreSlot: layout flags, text, slot content, result lists and event callbacks. Value
 * semantics are written by hand: toString, hashCode and equals each walk the same constructor
 * properties in declaration order. Together with the @Stable mark, this lets Compose compare a new
 * instance against the previous one by content. Adding or removing a property means editing all
 * three methods. Otherwise equal instances can hash differently, or a change can go unnoticed.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction

import com.galsavik.ds.compose.header.data.HeaderVariant

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@Stable
class HeaderMobileAttributes(
    val modifier: Modifier = Modifier,
    val variant: HeaderVariant = HeaderVariant.Default,
    val search: Boolean = true,
    val expandedSearch: Boolean = true,
    val searchActive: Boolean = false,
    val tabs: CoreSlot? = null,
    val logo: CoreSlot? = null,
    val suffix: CoreSlot? = null,
    val avatar: CoreSlot? = null,
    val pageTitlePrefix: CoreSlot? = null,
    val searchLabel: String = "",
    val searchSuffix: String? = null,
    val query: String = "",
    val searchShowBack: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val imeAction: ImeAction = ImeAction.Default,
    val pageTitle: String = "",
    val prefix: String? = null,
    val icons: PersistentList<HeaderAction> = persistentListOf(),
    val searchResults: PersistentList<SearchResultItem> = persistentListOf(),
    val searchResultHeader: String = "",
    val searchResultHeaderAction: String = "",
    val brandLabel: String = "",
    val custom: String = "",
    val logoOnClick: (() -> Unit)? = null,
    val onSearchBoxPrefixClick: (() -> Unit)? = null,
    val onSearchChange: ((String) -> Unit)? = null,
    val onSearchBoxSuffixClick: (() -> Unit)? = null,
    val onSearchFocus: ((FocusState) -> Unit)? = null,
    val onSearchIconClick: (() -> Unit)? = null,
    val prefixOnClick: (() -> Unit)? = null,
    val suffixOnClick: (() -> Unit)? = null,
    val onSearchActiveChange: ((Boolean) -> Unit)? = null,
    val onSearchResultHeaderActionClick: (() -> Unit)? = null,
    val onSearchResultClick: ((String) -> Unit)? = null,
    val avatarOnClick: (() -> Unit)? = null,
) : CoreSlot() {
    // Prints every property under the label as written. Callbacks show whatever their own toString
    // yields, so the text suits logging rather than parsing.
    override fun toString() = "JDSHeaderMobileAttributes(" +
        "modifier=$modifier, " +
        "variant=$variant, " +
        "search=$search, " +
        "expandedSearch=$expandedSearch, " +
        "searchActive=$searchActive, " +
        "tabs=$tabs, " +
        "logo=$logo, " +
        "suffix=$suffix, " +
        "avatar=$avatar, " +
        "pageTitlePrefix=$pageTitlePrefix, " +
        "searchLabel=$searchLabel, " +
        "searchSuffix=$searchSuffix, " +
        "query=$query, " +
        "searchShowBack=$searchShowBack, " +
        "focusRequester=$focusRequester, " +
        "imeAction=$imeAction, " +
        "pageTitle=$pageTitle, " +
        "prefix=$prefix, " +
        "icons=$icons, " +
        "searchResults=$searchResults, " +
        "searchResultHeader=$searchResultHeader, " +
        "searchResultHeaderAction=$searchResultHeaderAction, " +
        "brandLabel=$brandLabel, " +
        "custom=$custom, " +
        "logoOnClick=$logoOnClick, " +
        "onSearchBoxPrefixClick=$onSearchBoxPrefixClick, " +
        "onSearchChange=$onSearchChange, " +
        "onSearchBoxSuffixClick=$onSearchBoxSuffixClick, " +
        "onSearchFocus=$onSearchFocus, " +
        "onSearchIconClick=$onSearchIconClick, " +
        "prefixOnClick=$prefixOnClick, " +
        "suffixOnClick=$suffixOnClick, " +
        "onSearchActiveChange=$onSearchActiveChange, " +
        "onSearchResultHeaderActionClick=$onSearchResultHeaderActionClick, " +
        "onSearchResultClick=$onSearchResultClick, " +
        "avatarOnClick=$avatarOnClick)"

    // Folds each property hash in as result = 31 * result + h, in the same order that equals
    // compares them. For two fields with hashes 2 and 5 this gives 31 * 2 + 5 = 67. Int overflow
    // wraps silently, which only affects how the hashes spread.
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + variant.hashCode()
        // booleans contribute 1 or 0
        result = 31 * result + (if (search) 1 else 0)
        result = 31 * result + (if (expandedSearch) 1 else 0)
        result = 31 * result + (if (searchActive) 1 else 0)
        // A null slot adds 0, so it can collide with a slot whose hash is 0; equals still tells
        // the two apart.
        result = 31 * result + (tabs?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (pageTitlePrefix?.hashCode() ?: 0)
        result = 31 * result + searchLabel.hashCode()
        result = 31 * result + (searchSuffix?.hashCode() ?: 0)
        result = 31 * result + query.hashCode()
        result = 31 * result + (if (searchShowBack) 1 else 0)
        result = 31 * result + (focusRequester?.hashCode() ?: 0)
        result = 31 * result + imeAction.hashCode()
        result = 31 * result + pageTitle.hashCode()
        result = 31 * result + (prefix?.hashCode() ?: 0)
        // Lists hash by their elements in order, so two lists holding equal items in the same
        // order give the same hash, as equals requires.
        result = 31 * result + icons.hashCode()
        result = 31 * result + searchResults.hashCode()
        result = 31 * result + searchResultHeader.hashCode()
        result = 31 * result + searchResultHeaderAction.hashCode()
        result = 31 * result + brandLabel.hashCode()
        result = 31 * result + custom.hashCode()
        // Kotlin lambdas keep identity hashing, so a freshly created callback changes the hash
        // even when its body is the same.
        result = 31 * result + (logoOnClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchBoxPrefixClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchChange?.hashCode() ?: 0)
        result = 31 * result + (onSearchBoxSuffixClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchFocus?.hashCode() ?: 0)
        result = 31 * result + (onSearchIconClick?.hashCode() ?: 0)
        result = 31 * result + (prefixOnClick?.hashCode() ?: 0)
        result = 31 * result + (suffixOnClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchActiveChange?.hashCode() ?: 0)
        result = 31 * result + (onSearchResultHeaderActionClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchResultClick?.hashCode() ?: 0)
        result = 31 * result + (avatarOnClick?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The same reference skips the property walk.
        if (this === other) return true
        // Kotlin classes are final by default, so is here matches only this exact class.
        if (other is HeaderMobileAttributes) {
            // && stops at the first differing property, and == on nullable properties counts two
            // nulls as equal. Callbacks compare by reference, so an instance built with a new
            // lambda object is unequal, and Compose treats the header as changed.
            return modifier == other.modifier &&
                variant == other.variant &&
                search == other.search &&
                expandedSearch == other.expandedSearch &&
                searchActive == other.searchActive &&
                tabs == other.tabs &&
                logo == other.logo &&
                suffix == other.suffix &&
                avatar == other.avatar &&
                pageTitlePrefix == other.pageTitlePrefix &&
                searchLabel == other.searchLabel &&
                searchSuffix == other.searchSuffix &&
                query == other.query &&
                searchShowBack == other.searchShowBack &&
                focusRequester == other.focusRequester &&
                imeAction == other.imeAction &&
                pageTitle == other.pageTitle &&
                prefix == other.prefix &&
                icons == other.icons &&
                searchResults == other.searchResults &&
                searchResultHeader == other.searchResultHeader &&
                searchResultHeaderAction == other.searchResultHeaderAction &&
                brandLabel == other.brandLabel &&
                custom == other.custom &&
                logoOnClick == other.logoOnClick &&
                onSearchBoxPrefixClick == other.onSearchBoxPrefixClick &&
                onSearchChange == other.onSearchChange &&
                onSearchBoxSuffixClick == other.onSearchBoxSuffixClick &&
                onSearchFocus == other.onSearchFocus &&
                onSearchIconClick == other.onSearchIconClick &&
                prefixOnClick == other.prefixOnClick &&
                suffixOnClick == other.suffixOnClick &&
                onSearchActiveChange == other.onSearchActiveChange &&
                onSearchResultHeaderActionClick == other.onSearchResultHeaderActionClick &&
                onSearchResultClick == other.onSearchResultClick &&
                avatarOnClick == other.avatarOnClick
        }
        // Null or any other type is never equal.
        return false
    }
}
