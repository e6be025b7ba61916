package unnamed

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * One line of text made of segments; a segment with a tag is an underlined link whose onClick gets
 * the tapped annotation range.
 */
@Composable
fun LinkText(
    linkTextData: List<LinkTextData>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
) {
    val text = buildAnnotatedString {
        for (data in linkTextData) {
            if (data.tag == null) {
                append(data.text)
            } else {
                pushStringAnnotation(tag = data.tag, annotation = data.annotation ?: "")
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append(data.text) }
                pop()
            }
        }
    }
    ClickableText(text = text, modifier = modifier, style = style, onClick = { offset ->
        var end = 0
        for (data in linkTextData) {
            val start = end
            end += data.text.length
            val tag = data.tag ?: continue
            text.getStringAnnotations(tag, offset, offset).firstOrNull { it.start == start }?.let { data.onClick?.invoke(it) }
        }
    })
}
