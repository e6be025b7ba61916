/*
 * Bridges the deprecated CoreListBlockAttributes model to the current list block. It copies each
 * attribute into ListBlockAttributes and renders JDSListBlock with the result.
 */
package com.galsavik.ds.compose.listblock

import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.jdsListBlock.JDSListBlock
import com.galsavik.ds.compose.jdsListBlock.ListBlockItemMapper

import unnamed.ListBlockAttributes
import unnamed.CoreListBlockAttributes

@Deprecated("Please use JDSListBlock with JDSListBlockAttributes param")
@Composable
fun JDSListBlock(item: CoreListBlockAttributes, mapper: ListBlockItemMapper? = ListBlockItemMapper.create()) {

	// Every field except vertical alignment and spacing is passed through unchanged. Those two go
	// through the companion convert functions of CoreListBlockVerticalAlignment and
	// CoreListBlockSpacing. A field added to either attributes class has to be copied here by
	// hand, or it never reaches the new list block.
	JDSListBlock(ListBlockAttributes(
		children = item.children,
		top = item.top,
		prefix = item.prefix,
		suffix = item.suffix,
		titleBlockText = item.titleBlockText,
		titleBlockValue = item.titleBlockValue,
		titleBlockHelper = item.titleBlockHelper,
		captionBlockText = item.captionBlockText,
		captionBlockValue = item.captionBlockValue,
		captionBlockHelper = item.captionBlockHelper,
		helperBlockText = item.helperBlockText,
		helperBlockValue = item.helperBlockValue,
		helperBlockHelper = item.helperBlockHelper,
		verticalAlignment = CoreListBlockVerticalAlignment.convert(item.verticalAlignment),
		spacing = CoreListBlockSpacing.convert(item.spacing),
		accessibility = item.accessibility,
		modifier = item.modifier,
		custom = item.custom
	))

}
