/*
 * Shared helpers for Compose screens. Context extensions read display metrics, and the grid count
 * and horizontal padding pick a value by comparing a screen width against the DeviceType size
 * thresholds, smallest first. checkContainsItem uses visibilityPercent to report which list rows
 * are visible enough. keyboardVisibilityState and rememberLifecycleEvent register a view or
 * lifecycle listener and remove it when the composable leaves. The remaining functions wrap Text
 * with app defaults, map ImageView scale types to ContentScale, and build a Scaffold whose nested
 * scroll connection records the latest vertical scroll delta.
 */
package com.meldalia.cloud.tej.compose.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meldalia.cloud.tej.compose.extentions.convertPixelsToDp
import kotlin.math.max
import unnamed.ColorResourceIds
import unnamed.DeviceType
import unnamed.DimenIds
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.toFontFamily
import jio.cloud.drive.R

var fab: FloatingActionButton? = null

const val fabAccessibility: String = "Floater mini apps"

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when the
 * chain ends in a context that is neither.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Stays in raw pixels, unlike screenHeightInDp and screenWidth, because keyboardVisibilityState
 * compares it with window-frame pixel coordinates.
 */
fun Context.screenHeight() = resources.displayMetrics.heightPixels

fun Context.screenHeightInDp() = resources.displayMetrics.heightPixels.toFloat().convertPixelsToDp(this).toInt()

/**
 * Returns dp truncated to Int, the unit getHorizontalPadding compares against the DeviceType
 * sizes.
 */
fun Context.screenWidth() = resources.displayMetrics.widthPixels.toFloat().convertPixelsToDp(this).toInt()

/**
 * Reads gridViewOn as four characters, one column count per size class: the first for widths up to
 * X_MOBILE, then MOBILE, then TABLET, and the last for anything wider. For example, 1234 with a
 * width between the X_MOBILE and MOBILE limits yields 2. A value whose string is not four
 * characters long keeps the default of 1.
 */
fun getGridCount(gridViewOn: Int, screenWidth: Int): Int {
    var count = 1
    try {
        val gridViewOnList: CharArray = gridViewOn.toString().toCharArray()
        when {
            gridViewOnList.size == 4 -> {
                count = when {
                    screenWidth <= DeviceType.X_MOBILE.size -> gridViewOnList[0].digitToInt()
                    screenWidth <= DeviceType.MOBILE.size -> gridViewOnList[1].digitToInt()
                    screenWidth <= DeviceType.TABLET.size -> gridViewOnList[2].digitToInt()
                    else -> gridViewOnList[3].digitToInt()
                }
            }
        }
    } catch (e: java.lang.Exception) {
        // Reached when the chosen character is not a digit, for example the '-' of -123 on the
        // smallest width, and the count then stays 1.
        e.printStackTrace()
    }
    return count
}

/**
 * Returns the indices of visible rows whose visibilityPercent is at least the threshold parsed
 * from visiblePercentage. Blank or unparsable text falls back to 50. With "75", a row showing 80%
 * of its height is kept and one showing 60% is dropped.
 */
fun checkContainsItem(listState: LazyListState, visiblePercentage: String): List<Int> {
    val indexList = listState.layoutInfo.visibleItemsInfo
    val percentage: Float = if (visiblePercentage.isNotEmpty()) visiblePercentage.toFloatOrNull() ?: 50f else 50f
    return if (indexList.isNotEmpty()) {
        indexList.filter {
            listState.visibilityPercent(it) >= percentage
        }.map {
            it.index
        }.ifEmpty { emptyList() }
    } else {
        emptyList()
    }
}

/**
 * Density.toSp divides by the font scale, so text sized with the result has the same pixel size as
 * the dp would, whatever the user's font-size setting.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit {
    return with(LocalDensity.current) { dp.toSp() }
}

/**
 * cutTop is the part of the item above viewportStartOffset and cutBottom the part past
 * viewportEndOffset, each clamped at zero. For example, a 200px item at offset -50 with the
 * viewport starting at 0 has cutTop 50, giving 100 - 50*100/200 = 75. The result is floored at 0.
 */
fun LazyListState.visibilityPercent(info: LazyListItemInfo): Float {
    val cutTop = max(0, layoutInfo.viewportStartOffset - info.offset)
    val cutBottom = max(0, info.offset + info.size - layoutInfo.viewportEndOffset)
    return max(0f, 100f - (cutTop + cutBottom) * 100f / info.size)
}

/**
 * Text wrapper that defaults to a single line, always ellipsizes text beyond maxLines, and turns
 * the font resource into a one-font family.
 */
@Composable
fun JioTextView(
    modifier: Modifier = Modifier,
    title: String,
    color: Color = colorResource(ColorResourceIds.white),
    fontSize: TextUnit = dimensionResource(DimenIds.scale_14sp).value.sp,
    maxLines: Int = 1,
    font: Font = Font(R.font.jio_type_medium),
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight = FontWeight.Normal,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Only the numeric value of fontSize is kept and treated as dp, so the 14sp default is drawn
    // at 14dp regardless of the system font scale.
    val fontSizeSp = dpToSp(Dp(fontSize.value))
    Text(
        text = title,
        modifier = modifier,
        color = color,
        fontSize = fontSizeSp,
        fontWeight = fontWeight,
        fontFamily = font.toFontFamily(),
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Picks small, medium or large spacing from the dp screen width, and uses medium again above the
 * TABLET limit. rememberSaveable keys on nothing, so the value chosen first is reused even if the
 * width later differs, for example after a rotation that restores saved state.
 */
@Composable
fun getHorizontalPadding(): Dp {
    val context = LocalContext.current
    val width = context.screenWidth()
    val horizontalSizeS = dimensionResource(R.dimen.size_spacing_s)
    val horizontalSizeM = dimensionResource(R.dimen.size_spacing_m)
    val horizontalSizeL = dimensionResource(R.dimen.size_spacing_l)
    return rememberSaveable {
        when {
            width <= DeviceType.X_MOBILE.size -> horizontalSizeS.value
            width <= DeviceType.MOBILE.size -> horizontalSizeM.value
            width <= DeviceType.TABLET.size -> horizontalSizeL.value
            else -> horizontalSizeM.value
        }
    }.dp
}

fun getRoundedCornerPadding(): Dp {
    return 12.dp
}

/**
 * On every global layout of the host view, the bottom of the window's visible frame is subtracted
 * from the full screen pixel height, and that gap is taken as the keyboard. On a 2000px screen, a
 * visible bottom of 1200 leaves 800, which exceeds 300, so it reports shown. The listener is keyed
 * to the view and removed on dispose.
 */
@Composable
fun keyboardVisibilityState(): State<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    val context = LocalContext.current
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            val screenHeight = context.screenHeight()
            val keypadHeight = screenHeight - r.bottom
            // keyboard counts as shown once it covers more than 15% of the screen
            keyboardState.value = keypadHeight > screenHeight * 0.15
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return keyboardState
}

/**
 * Holds ON_ANY until the first event arrives. Adding an observer replays events up to the owner's
 * current state, so a resumed owner soon yields ON_RESUME. The observer is re-registered when the
 * owner changes and removed on dispose.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}

/**
 * Maps four scale types directly and sends every other type, such as CENTER, MATRIX, FIT_START and
 * FIT_END, to Fit.
 */
fun ImageView.ScaleType.toContentScale(): ContentScale = when (this) {
    ImageView.ScaleType.FIT_XY -> ContentScale.FillBounds
    ImageView.ScaleType.FIT_CENTER -> ContentScale.Fit
    ImageView.ScaleType.CENTER_CROP -> ContentScale.Crop
    ImageView.ScaleType.CENTER_INSIDE -> ContentScale.Inside
    else -> ContentScale.Fit
}

/**
 * drawable must be non-null or the !! throws. The wrapped instance that carries the tint is
 * returned, and callers must use it rather than their argument.
 */
fun setTint(drawable: Drawable?, color: Int): Drawable? {
    var drawable = drawable
    drawable = DrawableCompat.wrap(drawable!!)
    DrawableCompat.setTint(drawable, color)
    return drawable
}

/**
 * Differs from toContentScale: null gives None, MATRIX crops, FIT_START and FIT_END fill the
 * width, and FIT_CENTER, CENTER and CENTER_INSIDE all shrink to fit without scaling up.
 */
fun fetchScaleType(scaleType: android.widget.ImageView.ScaleType?): ContentScale {
    scaleType ?: return ContentScale.None
    return when (scaleType) {
        ImageView.ScaleType.MATRIX -> ContentScale.Crop
        ImageView.ScaleType.FIT_XY -> ContentScale.FillBounds
        ImageView.ScaleType.FIT_START -> ContentScale.FillWidth
        ImageView.ScaleType.FIT_CENTER -> ContentScale.Inside
        ImageView.ScaleType.FIT_END -> ContentScale.FillWidth
        ImageView.ScaleType.CENTER -> ContentScale.Inside
        ImageView.ScaleType.CENTER_CROP -> ContentScale.Crop
        ImageView.ScaleType.CENTER_INSIDE -> ContentScale.Inside
    }
}

/**
 * Fills the screen with a Scaffold whose body receives the Scaffold's inner padding.
 */
@ExperimentalAnimationApi
@Composable
fun ScaffoldWithFab(
    body: @Composable (paddingValues: PaddingValues) -> Unit,
    onFabClick: () -> Unit,
    contentColor: Color?,
    backgroundColor: Color,
    elevation: Dp = 0.dp,
    title: String = "",
    subtitle: String = "",
    badgeCount: Int = 0,
) {
    val fabSizeDp = remember { mutableStateOf(75f) }
    val yOffset = remember {
        mutableStateOf(0f)
    }
    // True while the most recently recorded vertical delta is positive; derivedStateOf only
    // notifies readers when that boolean flips.
    val scrolling = remember { derivedStateOf { yOffset.value > 0f } }

    // onPreScroll stores the delta offered before the child scrolls, and onPostScroll overwrites
    // it with what the child consumed, so yOffset holds the later of the two for each scroll step.
    // Both overrides return super's result, so the connection consumes no scroll itself.
    val collapseFabModifier = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                yOffset.value = consumed.y
                return super.onPostScroll(consumed, available, source)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return super.onPostFling(consumed, available)
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                yOffset.value = available.y
                return super.onPreScroll(available, source)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                return super.onPreFling(available)
            }
        }
    }

    // Attaching nestedScroll to the Scaffold's root lets the connection see scroll events from any
    // nested scrollable inside body.
    Scaffold(scaffoldState = rememberScaffoldState(), content = body, floatingActionButton =
    {
    }
        ,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(collapseFabModifier),
        backgroundColor = backgroundColor
    )
}
