/*
 * Draws one list row in Compose: a header slot, then a horizontal row of prefix, a middle column
 * of up to three text sections, and suffix, then a content slot underneath. Every gap is read from
 * the chosen Spacing through dimensionResource. Gaps next to an absent piece drop to zero: a
 * PrefixNone prefix, a NoSuffix suffix, or a missing section above. The plain text parameter
 * stands in for the second section and is shown only when secondSection is null.
 */
package com.galsavik.ds.compose.listblock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.text.JDSText
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.LocaleFontProvider
import unnamed.MainSectionAttributes
import unnamed.NoSuffix
import unnamed.PrefixContent
import unnamed.PrefixNone
import unnamed.SuffixProvider

/**
 * The header and content slots default to a Spacer that takes the padded modifier it is given. A
 * Spacer with padding is as tall as that padding, so the top and bottom gaps stay even when no
 * header or content is passed. Each section, when present, is drawn as its text, a spacer, its
 * helper, and then its value pushed to the right edge.
 */
@Composable
fun JDSListBlock(
    modifier: Modifier = Modifier,
    text: String = "",
    prefix: PrefixContent = PrefixNone(),
    suffix: SuffixProvider = NoSuffix(),
    firstSection: MainSectionAttributes? = null,
    secondSection: MainSectionAttributes? = null,
    thirdSection: MainSectionAttributes? = null,
    content: @Composable (Modifier) -> Unit = {
        Spacer(it)
    },
    header: @Composable (Modifier) -> Unit = {
        Spacer(it)
    },
    alignment: VerticalAlignment = VerticalAlignment.MIDDLE,
    spacing: Spacing = Spacing.M
) {

    // fillMaxWidth is chained after the caller's modifier, so the block always asks for full
    // width. The fixed test tag lets UI tests find the block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(
                "JDSListBlock"
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header gets spacing.topAndBottom as top padding, which matches the bottom padding
        // that the content slot gets at the end.
        header(
            Modifier.padding(
                top = dimensionResource(
                    spacing.topAndBottom
                )
            )
        )
        // The alignment parameter maps to a Compose vertical alignment, so the prefix, middle
        // column and suffix line up against each other; the default is MIDDLE.
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = alignment.alignment
        ) {
            prefix.Content()
            // weight(1f) gives the middle column the width left after the prefix and suffix are
            // measured, which keeps the suffix at the row's end. The start and end padding use
            // type checks. For example, with a real prefix and NoSuffix, start is
            // spacing.prefixAndSuffix and end is 0.dp.
            Column(
                modifier = Modifier
                    .padding(
                        start = if (prefix is PrefixNone) 0.dp else dimensionResource(
                            spacing.prefixAndSuffix
                        ),
                        end = if (suffix is NoSuffix) 0.dp else dimensionResource(
                            spacing.prefixAndSuffix
                        )
                    )
                    .padding(vertical = dimensionResource(spacing.betweenSections))
                    .weight(
                        weight = 1f
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The first section never gets top padding because nothing sits above it in this
                // column.
                firstSection?.let { mainSection ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        mainSection.text(Modifier)
                        Spacer(
                            modifier = Modifier.width(
                                dimensionResource(
                                    spacing.amongMainSectionHorizontal
                                )
                            )
                        )
                        mainSection.helper(Modifier)
                        // The inner Row fills the width left after the text and helper and
                        // arranges its children to the End. This pushes the value to the right
                        // edge, while its leading spacer keeps a minimum gap from the helper.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Spacer(
                                modifier = Modifier.width(
                                    dimensionResource(
                                        spacing.amongMainSectionHorizontal
                                    )
                                )
                            )
                            mainSection.value(Modifier)
                        }
                    }
                }
                // The text appears only when the second section is absent and the text is not
                // empty, so it takes the second slot between the first and third sections.
                if (secondSection == null && text.isNotEmpty()) {
                    JDSText(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        style = LocaleFontProvider.font.textStyle(),
                        color = JdsTheme.colors.textColor(),
                    )
                }
                // The top gap depends only on firstSection, because the text above can never be
                // shown at the same time as this section.
                secondSection?.let { mainSection ->
                    Row(
                        modifier = Modifier.padding(
                            top = if (firstSection == null)
                                0.dp
                            else dimensionResource(spacing.amongMainSectionVertical)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        mainSection.text(Modifier)
                        Spacer(
                            modifier = Modifier.width(
                                dimensionResource(
                                    spacing.amongMainSectionHorizontal
                                )
                            )
                        )
                        mainSection.helper(Modifier)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Spacer(
                                modifier = Modifier.width(
                                    dimensionResource(
                                        spacing.amongMainSectionHorizontal
                                    )
                                )
                            )
                            mainSection.value(Modifier)
                        }
                    }
                }
                // The top gap is zero only when nothing is drawn above. For example, with the
                // first and second sections null and text "Hi", the text is shown, so the third
                // section gets spacing.amongMainSectionVertical.
                thirdSection?.let { mainSection ->

                    Row(
                        modifier = Modifier.padding(
                            top =
                            if (firstSection == null && secondSection == null && text.isEmpty())
                                0.dp
                            else dimensionResource(spacing.amongMainSectionVertical)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        mainSection.text(Modifier)
                        Spacer(
                            modifier = Modifier.width(
                                dimensionResource(
                                    spacing.amongMainSectionHorizontal
                                )
                            )
                        )
                        mainSection.helper(Modifier)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Spacer(
                                modifier = Modifier.width(
                                    dimensionResource(
                                        spacing.amongMainSectionHorizontal
                                    )
                                )
                            )
                            mainSection.value(Modifier)
                        }
                    }
                }
            }
            // The suffix is placed after the weighted column and receives a bare Modifier, so any
            // spacing around it comes from the column's end padding.
            suffix.suffixUI(Modifier)
        }
        // The content slot sits below the whole row, outside the prefix/suffix Row, so it spans
        // the full block width.
        content(
            Modifier.padding(
                bottom = dimensionResource(
                    spacing.topAndBottom
                )
            )
        )
    }
}
