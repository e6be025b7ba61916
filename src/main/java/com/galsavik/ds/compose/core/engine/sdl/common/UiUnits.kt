/*
 * Turns a layer's string-keyed attribute map into Compose UI. Each draw function reads keys such
 * as gap, align-items, flex-direction or value, converts them to dp, alignments and styles, and
 * either returns a composable lambda or is composable itself. Containers walk their children in
 * one pattern: a DataForLayer child goes to getUnitWidget with its merged attributes and
 * hierarchy, and the returned lambda is invoked at once, while slots and plain composable lambdas
 * are invoked directly. drawContainer chooses between animated visibility, repeated-list rendering
 * through drawList, and row, column, stack or constraint layouts. For repeated lists, each item
 * gets its template's attributes with item, currentIndex and lastIndex injected, and text-like
 * elements share getTextStyle.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import com.galsavik.ds.compose.core.common.ComposableSlot
import jio.cloud.drive.R
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieRetrySignal
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.core.engine.utility.DrawSlotChildren
import com.galsavik.ds.compose.core.engine.utility.getLayerName
import com.galsavik.ds.compose.links.Link
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.engine.core.getAnimatedColor
import com.galsavik.ds.engine.core.getColor
import com.galsavik.ds.engine.core.shouldAnimate
import com.galsavik.ds.engine.draw.CustomSlider
import com.galsavik.ds.engine.draw.getSkeletonBrushForAnimation
import unnamed.DataForLayer
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import unnamed.ScrollSpeed
import unnamed.resolveIconId
import unnamed.resolveAlignment
import unnamed.isBlurUnsupported
import unnamed.toHorizontalAlignment
import unnamed.toHorizontalArrangement
import unnamed.toAlignment
import unnamed.toVerticalAlignment
import unnamed.toVerticalArrangement
import unnamed.JdsAnimationVisibility
import unnamed.LinkState
import unnamed.LottieAttributes
import unnamed.StyleAttribute
import unnamed.capitalizeText
import unnamed.getEasing

/*
* The final UI units(rectangle, text, etc) are being created inside below @Composable functions
* */
@Composable
fun DrawComposableIcon(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
) {
    // The raw value can be a digit string or a name starting with ic_ (see drawIcon).
    // resolveIconId turns it into a resource ID, and that ID decides both the tint and whether
    // anything is drawn at all.
    val iconValue = value["value"]
    Log.d("DrawComposable-value ", value["value"].toString())
    val context = LocalContext.current
    // Use FlexStyleMapper to convert DS name to Android drawable resource ID
    val assetName = resolveIconId(iconValue, context)
    Log.d("DrawComp-assetName ", assetName.toString())

    // This is a membership test against the three colored status drawables. A null assetName is
    // simply not in the list, so it takes the normal color path.
    val isColoredIcon = assetName in listOf(
        R.drawable.ic_jds_error_colored,
        R.drawable.ic_jds_success_colored,
        R.drawable.ic_jds_warning_colored
    )
    // Colored icons keep their own colors; others default to Unspecified when no color is provided
    val color = if (isColoredIcon)
        Color.Unspecified
    else
        getColor(value, "color", Color.Unspecified, uiEvents)

    // A null or 0 ID draws nothing and never reaches painterResource. The description attribute,
    // if present, becomes the icon's content description.
    assetName?.takeIf { it != 0 }?.let {
        val painter = painterResource(it)
        val description = value["description"]?.toString()
        Icon(painter, description, modifier, color)
    }
}

/**
 * Lazily renders one child per entry of the value list inside a LazyColumn capped at 2000 dp tall,
 * with gap dp between items. If length parses as an integer, only the first length entries are
 * used; for example, a 10-item value with length "3" shows items 0 to 2, and each item sees
 * lastIndex 2.
 */
@Composable
fun DrawLazyColumn(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: Any
) {
    val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
    val length = (value["length"]?.toString()?.toIntOrNull())
    // value must hold a List; any other type fails this cast.
    val rawValues = value["value"] as List<Any>
    // take keeps every entry when length exceeds the list size and throws for a negative length.
    val dataForLayers = if (length == null) rawValues else rawValues.take(length)
    LazyColumn(
        modifier = modifier.heightIn(max = 2000.dp),
        verticalArrangement = Arrangement.spacedBy(gap.dp)
    ) {
        // Items are keyed by position, so inserting or removing an entry shifts the keys of every
        // later item instead of following the data.
        itemsIndexed(dataForLayers, key = { index, _ -> index }) { index, item ->
            if (childrenLayer is DataForLayer) {
                // For a DataForLayer template, the merged attributes are turned into a mutable
                // hash map. The entry under the child's own name then receives lastIndex,
                // currentIndex and item, so the rendered child gets its position and data. The !!
                // requires an entry for the hierarchy name.
                val name = childrenLayer.hierarchy.name
                val attributes = convertToHashMap(childrenLayer.mergedAttributes)
                attributes[name]!!["lastIndex"] = dataForLayers.lastIndex
                attributes[name]!!["currentIndex"] = index
                attributes[name]!!["item"] = item
                // The child is tagged with the layer name for tests, and the lambda from
                // getUnitWidget is invoked directly inside the item scope.
                getUnitWidget(
                    Modifier.testTag(name),
                    convertNestedHashMapToImmutableMap(attributes),
                    childrenLayer.hierarchy,
                    childrenLayer.uiEvents
                )()
            } else {
                (childrenLayer as @Composable () -> Unit)()
            }
        }
    }
}

/**
 * Horizontal counterpart of DrawLazyColumn. It uses the same length trimming, index keys and
 * per-item attribute injection, but the row is capped at 2000 dp wide and items are aligned
 * vertically by align-items, which defaults to center.
 */
@Composable
fun DrawLazyRow(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: Any
) {
    val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
    val length = (value["length"]?.toString()?.toIntOrNull())
    val rawValues = value["value"] as List<Any>
    val dataForLayers = if (length == null) rawValues else rawValues.take(length)
    val alignItems = value["align-items"]?.toString() ?: "center"
    val vertical = alignItems.toVerticalAlignment()
    LazyRow(
        modifier = modifier.widthIn(max = 2000.dp),
        horizontalArrangement = Arrangement.spacedBy(gap.dp),
        verticalAlignment = vertical
    ) {
        // The same rules as the lazy column apply: position keys, and attribute injection only for
        // DataForLayer templates.
        itemsIndexed(dataForLayers, key = { index, _ -> index }) { index, item ->
            if (childrenLayer is DataForLayer) {
                val name = childrenLayer.hierarchy.name
                val attributes = convertToHashMap(childrenLayer.mergedAttributes)
                attributes[name]!!["lastIndex"] = dataForLayers.lastIndex
                attributes[name]!!["currentIndex"] = index
                attributes[name]!!["item"] = item
                getUnitWidget(
                    Modifier.testTag(name),
                    convertNestedHashMapToImmutableMap(attributes),
                    childrenLayer.hierarchy,
                    childrenLayer.uiEvents
                )()
            } else {
                (childrenLayer as @Composable () -> Unit)()
            }
        }
    }
}

/**
 * drawList uses this eager row when the template child has a non-zero flex. Every item is composed
 * at once and given weight 1, so the width is split equally; with 4 items, each gets a quarter.
 * IntrinsicSize.Max asks the row for its maximum intrinsic width, which the weighted children then
 * share.
 */
@Composable
fun DrawRowForRepeatedItems(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: DataForLayer
) {
    val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
    val length = (value["length"]?.toString()?.toIntOrNull())
    val rawValues = value["value"] as List<Any>
    val dataForLayers = if (length == null) rawValues else rawValues.take(length)
    Row(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(gap.dp)
    ) {
        // Items are emitted directly in the Row without keys, so any state they hold follows their
        // position.
        dataForLayers.forEachIndexed { index, it ->
            val name = childrenLayer.hierarchy.name
            val attributes = convertToHashMap(childrenLayer.mergedAttributes)
            attributes[name]!!["lastIndex"] = dataForLayers.lastIndex
            attributes[name]!!["currentIndex"] = index
            attributes[name]!!["item"] = it
            // weight is available here because this runs in RowScope. The caller's modifier
            // applies to the Row only, never to the items.
            getUnitWidget(
                Modifier.testTag(name).weight(1f),
                convertNestedHashMapToImmutableMap(attributes),
                childrenLayer.hierarchy,
                childrenLayer.uiEvents
            )()
        }
    }
}

/**
 * drawList uses this eager column when lazy-scroll-android is false. All items compose at once,
 * which lets a caller-supplied ScrollState drive and observe scrolling. Without a scrollState
 * entry the column does not scroll.
 */
@Composable
fun DrawScrollingColumn(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: Any
) {
    val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
    val length = (value["length"]?.toString()?.toIntOrNull())
    val rawValues = value["value"] as List<Any>
    val dataForLayers = if (length == null) rawValues else rawValues.take(length)
    // A scrollState entry that is present but not a ScrollState fails this cast.
    val scrollState: ScrollState? = value["scrollState"] as ScrollState?
    val columnModifier = (if (scrollState != null) {
        modifier.verticalScroll(scrollState)
    } else {
        modifier
    }).heightIn(max = 2000.dp)
    Column(
        modifier = columnModifier, verticalArrangement = Arrangement.spacedBy(gap.dp)
    ) {
        dataForLayers.forEachIndexed { index, it ->
            if (childrenLayer is DataForLayer) {
                val name = childrenLayer.hierarchy.name
                val attributes = convertToHashMap(childrenLayer.mergedAttributes)
                attributes[name]!!["lastIndex"] = dataForLayers.lastIndex
                attributes[name]!!["currentIndex"] = index
                attributes[name]!!["item"] = it
                getUnitWidget(
                    Modifier.testTag(name),
                    convertNestedHashMapToImmutableMap(attributes),
                    childrenLayer.hierarchy,
                    childrenLayer.uiEvents
                )()
            } else {
                (childrenLayer as @Composable () -> Unit)()
            }
        }
    }
}

/**
 * Overlays every item in one Box, aligned through resolveAlignment from justify-content (default
 * flex-start) and align-items (default center). Children get a bare Modifier, so unlike the row
 * and column variants they carry no test tag.
 */
@Composable
fun DrawStackForRepeatedItems(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: DataForLayer
) {
    val justifyContent = value["justify-content"]?.toString() ?: "flex-start"
    val alignItems = value["align-items"]?.toString() ?: "center"
    val alignment = resolveAlignment(justifyContent, alignItems)
    val length = (value["length"]?.toString()?.toIntOrNull())
    val rawValues = value["value"] as List<Any>
    val dataForLayers = if (length == null) rawValues else rawValues.take(length)
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        // Items are drawn in list order, so the last entry ends up on top.
        dataForLayers.forEachIndexed { index, it ->
            val name = childrenLayer.hierarchy.name
            val attributes = convertToHashMap(childrenLayer.mergedAttributes)
            attributes[name]!!["lastIndex"] = dataForLayers.lastIndex
            attributes[name]!!["currentIndex"] = index
            attributes[name]!!["item"] = it
            getUnitWidget(
                Modifier,
                convertNestedHashMapToImmutableMap(attributes),
                childrenLayer.hierarchy,
                childrenLayer.uiEvents
            )()
        }
    }
}

/**
 * Only the vertical bias animates. The horizontal bias is fixed at -1, the start edge, so an
 * animated stack ignores any horizontal alignment that justify-content would give.
 */
@Composable
private fun animateVerticalAlignmentAsState(targetVerticalBias: Float): BiasAlignment {
    val animated by animateFloatAsState(targetVerticalBias)
    return BiasAlignment(-1f, animated)
}

/**
 * Scans the entries after currentIndex and returns true at the first DataForLayer whose own
 * attribute entry does not have hidden set to true; other entry types are skipped. Row and column
 * use this to drop the gap after the last visible child. For children [A, B hidden], A at index 0
 * finds no visible follower, so no spacer follows A.
 */
fun checkIfAnyLayerIsVisible(childrenLayer: List<Any>, currentIndex: Int): Boolean {
    // The range excludes size, so when currentIndex is the last index it is empty and the result
    // is false.
    for (i in (currentIndex + 1) ..< childrenLayer.size) {
        val item = childrenLayer[i]
        if (item is DataForLayer) {
            // A missing attribute entry counts as visible. hidden must be the Boolean true, so the
            // string "true" also counts as visible here.
            val attrs = item.mergedAttributes[item.hierarchy.name] as ImmutableMap<String, Any>?

            if (attrs?.get("hidden") != true) {
                return true
            }
        }
    }
    return false
}

/**
 * The returned lambda draws a 150 dp wide pill with rounded ends that moves across the full width
 * forever. An invisible leading Box takes fillMaxWidth(width), and width animates from 0 to 1 each
 * cycle and then restarts, which pushes the pill from the start toward the end. background-color
 * sets the pill's color.
 */
fun drawAnimatedContainer(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        val bgColor = getColor(value, "background-color", Color.Unspecified, uiEvents)

        // A missing duration becomes the string "null", fails to parse and falls back to
        // ScrollSpeed.MEDIUM; "300.0" gives 300 ms.
        val durationStr = (value["animation-duration"].toString().toDoubleOrNull())
        val duration = durationStr?.toInt() ?: ScrollSpeed.MEDIUM.value
        // The curve name may be null; it is passed to getEasing as is.
        val curveStr = value["animation-curve"] as String?
        val animCurve = getEasing(curveStr)
        val infiniteTransition = rememberInfiniteTransition()
        val width by infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 1f, animationSpec = infiniteRepeatable(
                tween(duration, easing = animCurve), repeatMode = RepeatMode.Restart
            )
        )
        // The outer Row always fills the width. The incoming modifier applies only to the pill.
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(width)
            )
            Box(
                modifier = modifier
                    .clip(RoundedCornerShape(250.dp))
                    .width(150.dp)
                    .fillMaxHeight()
                    .background(bgColor)
            )
        }
    }
}

/**
 * The returned lambda draws one arc with a round cap in a square canvas whose side is twice radius
 * dp. The sweep is end minus start; for example, start 0 and end 270 gives a 270-degree arc
 * running clockwise from the 3 o'clock position.
 */
fun drawArc(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
        // fill must already be a Color. When it is missing, the arc is drawn in transparent.
        val strokeCapColor = (value["fill"] as Color?) ?: Color.Transparent

        // A missing delay becomes the string "null", which fails to parse and gives 0 ms.
        val delayValue = value["animation-delay"].toString().toDoubleOrNull()
        val delay = delayValue?.toInt() ?: 0

        val durationValue = value["animation-duration"].toString().toDoubleOrNull()
        // Duration follows the same parsing, with 1000 ms when it is missing or not numeric.
        val duration = durationValue?.toInt() ?: 1000

        val animEase = CubicBezierEasing(0.35f, 0f, 0.5f, 1f)

        val diameterVal = value["radius"]?.toString()?.toFloatOrNull()
        val diameter = diameterVal ?: 0.0f

        val rawStartAngle = value["start"]?.toString()?.toFloatOrNull()
        val startAngle = rawStartAngle ?: 0f
        val rawEndAngle = value["end"]?.toString()?.toFloatOrNull()
        // Missing start or end values count as 0; for example, only end 90 gives a 90-degree sweep
        // from 0.
        val sweepAngle = (rawEndAngle ?: 0f) - startAngle

        // When animate is present it must be a Boolean, or the cast fails. When it is absent, the
        // arc stays still.
        val isAnimate = if (value.containsKey("animate")) value["animate"] as Boolean else false

        // A missing or non-numeric arcWidth leaves the stroke width at 0.
        var rawArcStrokeWidth = 0.0f
        value["arcWidth"]?.toString()?.toFloatOrNull()?.let { rawArcStrokeWidth = it }

        val density = LocalDensity.current
        // The width is converted from dp to pixels because Stroke takes a width in px.
        val arcStrokeWidth = with(density) { rawArcStrokeWidth.dp.toPx() }

        val stroke =
                Stroke(width = arcStrokeWidth, cap = StrokeCap.Round)

        val infiniteTransition = rememberInfiniteTransition()
        // The only keyframe is 0f at time 0, so the value eases with animEase from 0 toward the
        // target of 360 over durationMillis. delayMillis is part of the repeated spec, so it
        // pauses before each cycle. With animate set, this angle is added to the start angle,
        // spinning the arc.
        val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                        keyframes {
                            durationMillis = duration
                            delayMillis = delay
                            0f at 0 with animEase
                        }
                ),
        )

        // Doubling radius gives the diameter; for example, radius 20 gives a 40 dp canvas, and
        // drawArc fills the whole canvas.
        val canvasSizeDp = diameter * 2

        Canvas(
            modifier = modifier.size(canvasSizeDp.dp)
        ) {
            drawArc(
                color = strokeCapColor,
                startAngle = if (isAnimate) startAngle + angle else startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = stroke
            )
        }
    }
}

/**
 * The returned lambda stacks all children in a Box aligned by justify-content and align-items.
 * When animate-stack-alignment is present, the alignment is replaced by an animated vertical bias
 * taken from align-items, and the horizontal position stays at start.
 */
fun drawBox(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?
): @Composable () -> Unit {
    return {
        val justifyContent = value["justify-content"]?.toString() ?: "flex-start"
        val alignItems = value["align-items"]?.toString() ?: "center"
        var alignment: Alignment = resolveAlignment(justifyContent, alignItems)
        if(value.containsKey("animate-stack-alignment")) {
            // The bias starts at 1, the bottom. The effect then sets the real target, so the first
            // frames animate from the bottom toward the target alignment.
            var verticalBiasNum by remember { mutableStateOf(1f) }

            LaunchedEffect(alignItems) {
                // The effect re-runs whenever align-items changes. An alignment that is not a
                // BiasAlignment.Vertical falls back to bias 1.
                verticalBiasNum = (alignItems.toVerticalAlignment() as? BiasAlignment.Vertical)?.bias ?: 1f
            }

            alignment = animateVerticalAlignmentAsState(verticalBiasNum)
        }
        Box(
            modifier = modifier, contentAlignment = alignment
        ) {
            // A null child list gives an empty Box. A DataForLayer child goes through
            // getUnitWidget with its own merged attributes; any other child must be a composable
            // lambda, or the cast throws.
            childrenLayer?.forEach {
                if (it is DataForLayer) {
                    getUnitWidget(
                        Modifier.testTag(it.hierarchy.name),
                        it.mergedAttributes,
                        it.hierarchy,
                        it.uiEvents
                    )()
                } else {
                    (it as @Composable () -> Unit)()
                }
            }
        }
    }
}

/**
 * The returned lambda lays children out vertically: align-items sets the horizontal alignment and
 * justify-content sets the vertical arrangement. gap is added as explicit Spacers between children
 * rather than through the arrangement, so gap and justify-content spacing add up.
 */
fun drawColumn(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?, layerId: String
): @Composable () -> Unit {
    return {
        val alignItems = value["align-items"]?.toString() ?: "center"
        val horizontalAlign = alignItems.toHorizontalAlignment()

        val justifyContent = value["justify-content"]?.toString() ?: "flex-start"
        val vertical = justifyContent.toVerticalArrangement()

        val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
        Column(
            modifier = modifier, verticalArrangement = vertical, horizontalAlignment = horizontalAlign
        ) {

            // Children are handled by type. DataForLayer goes through getUnitWidget with flex
            // weights, ComposableSlot invokes its content, CoreSlot goes through DrawSlotChildren,
            // and anything else is invoked as a lambda. Each spacer is tagged "layerId-index"; for
            // a layerId of header, the spacer after the first child is "header-0".
            childrenLayer?.forEachIndexed { ind, it ->
                if (it is DataForLayer) {
                    val name = it.hierarchy.name
                    // A flex attribute that parses to a non-zero number becomes the weight, with
                    // fill on unless flex-fill-android is false. flex-fill-android alone gives
                    // weight 1 with that fill flag. Otherwise no weight is applied. For example,
                    // flex "2" with no fill flag yields weight(2f, true).
                    val m = Modifier.testTag(name).let { base ->
                        val attrs = it.mergedAttributes[name] as ImmutableMap<String, Any>?
                        if (attrs != null && attrs.containsKey("flex") && attrs["flex"]?.toString()?.toFloatOrNull() != 0f) {
                            val flexFill = if (attrs.containsKey("flex-fill-android"))
                                attrs["flex-fill-android"] as Boolean
                            else true
                            base.weight(attrs["flex"].toString().toFloat(), flexFill)
                        } else if (attrs != null && attrs.containsKey("flex-fill-android")) {
                            base.weight(1f, attrs["flex-fill-android"] as Boolean)
                        } else base
                    }
                    getUnitWidget(m, it.mergedAttributes, it.hierarchy, it.uiEvents)()
                    // Only DataForLayer children skip the trailing spacer when they are hidden or
                    // when every later DataForLayer is hidden, so no gap follows the last visible
                    // one. Other child types always get a spacer unless they are last in the list.
                    if (ind != childrenLayer.lastIndex) {
                        val attrs = it.mergedAttributes[it.hierarchy.name] as ImmutableMap<String, Any>?
                        if (attrs?.get("hidden") != true && checkIfAnyLayerIsVisible(childrenLayer, ind)) {
                            Spacer(modifier = Modifier.height(gap.dp).testTag("$layerId-$ind"))
                        }
                    }
                } else if (it is ComposableSlot) {
                    it.content?.invoke()
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(modifier = Modifier.height(gap.dp).testTag("$layerId-$ind"))
                    }
                } else if (it is CoreSlot) {
                    // slot_layers maps slot names to attribute maps. A slot with no entry, or a
                    // column with no slot_layers at all, gets an empty map. CoreSlot children
                    // receive the column's own modifier rather than a per-child one.
                    if (value.containsKey("slot_layers")) {
                        val slotName = getLayerName(it)
                        val layersMap = value["slot_layers"] as ImmutableMap<*, *>
                        val layers = (layersMap[slotName] as ImmutableMap<String, Any>?) ?: persistentMapOf()
                        DrawSlotChildren(modifier, it, layers)
                    } else {
                        DrawSlotChildren(modifier, it, persistentMapOf())
                    }
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(modifier = Modifier.height(gap.dp).testTag("$layerId-$ind"))
                    }
                } else {
                    (it as @Composable () -> Unit)()
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(modifier = Modifier.height(gap.dp).testTag("$layerId-$ind"))
                    }
                }
            }
        }
    }
}

/**
 * The returned lambda places all children in a ConstraintLayout, and no constraints are set here.
 * DataForLayer children go through getUnitWidget tagged with their name; other children are
 * invoked as composable lambdas.
 */
fun drawConstraintLayout(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?
): @Composable () -> Unit {
    return {
        val gap = value["gap"]?.toString()?.toDouble() ?: 0.0

        ConstraintLayout(modifier = modifier) {
            childrenLayer?.forEach {
                if (it is DataForLayer) {
                    getUnitWidget(
                        Modifier.testTag(it.hierarchy.name),
                        it.mergedAttributes,
                        it.hierarchy,
                        it.uiEvents
                    )()
                } else {
                    (it as @Composable () -> Unit)()
                }
            }
        }
    }
}

/**
 * Chooses how a container layer is drawn. Zero width and height, or an empty child list without
 * show set to true, give an empty lambda before anything is composed. If translate-x or
 * translate-y is present, the row, column or stack is wrapped in JdsAnimationVisibility. Otherwise
 * hidden containers are dropped, a non-null value turns the container into a repeated list, and
 * flex-direction picks the layout, with row as the default.
 */
fun drawContainer(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?, layerId: String
): @Composable () -> Unit {
    // Both width and height must parse as the integer 0. "0.0" fails toIntOrNull, so it does not
    // trigger this early return.
    val width = value["width"]?.toString()?.toIntOrNull()
    if (width == 0 && value["height"]?.toString()?.toIntOrNull() == 0) return {}

    // A null child list is not treated as empty here and goes on to be drawn.
    if (childrenLayer != null && childrenLayer.isEmpty() && value["show"] != true) return {}
    val flexDirection = value["flex-direction"]?.toString() ?: "row"
    return if (value.containsKey("translate-y") || value.containsKey("translate-x")) {
        {
            // The layout lambda is chosen by flex-direction, with the same defaults as the
            // non-animated branch, and is handed to the visibility wrapper as content.
            val content = when (flexDirection) {
                "stack" -> drawBox(modifier, value, childrenLayer)
                "column" -> drawColumn(modifier, value, childrenLayer, layerId)
                else -> drawRow(modifier, value, childrenLayer, layerId)
            }
            // Initial visibility is true only when hidden is true and no translate value is "max"
            // or "negativeMax". The effect then sets visibility to not hidden, so a hidden
            // container starts shown and animates out, and a shown container starts hidden and
            // animates in. With translate-y "max" and hidden true, the container starts hidden and
            // stays hidden.
            val initialVisibility = value["translate-y"] != "negativeMax" &&
                value["translate-y"] != "max" &&
                value["translate-x"] != "negativeMax" &&
                value["translate-x"] != "max" &&
                value["hidden"] == true
            var animationVisibility by remember { mutableStateOf(initialVisibility) }
            // The effect is keyed on both translate values and hidden, so a change to any of them
            // re-runs it and recomputes visibility.
            LaunchedEffect(value["translate-y"], value["translate-x"], value["hidden"]) {
                animationVisibility = value["hidden"] != true
            }
            JdsAnimationVisibility(animationVisibility, value, content)
        }
    } else {
        // Here both the Boolean true and the string "true" hide the container. The animated branch
        // above compares only with the Boolean true.
        if (value.containsKey("hidden") && (value["hidden"] == true || value["hidden"] == "true")) return {}

        // Only the first child is used as the per-item template. A null or empty child list passes
        // null, which drawList turns into an empty lambda.
        if (value.containsKey("value") && value["value"] != null) {
            drawList(modifier, value, childrenLayer?.firstOrNull())
        } else {
            when (flexDirection) {
                "stack" -> drawBox(modifier, value, childrenLayer)
                "column" -> drawColumn(modifier, value, childrenLayer, layerId)
                else -> {
                    // constraint_layout_android is checked only for the row direction. Hidden
                    // DataForLayer children are filtered out first, because drawConstraintLayout
                    // draws every child it receives.
                    if (value.containsKey("constraint_layout_android")) {
                        val filtered = childrenLayer?.filter {
                            if (it is DataForLayer) {
                                (it.mergedAttributes[it.hierarchy.name] as ImmutableMap<String, Any>?)
                                    ?.get("hidden") != true
                            } else true
                        }
                        drawConstraintLayout(modifier, value, filtered)
                    } else {
                        drawRow(modifier, value, childrenLayer, layerId)
                    }
                }
            }
        }
    }
}

/**
 * Routes an icon value. Digit strings and names starting with ic_ go to DrawComposableIcon as
 * drawable resources; anything else, including null, goes to drawImage. For example, "1234" and
 * "ic_close" become icons, while a URL becomes an image.
 */
fun drawIcon(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        Log.d("Inside drawIcon", value["value"].toString())
        val refId = value["value"]?.toString()
        if (refId == null || !TextUtils.isDigitsOnly(refId)) {
            if (value["value"]?.toString()?.startsWith("ic_") == true) {
                DrawComposableIcon(modifier, value, uiEvents)
            } else {
                drawImage(modifier, value)()
            }
        } else {
            DrawComposableIcon(modifier, value, uiEvents)
        }
    }
}

/**
 * The returned lambda loads value with Coil's AsyncImage. The image is clipped to border-radius dp
 * corners, blurred by blur-radius dp when that is positive, aligned by object-position and scaled
 * by object-fit. A null or empty value draws nothing.
 */
fun drawImage(
    modifier: Modifier, value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        var url = value["value"]
        val imageLoader = (value["coil_image_loader"] as ImageLoader?)
        if (url != null && url.toString().isNotEmpty()) {
            val radius = value["border-radius"]?.toString()?.toDouble() ?: 0.0
            val blurRadiusValue = value["blur-radius"].toString().toDoubleOrNull()
            val blurRadius = blurRadiusValue?.toInt() ?: 0
            // Starting from the empty Modifier keeps the blur separate, so it is chained after the
            // caller's modifier and before the clip.
            var radiusBlurComposable = Modifier as Modifier
            if (value.containsKey("blur-radius") && blurRadius > 0) {
                radiusBlurComposable = radiusBlurComposable.blur(blurRadius.dp)
            }
            val contentScaleValue = value["object-fit"]
            // contain maps to Inside, which only scales images down. Any unknown or missing
            // object-fit uses Crop, the same as cover.
            val contentScale: ContentScale = when (contentScaleValue) {
                "contain" -> ContentScale.Inside
                "cover" -> ContentScale.Crop
                "fill" -> ContentScale.FillBounds
                "none" -> ContentScale.None
                "fit" -> ContentScale.Fit
                "fill_height" -> ContentScale.FillHeight
                "fill_width" -> ContentScale.FillWidth
                else -> ContentScale.Crop
            }
            val context = LocalContext.current
            // The bitmap state survives recomposition. When isBlurUnsupported holds for this url,
            // the model becomes this bitmap, and the effect resets it to null each time url
            // changes.
            var blurredBitmap by remember { mutableStateOf<Bitmap?>(null) }
            if (isBlurUnsupported(url, value)) {
                LaunchedEffect(url) {
                    blurredBitmap = null
                }
            }

            val accessibility = value["semantics"]?.toString()

            // Map object-position to Alignment for coil AsyncImage
            val objectPosition = value["object-position"]?.toString()
            val imageAlignment: Alignment = objectPosition.toAlignment()

            // The gif and svg decoder branch runs only when no loader is supplied. A supplied
            // loader is used as given for every format. In both branches, a digit string becomes
            // an Int model, which Coil treats as a resource ID.
            if (imageLoader == null) {
                if (url.toString().endsWith(".gif", true) || url.toString().endsWith(
                        ".svg", true
                    )
                ) {
                    // Size.ORIGINAL decodes at the source's own size rather than the layout size.
                    // The decoder is chosen by file extension, ignoring case.
                    url = ImageRequest.Builder(context).decoderFactory(
                        if (url.toString().endsWith(".gif", true)) GifDecoder.Factory()
                        else SvgDecoder.Factory()
                    ).data(url).size(Size.ORIGINAL)
                        .build()
                } else if (isBlurUnsupported(url, value)) {
                    url = blurredBitmap
                } else if (url.toString().toIntOrNull() != null) {
                    url = url.toString().toIntOrNull()
                }
                AsyncImage(
                    model = url,
                    contentDescription = accessibility,
                    modifier = modifier.then(radiusBlurComposable).clip(RoundedCornerShape(radius.dp)),
                    alignment = imageAlignment,
                    contentScale = contentScale
                )
            } else {
                if (isBlurUnsupported(url, value)) {
                    url = blurredBitmap
                } else if (url.toString().toIntOrNull() != null) {
                    url = url.toString().toIntOrNull()
                }
                AsyncImage(
                    model = url,
                    contentDescription = accessibility,
                    imageLoader = imageLoader,
                    modifier = modifier.then(radiusBlurComposable).clip(RoundedCornerShape(radius.dp)),
                    alignment = imageAlignment,
                    contentScale = contentScale
                )
            }
        }
    }
}

/**
 * The returned lambda shows a BasicTextField driven entirely by the value map. Keys prefixed with
 * input- style the text and keys prefixed with placeholder- style the placeholder. type selects
 * the keyboard, password masking and single-line behavior, and cursor-color sets the cursor brush.
 */
fun drawInput(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        val placeholderStyle =
            getTextStyle(
                LocalTextStyle.current, value, uiEvents, "placeholder-"
            )
        val textStyle = getTextStyle(LocalTextStyle.current, value, uiEvents, "input-")
        val cursor = getColor(value, "cursor-color", Color.Unspecified, uiEvents)

        // Cap value by max-length (default Int.MAX for unbounded inputs)
        val maxLength = (value["max-length"]?.toString()?.toDoubleOrNull()?.toInt()
            ?: Int.MAX_VALUE)
        val rawValue = value["value"]?.toString() ?: ""
        // A non-empty pin field shows a single "*" whatever its length, so "1234" shows as "*".
        // Other types show the value cut to max-length characters; for example, max-length 5 turns
        // "abcdefgh" into "abcde".
        val attrValue = if (rawValue.isNotEmpty() && value["type"] == "pin") "*" else rawValue.take(maxLength)
        // Row count; missing or non-positive values mean unbounded
        val rows = (value["rows"].toString().toIntOrNull() ?: Int.MAX_VALUE)
        // A focusRequester supplied in the map lets the caller move focus into this field.
        // Otherwise one is remembered here.
        val focusRequester = value["focusRequester"] as FocusRequester?
            ?: remember { FocusRequester() }
        val keyboardType = when (value["type"]) {
            "text" -> KeyboardType.Text
            "number" -> KeyboardType.Number
            "email" -> KeyboardType.Email
            "password" -> KeyboardType.Password
            "pin" -> KeyboardType.Number
            else -> KeyboardType.Text
        }
        val visualTransformation =
            if (value["type"] == "password") PasswordVisualTransformation() else VisualTransformation.None
        // imeAction and capitalization must already be the Compose types. When they are absent,
        // they fall back to Default and None.
        val imeAction = (value["imeAction"] as ImeAction?) ?: ImeAction.Default
        val capitalization = (value["capitalization"] as KeyboardCapitalization?) ?: KeyboardCapitalization.None
        // aria-label overrides semantics when both are present. The chosen string serves as both
        // the content description and the test tag.
        var accessibility = ""
        value["semantics"]?.toString()?.let { accessibility = it }
        value["aria-label"]?.apply {
            accessibility = this.toString()
        }
        // When disabled is present it must be a Boolean, and the field is enabled only when it is
        // false. When the key is absent, the field is enabled.
        val enabled = if (value.containsKey("disabled")) value["disabled"] as Boolean == false else true
        // Edits and focus changes go to the component's onChange and onFocus callbacks; the field
        // shows attrValue from the value map. singleLine is false only for textarea, and a
        // single-line field shows one line whatever rows says.
        BasicTextField(
            value = attrValue,
            onValueChange = InputChangeHandler(value),
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged(FocusChangeHandler(value))
                .semantics { contentDescription = accessibility }
                .testTag(accessibility),
            enabled = enabled,
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            singleLine = value["type"] != "textarea",
            maxLines = if (rows > 0) rows else Int.MAX_VALUE,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(cursor),
            decorationBox = { innerTextField ->
                if (rawValue.isEmpty()) {
                    // The placeholder depends on rawValue before max-length trimming. It is drawn
                    // in the same decoration box, before the inner field, so the two overlap.
                    Text(text = value["placeholder"]?.toString() ?: "", style = placeholderStyle)
                }
                innerTextField()
            }
        )
    }
}

/**
 * The returned lambda renders Link with the text, sub and urls entries passed straight through;
 * each must be present with those types, or its cast fails. The style comes from asking
 * getLayersProps for a Text layer with the given appearance and color, which default to
 * body_s_bold and primary_60.
 */
fun drawLink(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        val text = value["text"] as String
        val type = value["sub"] as ImmutableList<String>
        val url = value["urls"] as ImmutableList<String>

        val appearance = value["appearance"]?.toString() ?: "body_s_bold"
        val color = (value["color"]?.toString() ?: "primary_60")
        value["text-color"]?.toString()

        // Resolve the Text layer defaults for the requested appearance and color
        val layerProps = getLayersProps(
            "Text",
            linkedMapOf("appearance" to appearance, "color" to color),
            LinkedHashMap(),
            null,
            null,
            LinkedHashMap(),
            null,
            "",
            false
        )
        // The text entry of the layer props holds the resolved font attributes. When that entry or
        // one of its keys is missing, a brace token string is used in its place.
        val textAttributes = layerProps.layersPropsMap["text"] as ImmutableMap<String, Any?>?
        val textStyle = persistentMapOf(
            "font-family" to (textAttributes?.get("font-family") ?: "{bodyS}"),
            "font-size" to (textAttributes?.get("font-size") ?: "{bodyS}"),
            "letter-spacing" to (textAttributes?.get("letter-spacing") ?: "{bodyS}"),
            "line-height" to (textAttributes?.get("line-height") ?: "{bodyS}"),
            "font-weight" to (textAttributes?.get("font-weight") ?: "{bodyS}"),
            "color" to (textAttributes?.get("color") ?: "{primaryGrey100}")
        )

        // Only whether the decoration equals Underline reaches Link, as a Boolean; any other
        // decoration is passed as false.
        val textDecoration = (value["text-decoration"] as TextDecoration?) ?: TextDecoration.None

        val textStyle1 = getTextStyle(LocalTextStyle.current, textStyle, uiEvents)

        Link(
            modifier,
            text,
            type,
            url,
            textStyle1,
            Color.DarkGray,
            textDecoration == TextDecoration.Underline,
            { }
        )
    }
}

/**
 * Dispatches a repeated list by flex-direction. Row uses the eager weighted row when the template
 * has a non-zero flex, and a LazyRow otherwise. Column uses the scrolling column only when
 * lazy-scroll-android is exactly false, and a LazyColumn otherwise. Any other direction stacks
 * items in a Box for a DataForLayer template and shows a placeholder text for other templates.
 */
fun drawList(modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: Any?): @Composable () -> Unit {
    if (childrenLayer == null) {
        return {}
    }
    return {
        val flexDirection = value["flex-direction"]?.toString() ?: "row"
        if (flexDirection == "row") {
            if (childrenLayer is DataForLayer) {
                // The !! requires the template's merged attributes to contain an entry under its
                // own name.
                val attrs = (childrenLayer.mergedAttributes[childrenLayer.hierarchy.name] as ImmutableMap<String, Any>?)!!
                if (attrs.containsKey("flex")) {
                    // A non-numeric flex counts as 0, so flex "auto" falls back to the LazyRow.
                    val flexValue = (attrs["flex"].toString().toDoubleOrNull() ?: 0.0)
                    if (flexValue != 0.0) {
                        DrawRowForRepeatedItems(modifier, value, childrenLayer)
                    } else {
                        DrawLazyRow(modifier, value, childrenLayer)
                    }
                } else {
                    DrawLazyRow(modifier, value, childrenLayer)
                }
            } else {
                DrawLazyRow(modifier, value, childrenLayer)
            }
        } else if (flexDirection == "column") {
            if (value.containsKey("lazy-scroll-android") && value["lazy-scroll-android"] == false) {
                DrawScrollingColumn(modifier, value, childrenLayer)
            } else {
                DrawLazyColumn(modifier, value, childrenLayer)
            }
        } else {
            if (childrenLayer is DataForLayer) {
                DrawStackForRepeatedItems(modifier, value, childrenLayer)
            } else {
                Text("UI Not supported")
            }
        }
    }
}

/**
 * The returned lambda plays a Lottie animation, with value choosing the source. A digit string is
 * a raw resource ID, a string starting with http is a URL, and anything else is an asset path.
 * Playback options come from LottieAttributes, or from a default instance when the attribute is
 * absent.
 */
fun drawLottie(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
        val valueStr = value["value"].toString()
        val attributes = value["attributes"] as LottieAttributes? ?: LottieAttributes()
        val lottieSource = when {
            TextUtils.isDigitsOnly(valueStr) -> LottieCompositionSpec.RawRes(valueStr.toInt())
            valueStr.startsWith("http") -> LottieCompositionSpec.Url(valueStr)
            else -> LottieCompositionSpec.Asset(valueStr)
        }
        // When loading fails, onRetry suspends until the retry signal is triggered and then
        // returns true to try again. Until a composition loads, composition is null and nothing is
        // drawn.
        val retrySignal = rememberLottieRetrySignal()
        val composition = rememberLottieComposition(
            spec = lottieSource,
            onRetry = { _, _ ->
                retrySignal.awaitRetry()
                true
            }
        ).value

        // With restartOnPlay false, switching isPlaying back on resumes from the current progress
        // instead of starting over.
        val progress by animateLottieCompositionAsState(
            composition,
            attributes.isPlaying,
            restartOnPlay = false,
            reverseOnRepeat = attributes.reverseOnRepeat,
            clipSpec = attributes.clipSpec,
            speed = attributes.speed,
            iterations = attributes.repeatCount
        )
        LottieAnimation(
            composition = composition, progress = { progress }, modifier = modifier
        )
    }
}

/**
 * The returned lambda fills the available space and places only the first child at the top start.
 * offsetX and offsetY are pixel values converted to dp through the density. A null or empty child
 * list gives an empty lambda.
 */
fun drawPopUpStack(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?
): @Composable () -> Unit {
    if (childrenLayer != null && childrenLayer.isNotEmpty()) {
        return {
            Box(
                modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
            ) {
                val it = childrenLayer.first()
                if (it is DataForLayer) {
                    var m = Modifier as Modifier
                    if (value.containsKey("offsetX") || value.containsKey("offsetY")) {
                        // When either offset key is present, both are parsed with toInt, so both
                        // must be integer strings. For example, offsetX 100 at density 2 moves the
                        // child 50 dp.
                        val x = (value["offsetX"]).toString().toInt()
                        val y = (value["offsetY"]).toString().toInt()
                        val density = LocalDensity.current
                        m = m.offset(with(density) { x.toDp() }, with(density) { y.toDp() })
                    }
                    getUnitWidget(m, it.mergedAttributes, it.hierarchy, it.uiEvents)()
                } else {
                    (it as @Composable () -> Unit)()
                }
            }
        }
    } else return {}
}

/**
 * Row counterpart of drawColumn. justify-content gives the horizontal arrangement and align-items
 * the vertical alignment, which defaults to center. Children are typed and weighted the same way,
 * and gap becomes width Spacers tagged "layerId-index".
 */
fun drawRow(
    modifier: Modifier, value: ImmutableMap<String, Any?>, childrenLayer: List<Any>?, layerId: String
): @Composable () -> Unit {
    return {
        val gap = value["gap"]?.toString()?.toDouble() ?: 0.0
        val justifyContent = value["justify-content"]?.toString() ?: "flex-start"
        val horizontal = justifyContent.toHorizontalArrangement()
        val alignItems = value["align-items"]?.toString() ?: "center"
        val vertical = alignItems.toVerticalAlignment()
        Row(
            modifier = modifier,
            horizontalArrangement = horizontal,
            verticalAlignment = vertical
        ) {
            childrenLayer?.forEachIndexed { ind, it ->
                if (it is DataForLayer) {
                    val name = it.hierarchy.name
                    // Unlike drawColumn, flex is parsed here with toFloat, so a flex that is
                    // present but not numeric throws instead of being skipped.
                    val m = Modifier.testTag(name).let { base ->
                        val rowAttrs = it.mergedAttributes[name] as ImmutableMap<String, Any>?
                        if (rowAttrs != null && rowAttrs.containsKey("flex") &&
                            rowAttrs["flex"]?.toString()?.toFloat() != 0f
                        ) {
                            val flexFill = if (rowAttrs.containsKey("flex-fill-android"))
                                rowAttrs["flex-fill-android"] as Boolean
                            else true
                            base.weight(rowAttrs["flex"].toString().toFloat(), flexFill)
                        } else if (rowAttrs != null && rowAttrs.containsKey("flex-fill-android")) {
                            base.weight(1f, rowAttrs["flex-fill-android"] as Boolean)
                        } else base
                    }
                    getUnitWidget(m, it.mergedAttributes, it.hierarchy, it.uiEvents)()
                    if (ind != childrenLayer.lastIndex) {
                        val attrs = it.mergedAttributes[it.hierarchy.name] as ImmutableMap<String, Any>?
                        if (attrs?.get("hidden") != true && checkIfAnyLayerIsVisible(childrenLayer, ind)) {
                            Spacer(
                                modifier = Modifier.width(gap.dp).testTag("$layerId-$ind")
                            )
                        }
                    }
                } else if (it is ComposableSlot) {
                    it.content?.invoke()
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(
                            modifier = Modifier.width(gap.dp).testTag("$layerId-$ind")
                        )
                    }
                } else if (it is CoreSlot) {
                    if (value.containsKey("slot_layers")) {
                        val slotName = getLayerName(it)
                        val layersMap = value["slot_layers"] as ImmutableMap<*, *>
                        val layers = (layersMap[slotName] as ImmutableMap<String, Any>?) ?: persistentMapOf()
                        DrawSlotChildren(modifier, it, layers)
                    } else {
                        DrawSlotChildren(modifier, it, persistentMapOf())
                    }
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(
                            modifier = Modifier.width(gap.dp).testTag("$layerId-$ind")
                        )
                    }
                } else {
                    (it as @Composable () -> Unit)()
                    if (ind != childrenLayer.lastIndex) {
                        Spacer(
                            modifier = Modifier.width(gap.dp).testTag("$layerId-$ind")
                        )
                    }
                }
            }
        }
    }
}

/**
 * The returned lambda fills its bounds with a skeleton brush built from primary-color and
 * secondary-color, which default to theme greys. The measured width is kept in state and fed to
 * getSkeletonBrushForAnimation, so the first composition uses width 0 until layout reports the
 * real size.
 */
fun drawSkeleton(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
        val primary =
            (value["primary-color"] as Color?) ?: JdsTheme.colors.primaryGrey20.color
        val secondary =
            (value["secondary-color"] as Color?) ?: JdsTheme.colors.primaryGrey40.color

        var elementWidth by remember { mutableStateOf(0f) }

        // onGloballyPositioned runs after placement. Writing the width into state there triggers a
        // recomposition with the measured value.
        val modifierWithDefaults = modifier.fillMaxSize().onGloballyPositioned { coordinates ->
            elementWidth = coordinates.size.width.toFloat()
        }
        Box(
            modifier =
                modifierWithDefaults.background(
                    getSkeletonBrushForAnimation(
                        elementWidth,
                        primary,
                        secondary
                    )
                ),
        )
    }
}

/**
 * The returned lambda wraps CustomSlider. Track and ball colors are resolved for the current link
 * state, and that state is switched to Active while the slider reports a drag, so colors can
 * change during a drag. min, max and step default to 0, 100 and 1, and sizes are in dp.
 */
fun drawSlider(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        // The local copy lets the drag override the caller's link state without changing it.
        var uiEvents = uiEvents
        var isDragged by remember { mutableStateOf(false) }

        if (isDragged) {
            uiEvents = LinkState.Active
        }

        val inactiveTrackColor = getColor(value, "inactive-color", Color.Unspecified, uiEvents)
        val activeTrackColor = getColor(value, "active-color", Color.Unspecified, uiEvents)
        val ballColor = getColor(value, "ball-color", Color.Unspecified, uiEvents)
        // step, min, max, track-height and ball-size are parsed from their string form, so "5" and
        // 5 both work. value must already be a Float.
        val step = value["step"].toString().toIntOrNull() ?: 1
        val min = value["min"].toString().toFloatOrNull() ?: 0F
        val max = value["max"].toString().toFloatOrNull() ?: 100F
        val crnt = value["value"] as Float? ?: 0F
        val trackHeight = value["track-height"].toString().toDoubleOrNull() ?: 4.0
        val ballSize = value["ball-size"].toString().toDoubleOrNull() ?: 20.0
        val disabled = value["disabled"] as Boolean? ?: false
        CustomSlider(
            modifier,
            ballSize.dp,
            trackHeight.dp,
            ballColor,
            activeTrackColor,
            inactiveTrackColor,
            min,
            max,
            !disabled,
            step,
            crnt,
            { },
            { isDragged = it }
        )
    }
}

/**
 * Three cases are decided before composition. With no child key, the lambda is empty. A null or
 * non-CoreSlot child reports height 0 to onSlotMeasure. A CoreSlot child is drawn, wrapped in a
 * measuring Box when onSlotMeasure is set, so the callback gets the laid-out height in pixels
 * after each placement.
 */
fun drawSlot(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    if (!value.containsKey("child")) {
        return {
            // remove empty slots
        }
    } else if (value["child"] == null || value["child"] !is CoreSlot) {
        return {
            // onSlotMeasure must have the type (Int) -> Unit when present. Reporting 0 tells the
            // caller that the slot takes no height.
            val onSlotMeasure = (value["onSlotMeasure"] as ((Int) -> Unit)?)
            onSlotMeasure?.invoke(0)
        }
    } else {
        return {
            if (value["onSlotMeasure"] != null) {
                Box(
                    modifier = Modifier.onGloballyPositioned {
                        (value["onSlotMeasure"] as ((Int) -> Unit)?)?.invoke(it.size.height)
                    },
                    contentAlignment = Alignment.TopStart
                ) { drawSlotChild(modifier, value) }
            } else {
                drawSlotChild(modifier, value)
            }
        }
    }
}

/**
 * Draws the CoreSlot child with the slot_layers entry found under getLayerName, or with an empty
 * map when there is none. drawSlot only calls this after checking that child is a CoreSlot.
 */
@Composable
private fun drawSlotChild(modifier: Modifier, value: ImmutableMap<String, Any?>) {
    val slot = (value["child"]) as CoreSlot
    if (value.containsKey("slot_layers")) {
        val slotName = getLayerName(slot)
        val layersMap = value["slot_layers"] as ImmutableMap<*, *>
        DrawSlotChildren(
            modifier, slot, (layersMap[slotName] as ImmutableMap<String, Any>?) ?: persistentMapOf()
        )
    } else {
        DrawSlotChildren(
            modifier, slot, persistentMapOf()
        )
    }
}

/**
 * The returned lambda draws an indeterminate CircularProgressIndicator. Its color, track-color and
 * border-width (default 4 dp) come from the map, and it sits centered in a box of size dp (default
 * 32).
 */
fun drawSpinner(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
        val indicatorColor = (value["color"] as Color?) ?: Color.Unspecified
        val trackColor = (value["track-color"] as Color?) ?: Color.Transparent
        val borderWidthValue = value["border-width"]?.toString()?.toDouble()
        val borderWidth = borderWidthValue ?: 4.0
        val sizeDp = value["size"]?.toString()?.toDouble() ?: 32.0
        val m = modifier.size(sizeDp.dp)
        Box(
            modifier = m.wrapContentSize(Alignment.Center).background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            CircularProgressIndicator(
                color = indicatorColor, strokeWidth = borderWidth.dp, backgroundColor = trackColor
            )
        }
    }
}

/**
 * The returned lambda shows value as Text and skips null or empty values entirely. Line limits,
 * overflow (ellipsis by default), text-transform and line-height come from the map, the style
 * comes from getTextStyle, and layout results go to DrawTextLayoutHandler.
 */
fun drawText(
    modifier: Modifier, value: ImmutableMap<String, Any?>, uiEvents: LinkState
): @Composable () -> Unit {
    return {
        var ctext = value["value"]?.toString() ?: ""
        if (ctext.isNotEmpty()) {
            // Line counts are parsed as doubles first, so "2.0" works; max-lines "2.0" gives 2
            // lines. Missing values mean unlimited maximum lines and a minimum of one line.
            val maxLines = value["max-lines"]?.toString()?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
            val minLines = value["min-lines"]?.toString()?.toDoubleOrNull()?.toInt() ?: 1

            val textOverflow = when (value["text-overflow"]) {
                "clip" -> TextOverflow.Clip
                "visible" -> TextOverflow.Visible
                else -> TextOverflow.Ellipsis
            }

            val textTransformName = value["text-transform"]?.toString() ?: "none"
            // Both the plain names and the text-case. forms are accepted. Any other value leaves
            // the text unchanged.
            when (textTransformName) {
                "capitalize", "text-case.capitalize" -> ctext = capitalizeText(ctext)
                "lowercase", "text-case.lowercase" -> ctext = ctext.lowercase()
                "uppercase", "text-case.uppercase" -> ctext = ctext.uppercase()
            }

            val lineHeightValue = value["line-height"].toString().toDouble()

            val m = modifier.heightIn(min = lineHeightValue.dp).wrapContentHeight()
            val textStyle = getTextStyle(LocalTextStyle.current, value, uiEvents)
            Text(
                text = ctext,
                modifier = m,
                overflow = textOverflow,
                maxLines = maxLines,
                minLines = minLines,
                style = textStyle,
                onTextLayout = DrawTextLayoutHandler(value)
            )
        }
    }
}

/**
 * Builds a TextStyle on top of currentTextStyle from prefixed keys. Prefix "input-" reads
 * input-font-size, input-color and so on, while text-align, custom-color and text-decoration are
 * always read without the prefix. The font family maps known names to bundled fonts, and one theme
 * flag replaces it with a single variable font. Size, letter spacing and line height are required
 * numbers in sp, and weight defaults to 400.
 */
@Composable
fun getTextStyle(
    currentTextStyle: TextStyle,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState,
    prefix: String? = ""
): TextStyle {
    val p = prefix

    // The prefix applies to the family key too. Unknown or missing family names fall back to the
    // medium font.
    val fontResource = when(value[p + "font-family"]) {
        "JioType Black" -> R.font.jio_type_black
        "JioType Bold" -> R.font.jio_type_bold
        "JioType Medium" -> R.font.jio_type_medium
        "JioType var" -> R.font.jio_type_var
        "Noto Sans" -> R.font.noto_sans_regular
        "Noto Sans Bengali" -> R.font.noto_sans_bengali_regular
        "JetBrains Mono" -> R.font.jet_brains_mono_medium
        "Noto Sans Gujarati" -> R.font.noto_sans_gujarati_regular
        "Noto Sans Kannada" -> R.font.noto_sans_kannada_regular
        "Noto Sans Malayalam" -> R.font.noto_sans_malayalam_regular
        "Noto Sans Oriya" -> R.font.noto_sans_oriya_regular
        "Noto Sans Gurmukhi" -> R.font.noto_sans_gurmukhi_regular
        "Noto Sans Tamil" -> R.font.noto_sans_tamil_regular
        "Noto Sans Telugu" -> R.font.noto_sans_telugu_regular
        "JioType" -> R.font.jio_type_medium
        else -> R.font.jio_type_medium // Default fallback
    }

    lateinit var fontFamily: FontFamily
    if (!JdsTheme.isJioPlus) {
        fontFamily = FontFamily(Font(fontResource))
    } else {
        fontFamily = FontFamily(Font(R.font.jio_type_var))
    }

    val fontSize = value[p + "font-size"].toString().toDouble().sp
    val letterSpacing = value[p + "letter-spacing"].toString().toDouble().sp
    val lineHeight = value[p + "line-height"].toString().toDouble().sp
    // Fractional weights are truncated, so 450.7 becomes 450.
    val fontWeightValue =
        (value[p + "font-weight"]?.toString()?.toDouble() ?: 400.0).toInt()
    val fontWeight = FontWeight(fontWeightValue)
    // Matching is case-sensitive, except for the capitalized variants listed. left, or any other
    // value, yields Start.
    val textAlign = when(value["text-align"].toString()) {
        "center" -> TextAlign.Center
        "Center" -> TextAlign.Center
        "justify" -> TextAlign.Justify
        "Justify" -> TextAlign.Justify
        "End" -> TextAlign.End
        "right" -> TextAlign.End
        "end" -> TextAlign.End
        else -> TextAlign.Start
    }

    // Prioritize custom-color over the standard color key
    val colorKey = if (!value.containsKey("custom-color") || value["custom-color"] == null) "${p}color"
                   else "custom-color"
    // With prefix "placeholder-" and no custom-color, the key is placeholder-color. custom-color
    // itself is never prefixed.
    val crntColor = getColor(value, colorKey, Color.Unspecified, uiEvents)
    // Color animates only when transition is present and shouldAnimate allows color.
    // getAnimatedColor is then given the resolved color.
    val color = if (value.containsKey("transition") && shouldAnimate(value, "color")) {
        getAnimatedColor(value, crntColor)
    } else crntColor

    // Any property not set in this copy keeps its value from currentTextStyle.
    return currentTextStyle.copy(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
    textDecoration = (value["text-decoration"] as TextDecoration?) ?: TextDecoration.None,
    textAlign = textAlign,
    )
}

/**
 * Looks the key up by its value string. The default is returned only when the key is missing or
 * maps to null. The cast to T is unchecked, so a wrong type surfaces later, where the result is
 * used as T.
 */
fun <T> ImmutableMap<String, Any>.getValueOrDefault(key: StyleAttribute, defaultValue: T): T {
    val value = this[key.value] ?: return defaultValue
    @Suppress("UNCHECKED_CAST")
    return (value as T)
}
