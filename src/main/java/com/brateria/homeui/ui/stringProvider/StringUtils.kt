/*
 * Builds Compose AnnotatedStrings in which chosen stretches of text carry a SpanStyle. One
 * function styles every ##-delimited segment of an input string. The others put a single styled
 * piece after a prefix, optionally followed by a suffix. Each call uses a fresh builder, appends
 * plain and styled pieces in order and returns the finished immutable string.
 */
package com.brateria.homeui.ui.stringProvider

import androidx.compose.ui.text.withStyle

object StringUtils {
    // Text between ## markers is appended with the given style, the markers are dropped
    fun buildAnnotatedStringFromJson(
        input: String,
        style: androidx.compose.ui.text.SpanStyle = unnamed.AppTypography.bodyMedium
    ): androidx.compose.ui.text.AnnotatedString {
        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        // The match is non-greedy, so "a ##b## c ##d##" yields two styled segments, b and d,
        // rather than one span running from the first marker to the last. An unpaired "##" never
        // matches and stays as plain text.
        val regex = "##(.*?)##".toRegex()
        var lastIndex = 0

        regex.findAll(input).forEach { match ->
            builder.append(input.substring(lastIndex, match.range.first))
            builder.withStyle(style) { append(match.groupValues[1]) }
            // This moves lastIndex just past the closing marker. For example, "x ##y## z" matches
            // the range 2..6, so the next plain text starts at index 7.
            lastIndex = match.range.last + 1
        }

        // Appends the tail after the last match, or the whole input when it has no markers.
        builder.append(input.substring(lastIndex))
        return builder.toAnnotatedString()
    }

    fun buildAnnotatedStringWithPrefix(
        prefix: String,
        style: androidx.compose.ui.text.SpanStyle,
        styledText: String
    ): androidx.compose.ui.text.AnnotatedString {
        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        builder.append(prefix)
        builder.withStyle(style) { append(styledText) }
        return builder.toAnnotatedString()
    }

    fun buildAnnotatedStringWithPrefixAndSuffix(
        prefix: String,
        style: androidx.compose.ui.text.SpanStyle,
        styledText: String,
        suffix: String
    ): androidx.compose.ui.text.AnnotatedString {
        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        builder.append(prefix)
        builder.withStyle(style) { append(styledText) }
        builder.append(suffix)
        return builder.toAnnotatedString()
    }
}
