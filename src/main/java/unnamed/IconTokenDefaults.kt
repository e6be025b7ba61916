/*
 * Builds IconTokens during composition, taking the corner radius from the size_radius_pill
 * dimension.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

@Composable
fun getIconTokens(): IconTokens =
    IconTokens(
        iconRoundedCorner = dimensionResource(R.dimen.size_radius_pill),
    )
