/*
 * Draws a centered row of previous and next chevron buttons for paging, picking a tablet or phone
 * layout from currentScreenSize(). The caller owns the page state: a button only passes
 * currentPage minus or plus one to onPageChange, and the row changes only when that value comes
 * back in as currentPage. Every layout disables previous when currentPage is 1 and next when it
 * equals totalPages. The layouts differ only in which page numbers they walk between the two
 * buttons.
 */
package com.galsavik.ds.compose.pagination

import unnamed.currentScreenSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonState
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.CoreButton

import unnamed.DeviceType
import unnamed.DrawableResourceIds
import jio.cloud.drive.R

/**
 * The layout is chosen on each composition, and any screen type other than TABLET gets the phone
 * layout.
 */
@Composable
fun BasicPagination(
    currentPage: Int,
    totalPages: Int,
    onPageChange: (Int) -> Unit
) {
    if (currentScreenSize() == DeviceType.TABLET) {
        BasicPaginationTablet(
            currentPage = currentPage,
            totalPages = totalPages,
            onPageChange = onPageChange
        )
    } else {
        BasicPaginationPhone(
            currentPage = currentPage,
            totalPages = totalPages,
            onPageChange = onPageChange
        )
    }
}

@Composable
fun BasicPaginationPhone(
    currentPage: Int,
    totalPages: Int,
    onPageChange: (Int) -> Unit) {
    // The context is read here because the semantics lambdas below are not composable and cannot
    // read LocalContext; it supplies spoken labels for the icon-only buttons.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click handler does no range check; the disabled flag is what stops paging below 1.
        CoreButton.JDSButtonFromParts(
            modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_previous_page) },
            type = ButtonType.TERTIARY,
            leftIcon = DrawableResourceIds.ic_jds_chevron_left,
            disabled = (currentPage == 1),
            size = ButtonSize.SMALL,
            state = ButtonState.Normal,
            onClick = {
                onPageChange(currentPage - 1)
            }
        )
        // The visible page range is walked, but no page buttons are drawn.
        if (currentPage in 1..3) {
            // Near the start the window is fixed at four pages, so currentPage 2 gives 1, 2, 3, 4.
            for (page in 1..4) {
            }
        } else {
            // Later the window runs two pages back and one forward, so currentPage 6 gives 4 to 7;
            // it is not bounded by totalPages, so currentPage 10 of 10 gives 8 to 11.
            for (page in currentPage - 2..currentPage + 1) {
            }
        }
        // With a single page both buttons are disabled, since currentPage 1 equals totalPages 1.
        CoreButton.JDSButtonFromParts(
            modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_next_page) },
            type = ButtonType.TERTIARY,
            leftIcon = DrawableResourceIds.ic_jds_chevron_right,
            disabled = (currentPage == totalPages),
            size = ButtonSize.SMALL,
            state = ButtonState.Normal,
            onClick = {
                onPageChange(currentPage + 1)
            }
        )
    }
}

/**
 * The branch splits at eight pages: one to seven pages walk every page number, while eight or more
 * draw only the two arrows.
 */
@Composable
fun BasicPaginationTablet(currentPage: Int, totalPages: Int, onPageChange: (Int) -> Unit) {
    val context = LocalContext.current
    if (totalPages < 8) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CoreButton.JDSButtonFromParts(
                modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_previous_page) },
                type = ButtonType.TERTIARY,
                leftIcon = DrawableResourceIds.ic_jds_chevron_left,
                disabled = (currentPage == 1),
                size = ButtonSize.SMALL,
                state = ButtonState.Normal,
                onClick = {
                    onPageChange(currentPage - 1)
                }
            )

            // Every page is walked, but no page buttons are drawn.
            for (page in 1..totalPages) {
            }

            CoreButton.JDSButtonFromParts(
                modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_next_page) },
                type = ButtonType.TERTIARY,
                leftIcon = DrawableResourceIds.ic_jds_chevron_right,
                disabled = (currentPage == totalPages),
                size = ButtonSize.SMALL,
                state = ButtonState.Normal,
                onClick = {
                    onPageChange(currentPage + 1)
                }
            )
        }
    } else {
        // With eight or more pages nothing is composed between the arrows, so moving is one page
        // at a time.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CoreButton.JDSButtonFromParts(
                modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_previous_page) },
                type = ButtonType.TERTIARY,
                leftIcon = DrawableResourceIds.ic_jds_chevron_left,
                disabled = (currentPage == 1),
                size = ButtonSize.SMALL,
                state = ButtonState.Normal,
                onClick = {
                    onPageChange(currentPage - 1)
                }
            )

            // This button reports currentPage + 1 exactly as in the smaller layouts, so the caller
            // handles the same page changes whichever branch ran.
            CoreButton.JDSButtonFromParts(
                modifier = Modifier.semantics { contentDescription = context.getString(R.string.go_to_next_page) },
                type = ButtonType.TERTIARY,
                leftIcon = DrawableResourceIds.ic_jds_chevron_right,
                disabled = (currentPage == totalPages),
                size = ButtonSize.SMALL,
                state = ButtonState.Normal,
                onClick = {
                    onPageChange(currentPage + 1)
                }
            )
        }
    }
}
