/*
 * Renders a carousel by keeping the selected slide index in local state, driving a pager to that
 * index, and optionally running a timed auto-play loop that reports slide progress and then
 * advances. That index feeds the scroll effect, the auto-play effect, the state props and the
 * handlers. Changes from the pager or from auto-play also go to item.onChange. Props, handlers,
 * the pager slot and accessibility labels are combined by getLayersProps into a layer description,
 * which drawUI renders using the mirrored pressed state.
 */
package com.galsavik.ds.compose.jdsCarousel

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.coroutines.delay

import unnamed.JDSCarouselAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.SlideIndexCalculator
@Composable
fun JDSCarousel(
    item: JDSCarouselAttributes,
    businessLogic: JDSCarouselBusinessLogic = JDSCarouselBusinessLogic.create(),
) {
    // When hasNextPage returns true, the function returns here and nothing is drawn.
    if (businessLogic.hasNextPage(item)) return

    // Any one of these conditions is enough to treat the carousel as single-slide, and that flag
    // goes to InternalCarousel.
    val isSingleSlide = item.totalSlides == 1 ||
        item.children.size == 1 ||
        item.hideNextSlide
    val pagerState = rememberPagerState(
        initialPage = item.selectedIndex ?: 0,
        initialPageOffsetFraction = 0f
    )
    // This is seeded only once, from the pager's starting page, so a later item.selectedIndex does
    // not overwrite it; it only restarts the scroll effect below.
    val selectedValue = remember { mutableStateOf(pagerState.currentPage) }

    LaunchedEffect(item.selectedIndex, selectedValue.value) {
        // A change to either key cancels any running animation and scrolls to the current
        // selectedValue.
        pagerState.animateScrollToPage(selectedValue.value)
    }

    // Holds the current slide's progress in the range 0 to 1, and is exposed to the layers as
    // "_value".
    val value = remember { mutableStateOf(0f) }

    // Auto-play: reports progress of the current slide, then advances to the next one
    LaunchedEffect(selectedValue.value, item.autoPlay, item.playing) {
        if (!item.autoPlay || !item.playing) {
            // With auto-play off or paused, the progress indicator shows as full.
            value.value = 1f
            return@LaunchedEffect
        }
        // For example, slideDuration 5 gives 5000 ms; with 2000 ms remaining, progress is 1 -
        // 2000/5000 = 0.6, refreshed about every 100 ms.
        val totalMs = item.slideDuration * 1000L
        val finish = System.currentTimeMillis() + totalMs
        while (System.currentTimeMillis() < finish) {
            value.value = 1f - ((finish - System.currentTimeMillis()).toFloat() / totalMs)
            delay(100)
        }
        // A null totalSlides is passed to the calculator as 0.
        val nextValue = SlideIndexCalculator.nextIndex(
            currentIndex = selectedValue.value,
            isNext = true,
            totalSlides = item.totalSlides ?: 0
        )
        // Writing the index restarts this effect and the scroll effect, so the next slide gets its
        // own full timer.
        selectedValue.value = nextValue
        item.onChange?.invoke(nextValue)
    }

    val generalProps = linkedMapOf(
        "indicatorType" to item.indicatorType.value,
        "density" to item.density.value,
        "showDurationProgress" to item.showDurationProgress.toString(),
        "showPlayPause" to item.showPlayPause.toString(),
        "hideLeftArrow" to item.hideLeftArrow.toString(),
        "hideNextSlide" to item.hideNextSlide.toString(),
        "playing" to item.playing.toString(),
        "autoPlay" to item.autoPlay.toString(),
        "showArrows" to item.showArrows.toString(),
    )

    val stateProps = linkedMapOf(
        "_subtitle" to businessLogic.subtitle(item, selectedValue.value),
        "_value" to value.value,
        "label" to businessLogic.title(item, selectedValue.value),
        "selectedIndex" to selectedValue.value,
        "totalSlides" to item.totalSlides,
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val parentState = remember { mutableStateOf(LinkState.Normal) }
    // Mirrors the pressed state of the carousel into the drawn layer state
    LaunchedEffect(isPressed.value) {
        parentState.value = when (isPressed.value) {
            true -> LinkState.Active
            else -> LinkState.Normal
        }
    }
    // These handlers are rebuilt on every recomposition, so each one captures the index as it
    // stands at that point.
    val handlers = linkedMapOf(
        "onBackBtn" to businessLogic.selectPageWithoutFlag(item, selectedValue.value),
        "onClick" to businessLogic.clickHandler(item),
        "onNext" to businessLogic.selectPageAnimated(item, selectedValue.value),
        "onBack" to businessLogic.selectPage(item, selectedValue.value),
        "onNextBtn" to businessLogic.selectPageAnimatedWithoutFlag(item, selectedValue.value),
        "onPlayPause" to businessLogic.dotClickHandler(item),
        "onDotClick" to businessLogic.indexChangeHandler(item),
        "MutableInteractionSource" to interactionSource,
    )

    val carouselSlot: @Composable () -> Unit = {
        InternalCarousel(
            interactionSource = interactionSource,
            pagerState = pagerState,
            children = item.children,
            isSingleSlide = isSingleSlide,
            totalSlides = item.totalSlides ?: 0,
            selectedIndexChange = {
                selectedValue.value = it
                item.onChange?.invoke(it)
            }
        )
    }

    val ariaLabels = persistentHashMapOf(
        "backButtonAriaLabel" to item.accessibility.backButtonAriaLabel(),
        "nextButtonAriaLabel" to item.accessibility.nextButtonAriaLabel(),
        "PlayPauseAriaLabel" to item.accessibility.playPauseAriaLabel(),
    )

    val slots = hashMapOf(
        "carousel-slot" to ComposableSlot(carouselSlot),
    )

    // generalProps is passed by position, and the other arguments are passed by name.
    val sdlProps = getLayersProps(
        componentName = "Carousel",
        generalProps,
        userInputData = stateProps,
        childLayerMap = slots,
        callbackFunctions = handlers,
        accessibility = ariaLabels,
        custom = item.custom,
    )

    // drawUI returns a composable lambda, which is invoked immediately so that the layers render
    // in this composition.
    drawUI(
        modifier = item.modifier,
        sdlProps.layersPropsMap,
        sdlProps.layersList,
        parentState.value
    ).invoke()
}
