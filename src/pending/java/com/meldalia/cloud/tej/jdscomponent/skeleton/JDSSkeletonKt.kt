/*
 * Lays out a static preview of the skeleton placeholders. A row puts a circle beside a column of a
 * heading over a paragraph. Below it come a divider, a rectangle, a second divider and a square. A
 * full-size box with start padding holds an inner column padded again on every side, so the
 * content's start inset is the sum of both paddings.
 */
package com.meldalia.cloud.tej.jdscomponent.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsDivider.JDSDividerOrientation
import unnamed.DividerAttributes
import unnamed.JdsDivider
import jio.cloud.drive.R
/**
 * Sample layout showing every [CustomJDSSkeletonShape], separated by horizontal dividers.
 * */
internal val customJDSSkeletonSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = dimensionResource(R.dimen.size_spacing_xs))
    ) {
        // This column is pinned to the box's top-start corner and stacks the row, dividers and
        // shapes from top to bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.size_spacing_xs))
                .align(Alignment.TopStart)
        ) {
            // The row is sized to its content, so SpaceBetween has little or no spare width to
            // spread. The circle and the text column stay side by side and centered vertically
            // against each other.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(dimensionResource(R.dimen.size_spacing_xs)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomJDSSkeleton(shape = CustomJDSSkeletonShape.CIRCLE, width = 100.dp)
                // This nested column holds the two text-line placeholders and centers them
                // vertically within its own wrapped height.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(dimensionResource(R.dimen.size_spacing_xs)),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The heading and the paragraph use the same 190 dp width, and an 8 dp spacer
                    // separates them.
                    CustomJDSSkeleton(shape = CustomJDSSkeletonShape.HEADING, width = 190.dp)
                    Spacer(modifier = Modifier.height(8.dp))
                    CustomJDSSkeleton(shape = CustomJDSSkeletonShape.PARAGRAPH, width = 190.dp)
                }
            }
            // Each horizontal divider marks the boundary between two sample groups.
            JdsDivider(DividerAttributes(orientation = JDSDividerOrientation.Horizontal))
            // The rectangle and the square below share the circle's 100 dp width for comparison.
            CustomJDSSkeleton(shape = CustomJDSSkeletonShape.RECTANGLE, width = 100.dp)
            JdsDivider(DividerAttributes(orientation = JDSDividerOrientation.Horizontal))
            CustomJDSSkeleton(shape = CustomJDSSkeletonShape.SQUARE, width = 100.dp)
        }
    }
}
