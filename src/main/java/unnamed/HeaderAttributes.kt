/*
 * Holds the full configuration of a header component as one immutable value: its variant, search
 * flags and text, result and icon lists, optional CoreSlot content, a focus handle and nullable
 * event callbacks. Defaults let callers pass only what differs: search shown and expanded but not
 * active, empty strings, empty persistent lists, null slots and callbacks, and the default IME
 * action. equals, hashCode and toString are written by hand over the same property list, so
 * instances built from equal arguments compare equal and hash alike, which is what the @Stable
 * contract lets Compose rely on.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import com.galsavik.ds.compose.header.data.HeaderVariant
import kotlinx.collections.immutable.persistentListOf

/**
 * Every property is a val, so an instance never changes after construction and equals keeps giving
 * the same answer for the same two instances. results and icons are ImmutableList, and their
 * persistentListOf() defaults are empty lists that compare equal by content.
 */
@Stable
class HeaderAttributes(
    val modifier: Modifier = Modifier,
    val variant: HeaderVariant = HeaderVariant.Default,
    val search: Boolean = true,
    val expandedSearch: Boolean = true,
    val searchActive: Boolean = false,
    val brandLabel: String = "",
    val prefix: String? = null,
    val pageTitle: String = "",
    val searchLabel: String = "",
    val searchSuffix: String? = null,
    val searchShowBack: Boolean = true,
    val query: String = "",
    val results: ImmutableList<SearchResult> = persistentListOf(),
    val icons: ImmutableList<HeaderIconLink> = persistentListOf(),
    val searchResultHeader: String = "",
    val searchResultHeaderAction: String = "",
    val avatar: CoreSlot? = null,
    val pageTitlePrefix: CoreSlot? = null,
    val tabs: CoreSlot? = null,
    val suffix: CoreSlot? = null,
    val logo: CoreSlot? = null,
    val custom: String = "",
    val focusRequester: FocusRequester? = null,

    // Event callbacks
    val logoOnClick: (() -> Unit)? = null,
    val avatarOnClick: (() -> Unit)? = null,
    val prefixOnClick: (() -> Unit)? = null,
    val suffixOnClick: (() -> Unit)? = null,
    val onSearchActiveChange: ((Boolean) -> Unit)? = null,
    val onSearchChange: ((String) -> Unit)? = null,
    val onFocus: ((FocusState) -> Unit)? = null,
    val onSearchIconClick: (() -> Unit)? = null,
    val onSearchBoxPrefixClick: (() -> Unit)? = null,
    val onSearchBoxSuffixClick: (() -> Unit)? = null,
    val onSearchResultHeaderActionClick: (() -> Unit)? = null,
    val onSearchResultClick: ((String) -> Unit)? = null,
    val imeAction: ImeAction = ImeAction.Default
) : CoreSlot() {
    // ===== Equals =====
    override fun equals(other: Any?): Boolean {
        // Identity check first, so passing the same instance returns true without walking the 36
        // properties.
        if (this === other) return true
        // Null or any non-HeaderAttributes value returns false here, and the check smart-casts
        // other so its properties can be read below.
        if (other !is HeaderAttributes) return false

        // Every constructor property is compared, in declaration order. A property added to the
        // constructor must also be added here, to hashCode and to toString, or equals will ignore
        // changes to it. State held by CoreSlot is not compared, since super.equals
        // is never called.
        if (modifier != other.modifier) return false
        if (variant != other.variant) return false
        if (search != other.search) return false
        if (expandedSearch != other.expandedSearch) return false
        if (searchActive != other.searchActive) return false
        if (brandLabel != other.brandLabel) return false
        if (prefix != other.prefix) return false
        if (pageTitle != other.pageTitle) return false
        if (searchLabel != other.searchLabel) return false
        if (searchSuffix != other.searchSuffix) return false
        if (searchShowBack != other.searchShowBack) return false
        if (query != other.query) return false
        if (results != other.results) return false
        if (icons != other.icons) return false
        if (searchResultHeader != other.searchResultHeader) return false
        if (searchResultHeaderAction != other.searchResultHeaderAction) return false
        if (avatar != other.avatar) return false
        if (pageTitlePrefix != other.pageTitlePrefix) return false
        if (tabs != other.tabs) return false
        if (suffix != other.suffix) return false
        if (logo != other.logo) return false
        if (custom != other.custom) return false
        if (focusRequester != other.focusRequester) return false

        // Callbacks are compared with their own equals, which for an ordinary lambda is identity:
        // two instances built with freshly created lambdas differ even when everything else
        // matches, while two nulls compare equal.
        if (logoOnClick != other.logoOnClick) return false
        if (avatarOnClick != other.avatarOnClick) return false
        if (prefixOnClick != other.prefixOnClick) return false
        if (suffixOnClick != other.suffixOnClick) return false
        if (onSearchActiveChange != other.onSearchActiveChange) return false
        if (onSearchChange != other.onSearchChange) return false
        if (onFocus != other.onFocus) return false
        if (onSearchIconClick != other.onSearchIconClick) return false
        if (onSearchBoxPrefixClick != other.onSearchBoxPrefixClick) return false
        if (onSearchBoxSuffixClick != other.onSearchBoxSuffixClick) return false
        if (onSearchResultHeaderActionClick != other.onSearchResultHeaderActionClick) return false
        if (onSearchResultClick != other.onSearchResultClick) return false

        if (imeAction != other.imeAction) return false

        // Only reached when every compared property matched.
        return true
    }

    // ===== HashCode =====
    override fun hashCode(): Int {
        // Seeds the hash with modifier, then folds in each later property as 31 * result + its
        // hash, over exactly the properties equals compares, so equal instances always hash alike;
        // Int overflow wraps silently, which is harmless since only consistency matters.
        var result = modifier.hashCode()
        result = 31 * result + variant.hashCode()
        // Booleans add 1 or 0 rather than Boolean.hashCode(), and any fixed mapping keeps equal
        // values hashing alike. Example: if result is 5 before this line and search is true, it
        // becomes 31 * 5 + 1 = 156.
        result = 31 * result + (if (search) 1 else 0)
        result = 31 * result + (if (expandedSearch) 1 else 0)
        result = 31 * result + (if (searchActive) 1 else 0)
        result = 31 * result + brandLabel.hashCode()
        // A null prefix adds 0, so null and a string whose hash is 0 collide; that only causes a
        // hash clash, since equals still tells them apart.
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + pageTitle.hashCode()
        result = 31 * result + searchLabel.hashCode()
        result = 31 * result + (searchSuffix?.hashCode() ?: 0)
        result = 31 * result + (if (searchShowBack) 1 else 0)
        result = 31 * result + query.hashCode()
        result = 31 * result + results.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + searchResultHeader.hashCode()
        result = 31 * result + searchResultHeaderAction.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (pageTitlePrefix?.hashCode() ?: 0)
        result = 31 * result + (tabs?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (focusRequester?.hashCode() ?: 0)

        // Lambda hashes follow the same rule as their equals, so a new lambda instance usually
        // changes the hash as well.
        result = 31 * result + (logoOnClick?.hashCode() ?: 0)
        result = 31 * result + (avatarOnClick?.hashCode() ?: 0)
        result = 31 * result + (prefixOnClick?.hashCode() ?: 0)
        result = 31 * result + (suffixOnClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchActiveChange?.hashCode() ?: 0)
        result = 31 * result + (onSearchChange?.hashCode() ?: 0)
        result = 31 * result + (onFocus?.hashCode() ?: 0)
        result = 31 * result + (onSearchIconClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchBoxPrefixClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchBoxSuffixClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchResultHeaderActionClick?.hashCode() ?: 0)
        result = 31 * result + (onSearchResultClick?.hashCode() ?: 0)

        result = 31 * result + imeAction.hashCode()

        return result
    }

    // ===== ToString =====
    override fun toString(): String {
        // Lists every property in declaration order as name=value; null prints as null, strings
        // are not quoted so an empty string leaves nothing after =, and the modifier and lambdas
        // print through their own toString.
        return "HeaderAttributes(" +
                "modifier=$modifier, " +
                "variant=$variant, " +
                "search=$search, " +
                "expandedSearch=$expandedSearch, " +
                "searchActive=$searchActive, " +
                "brandLabel=$brandLabel, " +
                "prefix=$prefix, " +
                "pageTitle=$pageTitle, " +
                "searchLabel=$searchLabel, " +
                "searchSuffix=$searchSuffix, " +
                "searchShowBack=$searchShowBack, " +
                "query=$query, " +
                "results=$results, " +
                "icons=$icons, " +
                "searchResultHeader=$searchResultHeader, " +
                "searchResultHeaderAction=$searchResultHeaderAction, " +
                "avatar=$avatar, " +
                "pageTitlePrefix=$pageTitlePrefix, " +
                "tabs=$tabs, " +
                "suffix=$suffix, " +
                "logo=$logo, " +
                "custom=$custom, " +
                "focusRequester=$focusRequester, " +
                "logoOnClick=$logoOnClick, " +
                "avatarOnClick=$avatarOnClick, " +
                "prefixOnClick=$prefixOnClick, " +
                "suffixOnClick=$suffixOnClick, " +
                "onSearchActiveChange=$onSearchActiveChange, " +
                "onSearchChange=$onSearchChange, " +
                "onFocus=$onFocus, " +
                "onSearchIconClick=$onSearchIconClick, " +
                "onSearchBoxPrefixClick=$onSearchBoxPrefixClick, " +
                "onSearchBoxSuffixClick=$onSearchBoxSuffixClick, " +
                "onSearchResultHeaderActionClick=$onSearchResultHeaderActionClick, " +
                "onSearchResultClick=$onSearchResultClick, " +
                "imeAction=$imeAction" +
                ")"
    }

}
