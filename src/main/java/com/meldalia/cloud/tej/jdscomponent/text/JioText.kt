/*
 * Renders a string through Compose Text with the given style, alignment and line limits, and can
 * pad below it with blank single-space lines so the block reaches a minimum line count. The
 * padding depends on the line count that the first Text reports from its layout callback and that
 * is kept in remembered state, so it settles after a layout pass and a recomposition. A second
 * function passes similar parameters to the JDS text component, with the line limit clamped the
 * same way.
 */
package com.meldalia.cloud.tej.jdscomponent.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import unnamed.JDSTextAttributes

@Composable
fun JioText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start, minLines: Int = -1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Holds the line count from the latest layout and starts at 0, so on the first composition the
    // loop below adds minLines blank lines until layout reports the real count.
    val lineCount = remember { mutableStateOf(0) }
    // Non-positive limits become 1, so maxLines 0 shows one line, while the default Int.MAX_VALUE
    // is kept as it is.
    val maxLinesCount = if(maxLines >0)  maxLines else 1
    val alignment = when {
        // Maps the text alignment to the Column's horizontal alignment, and Justify or any other
        // value falls back to Start.
        textAlign == TextAlign.End || textAlign == TextAlign.Right -> Alignment.End
        textAlign == TextAlign.Center -> Alignment.CenterHorizontally
        else -> Alignment.Start
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = alignment) {
        Text(
            text = text.trim(),
            modifier = Modifier
                .wrapContentWidth()
                .heightIn(min = (lineCount.value * style.fontSize.value).dp)
                .wrapContentHeight(align = Alignment.CenterVertically),
            color = color,
            maxLines = maxLinesCount,
            onTextLayout = {
                lineCount.value = it.lineCount
                onTextLayout(it)
            },
            style = style,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis
        )
        // Pad with blank lines until the requested minimum line count is reached
        if (minLines != -1 && minLines <= maxLinesCount) {
            // With minLines 3 and a reported count of 1, i runs over 1 and 2, adding two blank
            // lines. If the count already reaches minLines, none are added, and padding is skipped
            // entirely when minLines exceeds the clamped maxLines.
            for (i in lineCount.value until minLines) {
                Text(
                    text = " ",
                    modifier = Modifier
                        .heightIn(min = style.fontSize.value.dp),
                    color = color,
                    style = style,
                )
            }
        }
    }

}

@Composable
fun JioTextNew(
    modifier: Modifier = Modifier,
    text: String,
    styleAppearance: JDSTextAppearance,
    color: JDSTextColor,
    maxLines: Int = Int.MAX_VALUE,
    align: JDSTextTextAlign = JDSTextTextAlign.Left,
    minLines: Int = -1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Same clamping as in JioText, so 0 or a negative value becomes one line.
    val maxLinesCount = if(maxLines >0)  maxLines else 1

    JDSText(
        JDSTextAttributes(
            modifier = modifier,
            appearance = styleAppearance,
            color = color,
            textAlign = align,
            text = text,
            maxLines = maxLinesCount,
            onTextLayout = onTextLayout
        ))
}
