/*
 * Composable buttons built on the design-system action button. CustomJDSButton checks whether
 * there is anything to show, works out one effective state from the loading and disabled flags,
 * picks one icon and its side, and passes it all to JDSActionButton. IconButton draws a round
 * icon, or a loading bar in the same space. TextButton lays out an optional left icon, text and
 * right icon in a ConstraintLayout inside a pill-shaped box. It stores the laid-out content size
 * in state, and while loading it covers the content with an overlay of that size.
 */
package com.meldalia.cloud.tej.jdscomponent.customJDSButton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galsavik.ds.compose.button.AddLoadingBar
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonAppearance
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonIconPosition
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonState
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.jdscomponent.icon.CusPrJDSIcon
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import unnamed.ButtonColors
import unnamed.JDSActionButtonAttributes
import unnamed.LocaleFontProvider
import jio.cloud.drive.R

/**
 * Read once when the file's top-level properties initialise, and shared by every TextButton text.
 */
val typography: TextStyle = LocaleFontProvider.font.button.textStyle

/** Action button; shows nothing when it has neither text nor an icon. **/
@Composable
fun CustomJDSButton(
    modifier: Modifier = Modifier,
    appearance: JDSActionButtonAppearance = JDSActionButtonAppearance.Normal,
    kind: JDSActionButtonKind,
    iconRight: String? = null,
    iconLeft: String? = null,
    text: String = "",
    size: JDSActionButtonSize = JDSActionButtonSize.Medium,
    state: JDSActionButtonState = JDSActionButtonState.Normal,
    loading: Boolean = false,
    disabled: Boolean = false,
    stretch: Boolean = false,
    onClick: () -> Unit,
    contentDescription: String = ""
){
    // An icon name counts only when it is non-null, non-empty and not the literal string "null",
    // so iconLeft = "null" gives false.
    val hasLeftIcon = iconLeft != null && iconLeft.isNotEmpty() && iconLeft != "null"
    // Nothing is emitted unless the trimmed text is non-empty or either icon is usable. For
    // example, text "  " with both icons null renders nothing.
    if(
        text.trim().isNotEmpty() || (iconRight != null && iconRight.isNotEmpty() && iconRight != "null") ||
        hasLeftIcon
       )  {
           // The left icon wins, so iconLeft "a" with iconRight "b" shows only "a". When neither
           // icon is usable, iconRight is passed on as it is, which may be null, empty or "null".
           var icon = if (hasLeftIcon) iconLeft else iconRight

          // Shadows the state parameter. Loading outranks disabled, which outranks the caller's
          // state, so loading = true with disabled = true gives Loading.
          val state = when {
              loading -> JDSActionButtonState.Loading
              disabled -> JDSActionButtonState.Disabled
              else -> state
          }

        // This is Left whenever iconLeft is usable, which matches the icon chosen above.
        val iconPosition = when {
            hasLeftIcon -> JDSActionButtonIconPosition.Left
            else -> JDSActionButtonIconPosition.Right
        }

          // The label is the untrimmed text. The state and icon passed here are the resolved
          // values, not the raw parameters.
          JDSActionButton(
              JDSActionButtonAttributes(
                  modifier = modifier,
                  // Appearance options
                  appearance = appearance,
                  size = size,
                  kind = kind,
                  iconPosition = iconPosition,
                  state = state,
                  stretch = stretch,

                icon = icon,
                label = text,
                onClick = onClick,
            ),
        )
    }
}

/** Round button showing an icon, or a loading bar while loading. **/
@Composable
fun IconButton(
    modifier: Modifier,
    icon: String?,
    loading: Boolean,
    size: ButtonSize,
    enabled: Boolean,
    colors: ButtonColors,
    contentDescription: String
) {
    // Clipping comes before background so the fill itself is circular.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(colors.backgroundColor.color)
    ) {
        // The loading bar takes the icon's padding and size, so the button keeps the same
        // footprint. The bar is given the inverted enabled flag.
        if (loading) {
            AddLoadingBar(Modifier.padding(dimensionResource(size.iconButtonPadding)).size(dimensionResource(size.iconSize)),
                !enabled, colors)
        } else {
            CusPrJDSIcon(
                modifier = Modifier
                    .padding(dimensionResource(size.iconButtonPadding))
                    .size(dimensionResource(size.iconSize)),
                tint = colors.contentColor,
                contentDescription = contentDescription,
                name = icon
            )
        }
    }
}


/**
 * Text button with an optional icon on each side. Loading swaps the content for a centred loading
 * bar but keeps the measured size.
 */
@Composable
fun TextButton(
    modifier: Modifier,
    iconLeft: String?,
    icon: String?,
    loading: Boolean,
    size: ButtonSize,
    enabled: Boolean,
    colors: ButtonColors,
    text: String,
    kind: ButtonType
) {

    // These hold pixels from onGloballyPositioned and are converted with toDp where used. They
    // start at 0, so the first frame has no minimum height and a zero-sized overlay until layout
    // reports a size.
    var heightDp by remember { mutableStateOf(0) }
    var widthDp by remember {  mutableStateOf(0)}


    val localDensity = LocalDensity.current
    // The minimum height follows the last measured content height. Clip and background come before
    // padding, so the padding sits inside the pill fill.
    val buttonModifier = modifier
        .heightIn(min = localDensity.run { heightDp.toDp() })
        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_radius_pill)))
        .background(colors.backgroundColor.color)
        .padding(
            horizontal = dimensionResource(size.horizontalPaddingValues),
            vertical = dimensionResource(size.verticalPaddingValues)
        )

    // The content and the loading overlay are stacked in one centred Box.
    Box(modifier = buttonModifier, contentAlignment = Alignment.Center) {
        ConstraintLayout(
            // Keeps the content size so the loading overlay can cover it
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    heightDp = coordinates.size.height
                    widthDp = coordinates.size.width
                },

        ) {
            // Four references anchor, in order from the start edge: an empty spacer, the left
            // icon, the text and the right-icon row.
            val (startGuideline, leftIconEnd, midTextEnd, endGuideline) = createRefs()

            // An empty Box pinned to the parent start that serves as the anchor for whichever
            // child comes first.
            Box(modifier = Modifier
                .constrainAs(startGuideline) {
                    start.linkTo(parent.start)
                    end.linkTo(leftIconEnd.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)

                })

            // The left icon uses the same usability test as CustomJDSButton. While loading,
            // non-primary kinds tint it primaryGrey40 and PRIMARY keeps the content colour.
            if (!iconLeft.isNullOrEmpty() && iconLeft != "null") {
                CusPrJDSIcon(
                    modifier = Modifier
                        .constrainAs(leftIconEnd) {
                            start.linkTo(startGuideline.start)
                            end.linkTo(midTextEnd.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(end = dimensionResource(R.dimen.size_spacing_xs))
                        .size(dimensionResource(size.iconSize)),
                    tint = if (loading && kind != ButtonType.PRIMARY) {
                        JdsTheme.colors.primaryGrey40
                    } else {
                        colors.contentColor
                    },
                    name = iconLeft
                )
            }


            // Unlike CustomJDSButton, the text is not trimmed here, so whitespace-only text is
            // still laid out.
            if (text.isNotEmpty()) {
                // End padding is added only when a usable right icon follows, to separate the two.
                // The text colour follows the same loading and kind rule as the icons.
                JioText(
                    modifier = Modifier
                        .constrainAs(midTextEnd) {
                            // This repeats the test at the left icon, so the text links to
                            // leftIconEnd only when that reference was actually constrained, and
                            // otherwise to the spacer.
                            start.linkTo(if(!iconLeft.isNullOrEmpty() && iconLeft != "null") leftIconEnd.end  else startGuideline.end)
                            end.linkTo(endGuideline.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.wrapContent
                        }
                        .padding(end = if (!icon.isNullOrEmpty() && icon != "null") {
                            dimensionResource(R.dimen.size_spacing_xs)
                        } else {
                            0.dp
                        })
                        .heightIn(min = dimensionResource(size.iconSize)),
                    text = text,
                    style = typography,
                    color = if (loading && kind != ButtonType.PRIMARY) {
                        JdsTheme.colors.primaryGrey40.color
                    } else {
                        colors.contentColor.color
                    },
                )
            }
            // Pinned to the parent end. The Row stays empty when there is no usable right icon.
            Row(
                modifier = Modifier
                    .constrainAs(endGuideline) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)

                    }
            ) {
                if (!icon.isNullOrEmpty() && icon != "null") {
                    CusPrJDSIcon(
                        modifier = Modifier.size(dimensionResource(size.iconSize)),
                        tint = if (loading && kind != ButtonType.PRIMARY) {
                            JdsTheme.colors.primaryGrey40
                        } else {
                            colors.contentColor
                        },
                        name = icon
                    )
                }
            }


        }

        // The overlay takes the measured ConstraintLayout size, which excludes the outer padding.
        // For example, 300 by 60 px at density 2 gives 150 by 30 dp. Its high zIndex and opaque
        // background hide the content drawn beneath.
        if (loading) {
            Row(
                modifier = Modifier
                    .size(height = localDensity.run { heightDp.toDp() }, width = localDensity.run { widthDp.toDp() })
                    .zIndex(999f)
                    .background(colors.backgroundColor.color),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The loading bar is icon-sized and centred by the Row's arrangement and
                // alignment.
                AddLoadingBar(
                    Modifier.size(dimensionResource(size.iconSize)),
                    !enabled,
                    colors
                )
            }
        }
    }
}
