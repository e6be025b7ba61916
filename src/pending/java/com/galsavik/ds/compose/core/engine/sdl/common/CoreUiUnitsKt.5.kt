@file:JvmName("CoreUiUnitsKt")

package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSAccordionListItemsEntity

import jio.cloud.drive.R
import com.galsavik.ds.compose.core.common.ComposableSlot
import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import com.galsavik.ds.compose.actionButton.ActionButtonAppearance
import com.galsavik.ds.compose.actionButton.ActionButtonIconPosition
import com.galsavik.ds.compose.actionButton.ActionButtonKind
import com.galsavik.ds.compose.actionButton.ActionButtonSize
import com.galsavik.ds.compose.actionButton.ActionButtonState
import com.galsavik.ds.compose.actionButton.renderActionButton
import com.galsavik.ds.compose.jdsAccordion.JDSAccordion
import com.galsavik.ds.compose.jdsAccordion.JDSAccordionIconType
import com.galsavik.ds.compose.jdsAvatar.JDSAvatar
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize
import com.galsavik.ds.compose.jdsAvatarV2CompleteRing.JDSAvatarV2CompleteRingSize
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBox
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBoxKind
import com.galsavik.ds.compose.jdsSearchResultItem.JDSSearchResultItem
import unnamed.AccordionAttributes
import unnamed.ActionButtonAttributes
import unnamed.ComposableSingletons3
import unnamed.JDSAvatarAttributes
import unnamed.JDSAvatarV2CompleteRingAccessibility
import unnamed.JdsAvatarV2CompleteRing
import unnamed.JDSAvatarV2CompleteRingAttributes
import unnamed.SearchBoxItem
import unnamed.SearchResultItem
import unnamed.SearchResultText
import unnamed.SearchResultTextAttributes
import unnamed.SearchSplitLabel

  /**
   * Builds the search box from the map. The map is read inside the returned lambda, so keys are
   * looked up again on every recomposition rather than once, when this function is called.
   */
  fun drawCoreSearchBox(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
  ): @Composable () -> Unit {
    return {
      val text = remember {
        // No remember key, so the map's "value" only seeds the text on first composition. Later
        // edits come through the change and suffix actions, and a new "value" in the map does not
        // reset the text.
        mutableStateOf(value["value"]?.toString() ?: "")
      }
      val prefix = value["prefix"]?.toString()
      val kind = value["kind"]?.toString().let { JDSSearchBoxKind.fromName(it) }
      val label = value["label"]?.toString() ?: ""
      // The value is parsed from its string form, so an Int 12 or a String "12" both give 12. A
      // missing or non-numeric value such as "abc" falls back to 256.
      val maxLength = value["maxLength"]?.toString()?.toIntOrNull() ?: 256
      // A missing key means true. A present key must hold a non-null Boolean, or the cast throws.
      val showBack = if (value.containsKey("showBack")) value["showBack"] as Boolean else true
      // Once text has been entered the suffix becomes the clear icon
      val suffix = if (text.value.isNotEmpty())
        DrawableResourceIds.ic_jds_close_remove.toString() else value["suffix"]?.toString()
      // A missing key means enabled. A present key must hold a non-null Boolean.
      val disabled = if (value.containsKey("disabled")) value["disabled"] as Boolean else false
      val imeAction = value["imeAction"] as ImeAction?
      val action = imeAction ?: ImeAction.Default
      val focusRequester = value["focusRequester"] as FocusRequester?
      JDSSearchBox(
        SearchBoxItem(
          modifier,
          kind,
          disabled,
          showBack,
          value = text.value,
          maxLength = maxLength,
          label = label,
          prefix = prefix,
          imeAction = action,
          focusRequester = focusRequester,
          onSearchFocus = com.galsavik.ds.compose.core.engine.sdl.common.OnSearchFocusAction(),
          onSearchChange =  com.galsavik.ds.compose.core.engine.sdl.common.OnSearchChangeAction(text),
          onSearchBack = com.galsavik.ds.compose.core.engine.sdl.common.OnSearchBackAction(),
          onSuffixClick =  com.galsavik.ds.compose.core.engine.sdl.common.OnSearchSuffixClickAction(text),
          suffix = suffix
        )
      )
    }
  }



  fun drawCoreAccordionItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
  ): @Composable () -> Unit {
    return {
      // Without "item" nothing is drawn. With it, "showDivider" must be a non-null Boolean.
      if (value.containsKey("item")) {
        val item = value["item"] as JDSAccordionListItemsEntity
        val showDivider = value["showDivider"] as Boolean
        val description = item.subtitle
        val prefix = item.prefix
        val isDisabled = item.disabled
        val title = item.title
        val iconType = value["iconType"]?.toString()
          .let { JDSAccordionIconType.fromName(it) }
        val isExpandedPanel = item.expandedPanel
        // A non-null children value must be a ComposableSlot, or the cast throws.
        val children: (@Composable () -> Unit)? =
          if (item.children == null) null else (item.children as ComposableSlot).content
        // Keyed on item, so the toggle action is built again only when a different item arrives,
        // not on every recomposition.
        val onToggleAction = remember(item) { item.invokeOnToggleAction() }

        JDSAccordion(
          AccordionAttributes(
            description = description,
            prefix = prefix,
            iconType = iconType,
            showDivider = showDivider,
            isDisabled = isDisabled,
            title = title,
            isExpandedPanel = isExpandedPanel,
            children = children,
            onToggle = onToggleAction
          )
        )
      }
    }
  }

  fun drawCoreSearchResultItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      if (value.containsKey("item")) {
        val coreSearchResultItem = value.get("item") as SearchResultItem
        JDSSearchResultItem(coreSearchResultItem)
      }
    }
  }



  fun drawCoreActionButton(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      val icon = value["icon"]?.toString()
      val text = value["label"]?.toString() ?:""

      // A missing key passes null to fromName. A non-String value throws on the cast.
      val actionButtonState=ActionButtonState.fromName(value["state"]as String?)
      val kind= ActionButtonKind.fromName(value["kind"] as String?)
      val appearance= ActionButtonAppearance.fromName(value["appearance"] as String?)
      val size =ActionButtonSize.fromName(value["size"] as String?)
      val iconPosition =ActionButtonIconPosition.fromName(value["iconPosition"] as String?)
      val stretch = if (value.containsKey("stretch")) value["stretch"] as Boolean else false
      // Only the presence of "onClick" is checked. Its stored value is never read.
      val onItemClick = if (value.containsKey("onClick")) com.galsavik.ds.compose.core.engine.sdl.common.OnClickAction() else null
      val ariaLabel = value["ariaLabel"]?.toString() ?:""

      renderActionButton(
        ActionButtonAttributes(
          modifier,
          dsCoreIcon = icon,
          dsCoreIconPosition = iconPosition,
          dsCoreText =text,
          dsCoreKind = kind,
          dsCoreAppearance = appearance,
          dsCoreSize = size,
          dsCoreStretch = stretch,
          dsCoreState = actionButtonState,
          dsAriaLabel = ariaLabel,
          onClick = onItemClick
        )
      )
    }

  }

  fun drawCoreSearchResultText(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {

      // Without "item" nothing is drawn. With it, the item must be a SearchSplitLabel.
      if (value.containsKey("item")) {
        val searchSplitLabel= value["item"] as SearchSplitLabel
        val text = searchSplitLabel.text
        val isBold = searchSplitLabel.bold

        SearchResultText(
          SearchResultTextAttributes(
            modifier = modifier,
            text= text,
            isBold=isBold
            )
        )
      }
    }
  }

  fun drawCoreAvatar(modifier:Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      val kind = JDSAvatarKind.fromName(value["kind"] as String?)
      val size= JDSAvatarSize.fromName(value["size"] as String?)
      // A missing or null "disabled" leaves the avatar enabled.
      val hasId = (value["disabled"] as Boolean?)?:false
      val isDisabled =if (hasId)true else false
      val onItemClick = if (value.containsKey("onClick")) com.galsavik.ds.compose.core.engine.sdl.common.OnItemClickAction() else null
      val item= (value["initials"])?.toString()?: ""
      val item1 = value["image"]?.toString()
      JDSAvatar(
        JDSAvatarAttributes(
          modifier,
          size,
          kind,
          isDisabled,
          value.containsKey("onClick") == true,
          item,
          item1,
          onItemClick = onItemClick,


          )
      )

    }
  }
  fun drawCorePlaceholder(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return ComposableSingletons3.`lambda-2`
  }


  fun drawCoreAvatarV2CompleteRing(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {

      val size = JDSAvatarV2CompleteRingSize.fromName(value["size"] as String?)
      val isSelected = (value["disabled"] as Boolean?) ?: false
      val avatarImage = value["avatarImage"]?.toString() ?: ""
      val avatarKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
      val avatarInitials = value["avatarInitials"]?.toString() ?: ""
      val ariaLabel = value["ariaLabel"]?.toString() ?: ""

      val accessibility = JDSAvatarV2CompleteRingAccessibility(
        ariaLabel = ariaLabel
      )
      JdsAvatarV2CompleteRing(
        attributes = JDSAvatarV2CompleteRingAttributes(
          modifier,
          dsCoreSize = size,
          dsAvatarImage = avatarImage,
          dsCoreIsSelected = isSelected,
          dsAvatarKind = avatarKind,
          dsAvatarInitials = avatarInitials,
          dsAccessibility = accessibility,
        )
      )
    }
  }
