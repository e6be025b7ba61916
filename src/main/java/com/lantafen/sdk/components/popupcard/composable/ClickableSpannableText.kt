/*
 * Draws a paragraph in which each key of the map is underlined, coloured as a hyperlink and
 * clickable. Each key's span is found once, then marked with a style and a string annotation
 * tagged with the key itself. A tap resolves the annotation at the tapped offset back to that
 * key's callback.
 */
package com.lantafen.sdk.components.popupcard.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.lantafen.sdk.components.theme.Dimens
import unnamed.hyperlinkColor

@Composable
internal fun ClickableSpannableText(
    fullText: String,
    clickableTextMap: Map<String, () -> Unit>
) {
    val clickableTextPosition = HashMap<String, Pair<Int, Int>>()
    val tags = clickableTextMap.keys.toList()
    tags.forEach {
        // Only the first occurrence of a key is marked. For example, "terms" in "see terms and
        // terms" gives the range (4, 9), with the end exclusive.
        val start = fullText.indexOf(it)
        val end = start + it.length
        clickableTextPosition[it] = Pair(start, end)
    }
    val annotatedString = buildAnnotatedString {
        append(fullText)
        tags.forEach { tag ->
            val range = clickableTextPosition[tag] ?: return@forEach
            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colors.hyperlinkColor,
                    textDecoration = TextDecoration.Underline
                ), range.first, range.second
            )
            // The tag and the value are both the key text, so the click handler can find the
            // callback by tag.
            addStringAnnotation(tag, tag, range.first, range.second)
        }
    }
    val style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.secondary)
    ClickableText(
        text = annotatedString,
        modifier = Modifier.padding(horizontal = Dimens.dp32),
        style = style,
    ) { offset ->
        annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
            // The offset..offset query returns the annotations that cover the tapped character. A
            // tap outside every link finds none and does nothing, and where links overlap only the
            // first match runs.
            clickableTextMap[it.tag]?.invoke()
        }
    }
}
