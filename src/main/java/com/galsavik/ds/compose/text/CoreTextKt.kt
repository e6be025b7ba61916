/*
 * Two deprecated JDSText composables turn their inputs into a JDSTextAttributes render. The
 * TextAttributes overload runs each style, color, alignment and decoration value through its
 * companion convert function and passes the result to the JDSTextAttributes overload. The
 * parameter overload maps the Compose TextAlign to CoreTextAlign and renders through the
 * TextAttributes overload inside a Column. It also keeps the laid-out line count in remembered
 * state so it can append blank lines up to minLines.
 */
@file:JvmName("CoreTextKt")

package com.galsavik.ds.compose.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextHelper

import androidx.compose.ui.text.style.TextAlign
import unnamed.JdsColor
import unnamed.JDSTextAttributes
import unnamed.TextAttributes
import androidx.compose.ui.text.TextLayoutResult
import unnamed.TextStyleToken

@Deprecated(message = "Please use JDSText with JDSTextAttributes param.")
@Composable
fun JDSText(item: TextAttributes, helper: JDSTextHelper?= JDSTextHelper.create()) {
    val custom = item.custom
    val text = item.text
    val modifier = item.modifier
    val appearance = CoreTextStyle.convert(item.appearance)
    val color = CoreTextColor.convert(item.color)
    val textAlign = CoreTextAlign.convert(item.textAlign)
    val maxLines = item.maxLines
    val customColor = item.customColor
    val onTextLayout = item.onTextLayout
    val decoration = TextDecoration.convert(item.textDecoration)
    val jdsTextAttributes = JDSTextAttributes(modifier,appearance,color,textAlign,decoration, text, maxLines, customColor = customColor, custom = custom, onTextLayout = onTextLayout)
    JDSText(jdsTextAttributes)
}

@Deprecated(message = "Please use JDSText with item param.")
@Composable
fun JDSText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyleToken,
    color: JdsColor,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start,
    minLines: Int = -1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Starts at 0, so the first composition pads as if no lines were laid out. The layout callback
    // then writes the real count, and that state write recomposes with corrected padding.
    val is_line_count: MutableState<Int> = remember { mutableStateOf(0) }
    val lineHeightfinal=maxLines
    // Only the padding check below uses this. maxLines itself is passed on unchanged, so 0 or a
    // negative value reaches TextAttributes as given.
    val final_lines = if (lineHeightfinal <= 0) 1 else lineHeightfinal
    val textAlignment: CoreTextAlign = when (textAlign) {
        TextAlign.Center -> CoreTextAlign.Center
        // Start, Left, Justify and any other value fall through to Left.
        TextAlign.Right, TextAlign.End -> CoreTextAlign.Right
        else -> CoreTextAlign.Left
    }

    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        // Keyed on the state and the caller's callback, so the wrapper lambda is rebuilt only when
        // onTextLayout changes.
        val callback: (TextLayoutResult) -> Unit = remember(
            is_line_count, onTextLayout
        ) {
            { layoutResult ->
                is_line_count.value = layoutResult.lineCount
                onTextLayout.invoke(layoutResult)
            }
        }
        JDSText(TextAttributes(
            modifier = Modifier.fillMaxWidth(),
            maxLines = maxLines,
            text = text,
            customColor = color.color,
            appearance = style.coreStyle,
            textAlign = textAlignment,
            onTextLayout = callback
        ))
        // Pad with blank lines until minLines is reached
        if (minLines != -1 && minLines <= final_lines) {
            // Example: minLines 3 with the default maxLines and text laid out on 1 line gives
            // indices 1 and 2, so two blank lines. If minLines is -1 or exceeds final_lines,
            // nothing is added.
            for (index in is_line_count.value until minLines) {
                Text(
                    text = " ", modifier = Modifier.fillMaxWidth(), color = color.color, lineHeight = style.textStyle.fontSize.value.sp, style = style.textStyle
                )
            }
        }

    }

}
