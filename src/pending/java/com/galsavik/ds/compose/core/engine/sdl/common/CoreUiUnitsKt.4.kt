package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSPaginationButtonAttributes

import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.core.engine.utility.DrawSlotChildren
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItem
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternal
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalHeaderAlignment
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalKind
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalSize
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButton
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind
import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButton
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItem
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItemSize
import kotlinx.collections.immutable.persistentMapOf
import unnamed.AccessibilityProps
import unnamed.ArcShapes
import unnamed.CarouselPaginationAttributes2
import unnamed.CarouselPaginationState
import unnamed.ClipModifiers
import unnamed.CustomOutline
import unnamed.JdsModalMobileAttributes
import unnamed.NotificationButtonAttributes
import unnamed.PaginationItem
import unnamed.RatingBarItem
import unnamed.RatingBarItemAttributes

/**
 * Children are resolved once, when the drawer is built, while every other property is read inside
 * the returned lambda on each composition.
 */
public fun drawCoreModalMobileInternal(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  // Children may be a ready slot, a slot description to draw, or a plain composable.
  val children: (@Composable () -> Unit)? = if (value.containsKey("children") && value["children"] != null) {
    // Order matters: a ready slot is used as is, a slot description is drawn through
    // DrawSlotChildren, and any other non-null value is taken to be a composable lambda.
    if (value["children"] is ComposableSlot) {
      (value["children"] as ComposableSlot).content
    } else if (value["children"] is CoreSlot) {
      {
        DrawSlotChildren(Modifier, value["children"] as CoreSlot, persistentMapOf())
      }
    } else {
      value["children"] as @Composable () -> Unit
    }
  } else null

  return {
    // Missing keys fall back to defaults: closeable true, CTAs and header empty, both CTAs
    // enabled.
    val props = JdsModalMobileAttributes(
        modifier,
        JDSModalMobileInternalSize.fromName(value["size"] as String?),
        JDSModalMobileInternalKind.fromName(value["kind"] as String?),
        JDSModalMobileInternalHeaderAlignment.fromName(value["headerAlignment"] as String?),
        (value["isCloseable"] as Boolean?) ?: true,
        children,
        value["primaryCTA"]?.toString() ?: "",
        (value["primaryCtaDisabled"] as Boolean?) ?: false,
        value["secondaryCTA"]?.toString() ?: "",
        (value["secondaryCtaDisabled"] as Boolean?) ?: false,
        value["header"]?.toString() ?: "",
        onPrimaryClick = ButtonPrimaryClickAction(value),
        onSecondaryClick = ButtonSecondaryClickAction(value),
        onCancel = ButtonCancelAction(value))
    JDSModalMobileInternal(props)
  }
}

public fun drawCoreNotificationButton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    val props = NotificationButtonAttributes(
        modifier,
        JDSNotificationButtonKind.fromName(value["kind"] as String?),
        if (value.containsKey("isDisabled")) (value["isDisabled"] as Boolean) else false,
        value["icon"]?.toString(),
        value["label"]?.toString() ?: "",
        "",
        AccessibilityProps(value["ariaLabel"]?.toString() ?: ""),
        NotificationClickAction(value))
    JDSNotificationButton(props)
  }
}

public fun drawCorePaginationButton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    val currentIndex = (value["currentIndex"] as Int?) ?: 0

    // Nothing is drawn unless the map holds a PaginationItem under "item"; currentIndex falls back
    // to 0.
    if (value.containsKey("item")) {
      val item = value["item"] as PaginationItem
      JDSPaginationButton(JDSPaginationButtonAttributes(
          modifier,
          item.state,
          item.label,
          onClick = ParsedIndexClickHandler(value, item, currentIndex)
      ))
    }
  }
}

public fun drawCorePromoCardArc(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    val defaultShape: CustomOutline = ArcShapes.defaultShape()
    // Only the exact string "horizontal" picks the horizontal arc; a missing or other orientation
    // keeps the default shape.
    val shape: CustomOutline = if (value.containsKey("orientation") && value["orientation"] == "horizontal") ArcShapes.horizontalShape() else defaultShape
    Box(ClipModifiers.clip(modifier, shape).background((value["color"] as Color?) ?: Color.g()))
  }
}

public fun drawCoreRatingBarItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    // The disabled flag is read once and applies to both branches.
    val disabled = (value["disabled"] as Boolean?) ?: false
    val size = JDSRatingBarItemSize.fromName(value["size"] as String?)

    if (value.containsKey("item")) {
      val item = value["item"] as RatingBarItem
      // When an item is given, currentIndex has no default, so the map must hold an Int under that
      // key.
      val currentIndex = value["currentIndex"] as Int

      JDSRatingBarItem(RatingBarItemAttributes(
          size = size,
          isInteractive = item.interactive,
          isHalfRated = item.halfRated,
          isDisabled = disabled,
          isActive = item.active,
          fillValue = item.fillValue,
          onClick = ConditionalIndexClickHandler(disabled, item, value, currentIndex)
      ))
    } else {
      // Without an item, the flags come straight from the map, no fillValue is passed, and clicks
      // do nothing.
      JDSRatingBarItem(RatingBarItemAttributes(
          size = size,
          isInteractive = (value["isInteractive"] as Boolean?) ?: false,
          isHalfRated = (value["isHalfRated"] as Boolean?) ?: false,
          isDisabled = disabled,
          isActive = (value["isActive"] as Boolean?) ?: false,
          onClick = NoOpClickHandler))
    }
  }
}

public fun drawCarouselPaginationItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    // Like the pagination button, this draws nothing without an "item", which must be a
    // CarouselPaginationState.
    if (value.containsKey("item")) {
      val currentIndex = (value["currentIndex"] as Int?) ?: 0
      val item = value["item"] as CarouselPaginationState
      JDSCarouselPaginationItem(CarouselPaginationAttributes2(
          modifier,
          JDSCarouselPaginationItemDensity.fromName(value["density"] as String?),
          item.kind,
          item.active,
          onClick = OnDotClickAction(value, currentIndex)
      ))
    }
  }
}
