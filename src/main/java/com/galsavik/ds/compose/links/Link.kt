/*
 * Renders a title in which each child substring becomes a styled, tappable span bound to the URL
 * at the same index. The annotated string carries one annotation tag per child. On a tap, the
 * offset is checked against every child's tag, and each hit with a non-empty URL reports the child
 * to onClick and opens the URL with an ACTION_VIEW intent. urls must have at least as many entries
 * as children, or indexing it throws.
 */
package com.galsavik.ds.compose.links

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

import kotlinx.collections.immutable.ImmutableList

@Composable
fun Link(
    modifier: Modifier = Modifier,
    title: String,
    children: ImmutableList<String>,
    urls: ImmutableList<String>,
    style: TextStyle,
    color: Color,
    underline: Boolean,
    onClick: ((String) -> Unit)? = null,
) {
    val text = buildAnnotatedString {
        // The whole title takes the base color, and matched spans override it with the text
        // style's color.
        pushStyle(
            SpanStyle(
                color = color
            )
        )
        append(title)
        children.forEachIndexed { index, text ->
            if (title.contains(text)) {
                // Only the first occurrence is linked: with title "Read terms and terms" and child
                // "terms", the span covers indices 5 to 10. A child not found in the title gets no
                // span and can never be tapped.
                val startIndex = title.indexOf(text)
                val endIndex = startIndex + text.length
                addStyle(
                    SpanStyle(
                        color = style.color,
                        textDecoration = if (underline) TextDecoration.Underline else TextDecoration.None
                    ), startIndex, endIndex
                )
                // The index suffix in the tag ties the tapped span back to its entry in urls.
                addStringAnnotation(
                    tag = "URL_$index",
                    annotation = urls[index],
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }
    val context = LocalContext.current
    ClickableText(
        text = text,
        modifier = modifier.testTag("JDSLinkText"),
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = Int.MAX_VALUE,
        onClick = { offset ->
            children.forEachIndexed { index, item ->
                val annotation =
                    text.getStringAnnotations(tag = "URL_$index", start = offset, end = offset)
                        .firstOrNull()
                annotation?.let {
                    // An empty URL leaves the span styled but inert.
                    if (urls[index].isNotEmpty()) {
                        try {
                            // onClick runs before startActivity, so it fires even when no app can
                            // open the URL.
                            onClick?.invoke(item)
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(urls[index])
                                )
                            )
                        } catch (e: Exception) {
                            // The failure is only logged, and the tap has no other effect.
                            Log.e("LINK", "Unable to found Application, which can open this URL")
                        }
                    }
                }
            }
        },
    )
}
