package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSCarouselSlideAttributes
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.carousel.CoreCarouselItem
import com.galsavik.ds.compose.jdsCarouselPagination.JDSCarouselPagination
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind
import com.galsavik.ds.compose.jdsCarouselSlide.JDSCarouselSlide
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlock
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSize
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration
import com.galsavik.ds.compose.jdsTooltipInternal.JDSTooltipInternal
import com.galsavik.ds.compose.jdsTooltipInternal.JDSTooltipInternalPosition
import com.galsavik.ds.compose.tag.JDSTag
import com.galsavik.ds.compose.tag.TagKind
import com.galsavik.ds.compose.tooltip.CoreTip
import com.galsavik.ds.compose.tooltip.TooltipPositionEnum
import kotlin.math.min
import kotlinx.collections.immutable.toImmutableList
import unnamed.CarouselPaginationAttributes
import unnamed.CarouselPaginationState
import unnamed.ContentBlockAccessibility
import unnamed.JDSContentBlockAttributes
import unnamed.JDSTooltipInternalAttributes
import unnamed.JDSTextAttributes
import unnamed.TagAttributes
import unnamed.UiEvents
import unnamed.activeDotIndex
import unnamed.currentSelectedIndex
import unnamed.getActiveDotIndex
import unnamed.getPaginationItemKind
import unnamed.previousSelectedIndex

// Builds the composable content for tags, carousel pagination, text, carousel slides,
// tips, content blocks and tooltips.
internal fun drawCoreTag(
    modifier: Modifier,
    value: Map<String, Any>
): @Composable () -> Unit {
  // The map is read only when the returned lambda composes, so entries changed before then are
  // what get drawn. Without an "item" key nothing is emitted.
  return {
    if (value.containsKey("item")) {
      JDSTag(
          TagAttributes(
              modifier,
              value["item"] as String? ?: "",
              TagKind.fromName(value["kind"] as String?),
              active = value["active"] as Boolean? ?: false,
              custom = { _ -> }))
    }
  }
}

internal fun drawCoreCarouselPagination(
    modifier: Modifier,
    value: Map<String, Any>
): @Composable () -> Unit {
  return {
    // A missing count gives 0, which yields an empty list and no dots.
    val activeIndex = value["selectedIndex"] as Int? ?: 0
    val totalCount = value["count"] as Int? ?: 0
    // Keep the previous selection before storing the new one, then move the active dot.
    previousSelectedIndex = currentSelectedIndex
    currentSelectedIndex = activeIndex
    // The window is at most 7 dots. The actual count is passed too, so the helper can place the
    // active dot when there are more items than dots.
    activeDotIndex =
        getActiveDotIndex(
            min(7, totalCount), totalCount, activeDotIndex, activeIndex, previousSelectedIndex)
    // At most 7 dots are shown; with more items the active dot is tracked separately.
    val carouselState =
        0.until(min(7, totalCount))
            .map { index ->
              val isActive = if (totalCount > 7) index == activeDotIndex else index == activeIndex
              // Up to 7 items, the dot matches the selected index directly. With, say, 10 items
              // and 7 dots, the selected index can exceed 6, so activeDotIndex picks the dot
              // instead.
              val itemKind =
                  if (isActive) {
                    JDSCarouselPaginationItemKind.Normal
                  } else {
                    getPaginationItemKind(
                        min(7, totalCount),
                        index,
                        activeDotIndex,
                        totalCount)
                  }
              CarouselPaginationState(isActive, itemKind)
            }
            .toImmutableList()
    val density = JDSCarouselPaginationItemDensity.fromName(value["density"] as String?)
    JDSCarouselPagination(
        CarouselPaginationAttributes(
            modifier,
            density,
            carouselState,
            custom = { _ -> }))
  }
}

internal fun drawCoreText(
    modifier: Modifier,
    value: Map<String, Any>,
    uiEvents: UiEvents
): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      val text = value["item"] as String? ?: ""
      // Going through text and Double accepts 3, "3" and 3.0 alike. "2.9" truncates to 2, and a
      // missing or non-numeric value means no line limit.
      val maxLines = value["maxLines"]?.toString()?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
      JDSText(
          JDSTextAttributes(
              modifier,
              JDSTextAppearance.fromName(value["appearance"] as String?),
              JDSTextColor.fromName(resolveUiValue(uiEvents, "color", value) as String?),
              JDSTextTextAlign.fromName(value["textAlign"]?.toString()),
              JDSTextTextDecoration.fromName(value["textDecoration"]?.toString()),
              text,
              maxLines,
              custom = { (value["onClick"] as? () -> Unit)?.invoke() }))
    } else {
      // Without "item", the whole map is handed to buildCoreText instead.
      JDSText(buildCoreText(modifier, value, uiEvents))
    }
  }
}

internal fun drawCoreCarouselSlide(
    modifier: Modifier,
    value: Map<String, Any>
): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      // When "item" is present it must hold a CoreCarouselItem, or the unchecked cast throws.
      val item = value["item"] as CoreCarouselItem
      val selectedIndex = value["selectedIndex"] as Int? ?: 0
      val currentIndex = value["currentIndex"] as Int? ?: 0
      val carouselSlideAttributes = item.slide
      // A missing index defaults to 0 on both sides, so the slide counts as active when neither is
      // given.
      val isActive = selectedIndex == currentIndex
      JDSCarouselSlide(
          JDSCarouselSlideAttributes(
              modifier,
              true,
              isActive = isActive,
              content = carouselSlideAttributes,
              onClick = { (value["onClick"] as? () -> Unit)?.invoke() },
              onSwipeLeft = { (value["onSwipeLeft"] as? () -> Unit)?.invoke() },
              onSwipeRight = { (value["onSwipeRight"] as? () -> Unit)?.invoke() }))
    }
  }
}

internal fun drawCoreTip(value: Map<String, Any>): @Composable () -> Unit {
  return {
    // The whole map goes to CoreTip along with the parsed position.
    CoreTip(
        TooltipPositionEnum.fromName(value["position"] as String?),
        value)
  }
}

internal fun drawCoreContentBlock(
    modifier: Modifier,
    value: Map<String, Any>
): @Composable () -> Unit {
  return {
    val caption =
        if (value["caption"] is CoreSlot) {
          value["caption"] as CoreSlot
        } else {
          ComposableSlot(value["caption"] as (@Composable () -> Unit)?)
        }
    val children: (@Composable () -> Unit)? =
        if (value.containsKey("children") && value["children"] != null) {
          // Children may be a slot, stepper attributes rendered through Content(), or a bare
          // composable lambda. Any other type fails the cast.
          when (value["children"]) {
            is ComposableSlot -> (value["children"] as ComposableSlot).content
            is CoreSlot -> ({ (value["children"] as CoreSlot).Content() })
            else -> value["children"] as (@Composable () -> Unit)?
          }
        } else {
          null
        }
    val title = value["title"]?.toString() ?: ""
    val description = value["description"]?.toString() ?: ""
    val primaryCTA = value["primaryCTA"]?.toString() ?: ""
    val secondaryCTA = value["secondaryCTA"]?.toString() ?: ""
    // Present flags must be real Booleans. Only an absent key falls back to false.
    val invertCTA = if (value.containsKey("invertCTA")) value["invertCTA"] as Boolean else false
    val size = JDSContentBlockSize.fromName(value["size"] as String?)
    val ctaWrap = JDSContentBlockCtaWrap.fromName(value["ctaWrap"] as String?)
    val shouldOverrideColor = if (value.containsKey("shouldOverrideColor")) value["shouldOverrideColor"] as Boolean else false
    val singleButton = if (value.containsKey("singleButton")) value["singleButton"] as Boolean else false
    val primaryCtaAriaLabel = value["primaryCtaAriaLabel"]?.toString() ?: ""
    val secondaryCtaAriaLabel = value["secondaryCtaAriaLabel"]?.toString() ?: ""

    JDSContentBlock(
        JDSContentBlockAttributes(
            modifier,
            ctaWrap = ctaWrap,
            size = size,
            shouldOverrideColor = shouldOverrideColor,
            singleButton = singleButton,
            invertCTA = invertCTA,
            caption = caption,
            children = children,
            primaryCTA = primaryCTA,
            title = title,
            secondaryCTA = secondaryCTA,
            description = description,
            accessibility =
                ContentBlockAccessibility(primaryCtaAriaLabel = primaryCtaAriaLabel, secondaryCtaAriaLabel = secondaryCtaAriaLabel),
            onPrimaryClick = { (value["onPrimaryClick"] as? () -> Unit)?.invoke() },
            onSecondaryClick = { (value["onSecondaryClick"] as? () -> Unit)?.invoke() }))
  }
}

internal fun drawCoreTooltipInternal(
    modifier: Modifier,
    value: Map<String, Any>
): @Composable () -> Unit {
  return {
    val onTextLayout = value["onTextLayout"] as ((Any?) -> Unit)?
    val maxWidth = value["width"].toString().toIntOrNull()
    val label = value["label"].toString()
    val position = JDSTooltipInternalPosition.fromName(value["position"] as String?)
    val triggerRef = value["triggerRef"]
    val triggerSpacing = value["triggerSpacing"].toString().toIntOrNull()
    JDSTooltipInternal(
        JDSTooltipInternalAttributes(
            position = position,
            triggerRef = triggerRef,
            width = maxWidth,
            triggerSpacing = triggerSpacing,
            label = label,
            onTextLayout = onTextLayout))
  }
}
