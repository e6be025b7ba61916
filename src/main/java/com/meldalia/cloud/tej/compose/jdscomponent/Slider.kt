/*
 * Draws a pill-shaped segmented control. Slider turns each TabItem into a SliderItem, then hands
 * them to SliderTabRow. SliderTabRow measures every tab at the same width and passes their
 * positions to an indicator lambda, which animates a rounded highlight behind the active tab. The
 * active index belongs to the caller: a tap only reports an index through onChange, so the caller
 * must pass that index back as activeTab for the highlight to move. getSliderState picks label and
 * icon colors from the pressed and selected flags, and a preview shows the animation.
 */
package com.meldalia.cloud.tej.compose.jdscomponent

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.tab.TabStatesDefault
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import unnamed.DrawableResourceIds
import unnamed.IndicatorMode
import unnamed.LocaleFontProvider
import androidx.compose.foundation.selection.selectableGroup
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TabItem
import unnamed.TabState
import unnamed.AppThemeHolder
import unnamed.MaterialEasing
import jio.cloud.drive.R

@Composable
fun Slider(
    modifier: Modifier = Modifier,
    activeTab: Int = 0,
    onChange: (Int) -> Unit,
    disabled: Boolean = false,
    children: ImmutableList<TabItem>,
) {
    // With no children an empty Box keeps the caller's modifier. The return also keeps
    // SliderTabRow from dividing the row width by a tab count of zero.
    if (children.isEmpty()) {
        Box(modifier)
        return
    }
    // The indicator reads it[activeTab], so activeTab must lie in 0 until children.size. Width and
    // left offset both animate over 250 ms toward the active tab's position. For example, in a
    // 300px row with two tabs, moving from tab 0 to tab 1 slides the highlight from left 0 to left
    // 150px.
    SliderTabRow(
        modifier = modifier,
        backgroundColor = JdsTheme.colors.primaryGrey20.color,
        contentColor = JdsTheme.colors.primary50.color,
        indicator = {
            val tabWidth by
            animateDpAsState(
                targetValue = it[activeTab].width,
                animationSpec =
                tween(
                    durationMillis = 250,
                    delayMillis = 0,
                    easing = MaterialEasing.standard,
                ),
                label = "",
            )
            val tabOffset by
            animateDpAsState(
                targetValue = it[activeTab].left,
                animationSpec =
                tween(
                    durationMillis = 250,
                    delayMillis = 0,
                    easing = MaterialEasing.standard,
                ),
                label = "",
            )

            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.BottomStart)
                    .offset(x = tabOffset)
                    .width(tabWidth)
                    .fillMaxHeight()
                    .background(
                        JdsTheme.colors.primary50.color,
                        RoundedCornerShape(200.dp),
                    )
            )
        },
        tabs = {
            children.forEachIndexed { i, tabItem ->
                if (activeTab == i) tabItem.state = TabStatesDefault.ACTIVE
                else tabItem.state = TabStatesDefault.NORMAL

                // Each TabItem's state is rewritten from activeTab before its item is drawn, so
                // selected always follows activeTab. A disabled item is only faded to 0.4 alpha
                // and still receives clicks. The row-wide disabled flag is what turns clicking
                // off.
                SliderItem(
                    modifier =
                        Modifier.wrapContentSize()
                            .alpha(if (tabItem.isDisabled) 0.4f else 1.0f),
                    title = tabItem.title,
                    icon = tabItem.icon,
                    selected = TabStatesDefault.ACTIVE == tabItem.state,
                    disabled = disabled,
                ) {
                    if (!tabItem.isDisabled) {
                        tabItem.state = TabStatesDefault.ACTIVE
                        onChange.invoke(i)
                    }
                }
            }
        },
    )
}

@Composable
fun SliderItem(
    modifier: Modifier,
    title: String,
    icon: Any? = 0,
    selected: Boolean,
    disabled: Boolean,
    onPressed: () -> Unit,
) {
    // The same interaction source feeds both clickable and collectIsPressedAsState, so pressed
    // follows real touches. Because indication is null there is no ripple, and press feedback
    // comes only from the colors.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // remember has no keys, so the font is read once per SliderItem instance and later changes to
    // LocaleFontProvider.font are not picked up.
    val typographyKey = remember { LocaleFontProvider.font }

    val tabState = getSliderState(selected, pressed)
    Box(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !disabled,
                    onClick = onPressed,
                )
                .fillMaxWidth()
                .background(tabState.containerColor.color)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.size_spacing_xs),
                    vertical = dimensionResource(id = R.dimen.size_spacing_s),
                ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // An icon of 0, the default, means no icon. Any other value is cast to Int and used as
            // a drawable resource id.
            if (icon != 0) {
                Icon(
                    painter = painterResource(icon as Int),
                    contentDescription = "icon",
                    modifier =
                        Modifier
                            .padding(end = dimensionResource(id = R.dimen.size_spacing_xs))
                            .size(18.dp),
                    tint = tabState.iconColor.color,
                )
            }
            JioText(
                text = title,
                style = typographyKey.bodyM.textStyle,
                color = tabState.labelColor.color,
                maxLines = 1,
            )
        }
    }
}

@Composable
@UiComposable
fun SliderTabRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    indicator: @Composable @UiComposable (tabPositions: List<SliderPosition>) -> Unit =
        { tabPositions ->
        },
    tabs: @Composable @UiComposable() () -> Unit,
) {
    // selectableGroup marks the row as one selectable group for accessibility.
    val rowModifier = modifier.selectableGroup()
    val roundedCornerShape = RoundedCornerShape(200.dp)
    Surface(
        modifier = rowModifier,
        color = backgroundColor,
        contentColor = contentColor,
        shape = roundedCornerShape,
    ) {
        // SubcomposeLayout is needed because the indicator can only be composed after the tabs are
        // measured and their positions are known.
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .background(backgroundColor, RoundedCornerShape(200.dp))
        ) { constraints ->
            // Every tab gets an equal share of the row width.
            val tabRowWidth = constraints.maxWidth
            val tabMeasurables = subcompose(IndicatorMode.Tabs, tabs)
            val tabCount = tabMeasurables.size
            // Integer division drops the remainder, which stays empty at the right edge. For
            // example, 301px across 2 tabs gives 150px each, with 1px unused. Every tab is
            // measured at exactly this width.
            val tabWidth = tabRowWidth / tabCount
            val tabPlaceables =
                tabMeasurables.map {
                    it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth))
                }
            // The row is as tall as its tallest tab, or 0 when there are no placeables.
            val tabRowHeight = tabPlaceables.maxByOrNull { it.height }?.height ?: 0
            val tabPositions =
                List(tabCount) {
                    // Each position's left is tabWidth times its index, which matches the x
                    // coordinate used when placing that tab below.
                    SliderPosition(
                        left = tabWidth.toDp() * it,
                        width = tabWidth.toDp(),
                    )
                }

            layout(tabRowWidth, tabRowHeight) {
                // The indicator is subcomposed inside the placement block and placed before the
                // tabs, so it draws beneath them. It gets fixed row-sized constraints, so its
                // fillMaxWidth and fillMaxHeight span the whole row.
                subcompose(IndicatorMode.Indicator) {
                    indicator(tabPositions)
                }.forEach {
                    it.measure(Constraints.fixed(tabRowWidth, tabRowHeight)).placeRelative(0, 0)
                }
                // Tabs are placed side by side at index * tabWidth with no gaps between them.
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.placeRelative(index * tabWidth, 0)
                }
            }
        }
    }
}

/**
 * Pressed is checked before selected, so a pressed active tab shows primary60 instead of
 * primaryInverse. Pressed and unselected tabs look the same. The container is transparent in every
 * branch, so the indicator behind the tab stays visible.
 */
@Composable
fun getSliderState(selected: Boolean, pressed: Boolean): TabState {
    return if (pressed) {
        TabState(
            labelColor = JdsTheme.colors.primary60,
            iconColor = JdsTheme.colors.primary60,
            containerColor = JdsTheme.colors.transparent,
        )
    } else if (selected) {
        TabState(
            labelColor = JdsTheme.colors.primaryInverse,
            iconColor = JdsTheme.colors.primaryInverse,
            containerColor = JdsTheme.colors.transparent,
        )
    } else {
        TabState(
            labelColor = JdsTheme.colors.primary60,
            iconColor = JdsTheme.colors.primary60,
            containerColor = JdsTheme.colors.transparent,
        )
    }
}

@UiComposable
@Preview(showBackground = false)
@Composable
fun SliderPreview() {
    val context = LocalContext.current

    // Tab titles are looked up through a string provider obtained from Koin, so previewing needs a
    // Koin context that can supply StringRepository.
    val stringProvider = koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)

    // The preview starts on tab 1.
    var activeTab by remember { mutableStateOf(1) }

    // Runs once for the life of the preview: after one second it switches to tab 0, and after
    // another second back to tab 1, so both directions of the indicator animation play.
    LaunchedEffect(Unit) {
        delay(1000L)
        activeTab = 0
        delay(1000L)
        activeTab = 1
    }
    // The list is remembered so the same TabItem objects, whose state Slider mutates, survive
    // recomposition.
    val list =
        remember {
            listOf(
                TabItem(stringProvider.getString("personal_new"), DrawableResourceIds.ic_jds_home, true, 0),
                TabItem(stringProvider.getString("enterprise"), DrawableResourceIds.ic_jds_search, true, 0)
            )
        }
    // Colors come from AppThemeHolder's current theme for this context.
    JdsTheme(theme = AppThemeHolder.getInstance(context).currentColors) {
        // onChange writes the tapped index straight back into activeTab, which completes the loop
        // that moves the highlight.
        Slider(
            modifier = Modifier,
            activeTab = activeTab,
            onChange = { activeTab = it },
            children = list.toImmutableList(),
        )
    }
}
