/*
 * Resolves design-token values into typed results for the UI layer. fetchTokenValue receives a raw
 * token, which is either a literal or a "{reference}" string. It picks a handler from the first
 * TokenType and turns the resolved text into a Double, Int, String, Color, TextDecoration or
 * Easing. References are looked up first in token sets built per call from
 * HeadlessToken.tokenSetFor, and then in the switchable tokens map. calculateNestedTokens and
 * getValueOfToken do the recursive substitution, after which parseMaths evaluates arithmetic for
 * numeric types. Colors take their own path through hex, CSS names, hsl/hsla and colorModify
 * expressions, and String tokens are checked against a cache before resolving and stored into it
 * afterwards.
 */
package com.galsavik.ds.token.base

import android.text.TextUtils
import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import com.galsavik.ds.token.utils.parseMaths
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import unnamed.CssNamedColors
import unnamed.EaseCurve
import unnamed.MaterialEasing
import unnamed.HeadlessToken
import unnamed.TokenType
import unnamed.isBraced
import unnamed.parseHslColor
import unnamed.parseHslaColor
import unnamed.stripBraces

/**
 * Builds one map per TokenType, keeping the list order. getFallbackValues returns the first map
 * that holds a key, so this order is the lookup priority. A null or empty receiver gives an empty
 * list.
 */
private fun List<TokenType>?.getTokenSets(token: HeadlessToken): ImmutableList<ImmutableMap<String, String>> {
    val listOfTokens = mutableListOf<ImmutableMap<String, String>>()
    if(!this.isNullOrEmpty()) {
        this.forEach {
            listOfTokens.add(it.tokenSetFor(token))
        }
    }
    return listOfTokens.toImmutableList()
}
private fun calculateNestedTokens(
    tokenSet: ImmutableList<ImmutableMap<String, String>>,
    tokenName: String,
    switchableTokens: ImmutableMap<String, String>?,
    tokenType: TokenType
): String?{
    // Text without "{" is a literal and is returned untouched, so "16" never reaches a lookup or
    // parseMaths.
    if(!tokenName.contains("{")) return tokenName
    val value = getValueOfToken(tokenSet, tokenName, switchableTokens)
    return if(getListOfTokenTypeToAvoidCalculation().contains(tokenType)) value else parseMaths(value)?.toString()
}

// Resolves "{reference}" placeholders against the token sets and the switchable tokens, recursively.
private fun getValueOfToken(
    tokenSet: ImmutableList<ImmutableMap<String, String>>,
    tokenName: String,
    switchableTokens: ImmutableMap<String, String>?
): String? {
    // The whole name, with braces stripped, is first tried as a key in the token sets. A hit
    // replaces the name, and the steps below resolve it further if it still holds "{".
    val fallbackTokenName = getFallbackValues(tokenSet, tokenName)
    var updatedToken = fallbackTokenName ?: tokenName
    // A single flat reference with no token-set entry is settled here. The switchable tokens map
    // supplies the value if it has the key; otherwise the bare name comes back without braces, so
    // an unknown "{x}" yields "x".
    if (fallbackTokenName == null && !updatedToken.hasNestedBraces()) {
        if (!updatedToken.contains("{")) return updatedToken
        if (updatedToken.startsWith("{") && updatedToken.endsWith("}")) {
            return if(switchableTokens?.get(updatedToken.stripBraces()) != null)
                switchableTokens[updatedToken.stripBraces()]
            else updatedToken.stripBraces()
        }
    }
    if (updatedToken.contains("{")) {
        // Exactly one "{" means either a whole reference, taken from a token set and resolved one
        // level further, or text with one embedded reference. For the embedded case, the first
        // {...} piece is resolved and substituted, then parseMaths is tried. With space mapped to
        // 8, "{space} + 4" becomes "8 + 4" and then parseMaths's result. When parseMaths returns
        // null, the substituted text is kept.
        if ("\\{".toRegex().findAll(updatedToken).count() == 1) {
            return if (updatedToken.startsWith("{") && updatedToken.endsWith("}")) getValueOfToken(tokenSet, updatedToken, switchableTokens)
            else {
                val subString = updatedToken.substring(updatedToken.indexOf("{"), updatedToken.indexOf("}") + 1)
                val value = getValueOfToken(tokenSet, subString, switchableTokens)
                val subToken = value?.let { updatedToken.replaceFirst(subString, it) }
                parseMaths(subToken)?.toString() ?: subToken
            }
        } else if (updatedToken.hasNestedBraces()) {
            // Innermost reference, i.e. one that contains no further opening brace
            val extractedBrackets = "\\{(?:(?!\\{)[^{}])*\\}".toRegex().find(updatedToken)?.value
            // The innermost reference is resolved first: in "{size.{scale}}", "{scale}" is
            // replaced via the switchable tokens or a recursive lookup. The rewritten string is
            // then resolved again from the top.
            extractedBrackets?.let {
                val value = switchableTokens?.get(extractedBrackets.stripBraces())
                return if (value != null) {
                    val nestedReplacedStr = updatedToken.replace(extractedBrackets, value)
                    getValueOfToken(tokenSet, nestedReplacedStr, switchableTokens)
                } else {
                    val tempStr = getValueOfToken(tokenSet, extractedBrackets, switchableTokens)
                    // If the inner lookup returns the reference unchanged, the outer string is
                    // returned as it is. This ends the recursion for that string.
                    if (tempStr == extractedBrackets)
                        updatedToken
                    else
                        tempStr?.let { it1 -> updatedToken.replace(extractedBrackets, it1) }
                            ?.let { replacedStr -> getValueOfToken(tokenSet, replacedStr, switchableTokens) }
                }
            }
        } else {
            // This branch handles several flat references, as in "{a} {b}". Each one is resolved
            // on its own and then written back in order of appearance.
            val valuesRemoved = extractSubstrings(updatedToken)
            val values = valuesRemoved
                .mapNotNull { getValueOfToken(tokenSet, it, switchableTokens) }
            // replaceFirst swaps one occurrence per piece, so a repeated "{a} {a}" gets its two
            // copies replaced on two successive passes.
            updatedToken = valuesRemoved.foldIndexed(updatedToken) { index, acc, s -> acc.replaceFirst(s, values[index]) }
        }
    }
    return updatedToken
}

/**
 * Returns true as soon as brace depth passes one. "{a.{b}}" gives true and "{a} {b}" gives false.
 * A surplus "}" drives the count negative and never triggers true.
 */
private fun String.hasNestedBraces(): Boolean {
    var braceCount = 0
    for (char in this) {
        when (char) {
            '{' -> braceCount++
            '}' -> braceCount--
        }
        if (braceCount > 1) {
            return true
        }
    }
    return false
}

/**
 * The lookup key is tokenName with braces stripped. The sets are scanned in list order and the
 * first non-null value wins; null means no set has the key.
 */
private fun getFallbackValues(tokens: List<Map<String, String>>, tokenName: String): String? {
    for (resolve in tokens) {
        val value = resolve[tokenName.stripBraces()]
        if (value != null) {
            return value
        }
    }
    return null
}

/**
 * A piece starts at the first "{" after the previous piece and ends at the next "}"; a "}" with no
 * open "{" is ignored. "{a}px {b}" gives ["{a}", "{b}"]. The only caller reaches this when there
 * are no nested braces, so the pieces are flat.
 */
private fun extractSubstrings(string: String): List<String> {
    val result = mutableListOf<String>()
    var startIndex = -1
    for (i in string.indices) {
        when (string[i]) {
            '{' -> {
                if (startIndex == -1) {
                    startIndex = i
                }
            }
            '}' -> {
                if (startIndex != -1) {
                    val substring = string.substring(startIndex, i + 1)
                    result.add(substring)
                    startIndex = -1
                }
            }
        }
    }
    return result
}

/**
 * A null or empty token, or the string "null", returns defaultValue. Dispatch uses
 * tokenTypes.first(), so an empty list throws. Each handler casts defaultValue to its own type,
 * for example Color for Color and Double for most numeric types, and a mismatched type throws
 * ClassCastException.
 */
fun fetchTokenValue(
    token: Any?,
    tokenTypes: List<TokenType>,
    switchableTokens: ImmutableMap<String, String>,
    headlessToken: HeadlessToken,
    defaultValue: Any?
): Any? {
    val tokenCache = token?.toString()
    if(!tokenCache.isNullOrEmpty() && token != "null") {
        // Literals are returned unchanged, except for Opacity and Color. Their literals still need
        // converting, for example "50%" to 0.5 or "#FF0000" to a Color.
        if (!token.toString().startsWith("{") && !listOf(
                TokenType.Opacity,
                TokenType.Color
            ).contains(tokenTypes.first())) return token
        // Only String tokens use the cache. The lookup key includes the first type and the
        // switchable tokens, and a non-null hit skips resolution entirely.
        if(token is String) {
            val cacheValue = token.getCachedToken(tokenTypes.first(), switchableTokens)
            if(cacheValue != null) return cacheValue
        }
        // The handlers are lambdas, so only the one selected by the first type runs. A type that
        // is absent from this map makes the !! throw.
        return mapOf(
            TokenType.BorderRadius to { (token.toString().getBorderRadius(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double)) },
            TokenType.BorderWidth to { token.toString().getBorderWidth(tokenTypes.getTokenSets(headlessToken), switchableTokens, (defaultValue ?: 0.0).toString().toDoubleOrNull() ?: 0.0) },
            TokenType.Color to { token.getColorToken(headlessToken, switchableTokens, tokenTypes, defaultValue as Color) },
            TokenType.FontSize to { token.toString().getFontSizes(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double)},
            TokenType.FontFamily to { token.toString().getFontFamilies(tokenTypes.getTokenSets(headlessToken), switchableTokens) },
            TokenType.FontWeight to { token.toString().fetchFontWeight(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double) },
            TokenType.LetterSpacing to { token.toString().getLetterSpacing(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double) },
            TokenType.LineHeight to { token.toString().getLineHeight(tokenTypes.getTokenSets(headlessToken), listOf(TokenType.FontSize).getTokenSets(headlessToken), switchableTokens, defaultValue as Double)},
            TokenType.Opacity to { token.toString().getOpacity(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double)},
            TokenType.Other to { token.toString().getOther(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double)},
            TokenType.ParagraphSpacing to { token.toString().getParagraphSpacing(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double) },
            TokenType.Sizing to { token.toString().getSizing(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double) },
            TokenType.Spacing to { token.toString().getSpacing(tokenTypes.getTokenSets(headlessToken), switchableTokens, defaultValue as Double) },
            TokenType.TextCase to { token.toString().getTextCase(tokenTypes.getTokenSets(headlessToken), switchableTokens) },
            TokenType.TextDecoration to { token.toString().getTextDecoration(tokenTypes.getTokenSets(headlessToken), switchableTokens) },
            TokenType.TransitionsDuration to { token.toString().getTransitionDuration(tokenTypes.getTokenSets(headlessToken), switchableTokens)},
            TokenType.TransitionCurves to { token.toString().getTransitionFunction()},
            TokenType.Layout to {
                // A Layout literal is returned as is. A Layout reference is looked up by its
                // stripped name in headlessToken.layout and may be null.
                if (!token.toString().startsWith("{")) token
                else headlessToken.layout[token.toString().stripBraces()]
            },
        )[tokenTypes.first()]!!.invoke().also {
            // Null results are never cached, so an unresolved token is recomputed on every call.
            if((token is String) && it != null) token.cacheToken(it, tokenTypes.first(), switchableTokens)
        }
    }else {
        return defaultValue
    }
}
/**
 * The resolved text is parsed as a Double. Unparseable text, including a null resolution that
 * becomes "null", gives defaultValue.
 */
private fun String.getBorderRadius(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.BorderRadius).toString().toDoubleOrNull() ?: defaultValue
}
private fun String.getBorderWidth(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.BorderWidth).toString().toDoubleOrNull() ?: defaultValue
}

/**
 * Resolution order: a Color is returned as is, and a braced reference is resolved through the
 * token sets. Otherwise a hex literal, a CSS color name or hsl/hsla text is parsed, and anything
 * else is returned unchanged. A braced token with null switchableTokens gets defaultValue without
 * any lookup.
 */
private fun Any?.getColorToken(headlessToken: HeadlessToken, switchableTokens: ImmutableMap<String, String>?, tokenTypes: List<TokenType>,  defaultValue: Color): Any? {
    return when {
        this is Color -> this
        this.toString().isBraced() -> {
            if(switchableTokens != null) this.toString().getColorFromTokens(headlessToken, switchableTokens, tokenTypes, defaultValue) else defaultValue
        }
        this.toString().startsWith("#") -> {
            val hex = this.toString().replaceFirst("#", "")
            // RRGGBBAA is reordered to the AARRGGBB form expected by parseColor
            val formattedHex = when (hex.length) {
                // A six-digit hex gets an opaque alpha: "#112233" becomes "#FF112233". An
                // eight-digit hex "#11223380" becomes "#80112233". Any other length is passed to
                // parseColor unchanged.
                6 -> "FF$hex"
                8 -> hex.substring(6) + hex.substring(0, 6)
                else -> hex
            }
            return Color(android.graphics.Color.parseColor("#$formattedHex"))
        }
        // The raw value itself is the key into CssNamedColors.colors. The stored hex then goes
        // through the same alpha reordering as hex literals.
        CssNamedColors.colors[this] != null -> {
            val cssColor = CssNamedColors.colors[this]?.replaceFirst("#", "")
            cssColor?.let { hex ->
                val formattedHex = when (hex.length) {
                    6 -> "FF$hex"
                    8 -> hex.substring(6) + hex.substring(0, 6)
                    else -> hex
                }
                return Color(android.graphics.Color.parseColor("#$formattedHex"))
            }?: defaultValue
        }
        // "hsla(" does not start with "hsl(", so the two checks cannot catch each other's input.
        this.toString().startsWith("hsl(") -> Color(this.toString().parseHslColor().toULong())
        this.toString().startsWith("hsla(") -> Color(this.toString().parseHslaColor().toULong())
        else -> this
    }
}
/**
 * The text is resolved as a Color type, which skips parseMaths, and the result is then handed to
 * modifyColor. Null or empty resolved text gives defaultValue.
 */
private fun String.getColorFromTokens(headlessToken: HeadlessToken, switchableTokens: ImmutableMap<String, String>?, tokenTypes: List<TokenType>, defaultValue: Color): Color{
    val tokenSets = tokenTypes.getTokenSets(headlessToken)
    val metaTokens = calculateNestedTokens(tokenSets, this, switchableTokens, TokenType.Color)
    return if(!metaTokens.isNullOrEmpty()) modifyColor(metaTokens, defaultValue) else defaultValue
}

// Evaluates colorModify('alpha'|'mix', ...) expressions, innermost ones first when they are nested.
private fun modifyColor(expression: String?, defaultValue: Color): Color {
    if (expression == null) return defaultValue
    if (expression.startsWith("colorModify")) {
        // With several colorModify calls, the first one matching the one-color-and-number shape is
        // evaluated and written back as hex via colorToHex, and the process repeats. In
        // "colorModify('mix', colorModify('alpha', #FF0000, 0.5), #0000FF, 0.3)", the inner alpha
        // call is replaced first.
        if ("colorModify".toRegex().findAll(expression).count() > 1) {
            val innerExpression = "colorModify\\('([a-z]+)',\\s*#[0-9a-fA-F]{6},\\s*\\d+(\\.\\d+)?\\)".toRegex()
                .find(expression)!!.groupValues[0]
            return modifyColor(
                expression.replaceFirst(innerExpression, colorToHex(modifyColor(innerExpression, defaultValue))),
                defaultValue
            )
        }
        // A mix type other than 'alpha' or 'mix' leaves defaultValue as the result.
        val mixType = getMixType(expression)
        var modifiedColor = defaultValue
        if (mixType == "alpha") {
            // 'alpha' reads its color from argument 1. 'mix' reads its two colors from arguments 1
            // and 2. Both take the amount from the last argument.
            modifiedColor = applyAlpha(getColorForMixType(expression, 1), getVariationForMixType(expression))
        } else if (mixType == "mix") {
            modifiedColor = mixColors(getColorForMixType(expression, 1), getColorForMixType(expression, 2),
                getVariationForMixType(expression))
        }
        return modifiedColor
    }
    // Text without colorModify is treated as a plain color string.
    return transformColor(expression)
}

private fun getColorForMixType(token: String, index: Int): Color {
    // Arguments are split on every comma and counted from zero, so index 1 is the first argument
    // after the quoted mix type.
    return transformColor(token.split(",")[index].trim())
}

// Mix type is the quoted first argument, e.g. 'alpha' in colorModify('alpha', #FFFFFF, 0.5)
private fun getMixType(token: String): String {
    // The text between "(" and the first "," is taken, and one character is dropped from each end
    // to remove the quotes: "'alpha'" becomes "alpha".
    val mixType = token.substring(token.indexOf("(") + 1, token.indexOf(",")).trim()
    return mixType.substring(1, mixType.length - 1)
}

private fun getVariationForMixType(token: String): Double {
    // The last comma-separated argument is cut at its final ")": " 0.5)" becomes 0.5.
    val variation = token.split(",").last().trim()
    return variation.substring(0, variation.lastIndexOf(")")).trim().toDouble()
}

// Parses the text form of a Color, e.g. "Color(1.0, 0.5, 0.0, 1.0, sRGB IEC61966-2.1)".
private fun stringToColor(colorString: String): Color? {
    val components = colorString.replace("Color(", "").replace(")", "").replace("sRGB IEC61966-2.1", "")
        .split(",")
        .map { it.trim().toFloatOrNull() }
    if (components.size == 4) {
        if (components.any { it == null }) return null
        return Color(components[0]!!, components[1]!!, components[2]!!, components[3]!!)
    }
    return null
}

/**
 * Handles only "hsl(" and "#" forms, using the same hex alpha reordering as getColorToken.
 * Everything else, including "hsla(" and CSS names, gives Color.Unspecified.
 */
private fun transformColor(color: String): Color {
    return if (color.startsWith("hsl(")) {
        Color(color.parseHslColor().toULong())
    } else if (color.startsWith("#")) {
        val hex = color.replaceFirst("#", "")
        val formattedHex = when (hex.length) {
            6 -> "FF$hex"
            8 -> hex.substring(6) + hex.substring(0, 6)
            else -> hex
        }
        Color(android.graphics.Color.parseColor("#$formattedHex"))
    } else {
        Color.Unspecified
    }
}

/**
 * Font families skip parseMaths and come back as resolved text.
 */
private fun String.getFontFamilies(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?): String{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.FontFamily).toString()
}

private fun String.getFontSizes(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.FontSize).toString().toDoubleOrNull() ?: defaultValue
}
private fun String.fetchFontWeight(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.FontWeight).toString().toDoubleOrNull() ?: defaultValue
}
private fun String.getLetterSpacing(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.LetterSpacing).toString().toDoubleOrNull() ?: defaultValue
}
private fun String.getLineHeight(tokens: ImmutableList<ImmutableMap<String, String>>, fontSizeTokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    // Without a "%", the resolved text is parsed as a Double, falling back to defaultValue. If the
    // font size will not parse, it counts as 0, which makes a percentage line height 0.
    var parsedLineHeight = calculateNestedTokens(tokens, this, switchableTokens, TokenType.LineHeight)!!
    // A percentage is of the font size that the same style name gives, e.g. 150% of 16 is 24.
    return if (parsedLineHeight.endsWith("%")) {
        (calculateNestedTokens(fontSizeTokens, this, switchableTokens, TokenType.FontSize).toString()
            .toDoubleOrNull()
            ?: 0.0) * (parsedLineHeight.replace("%", "").toDoubleOrNull() ?: 0.0) / 100
    } else parsedLineHeight.toDoubleOrNull() ?: defaultValue
}

/**
 * These text-like types are returned without parseMaths. The list is rebuilt on every call.
 */
private fun getListOfTokenTypeToAvoidCalculation(): List<TokenType> {
    return arrayListOf(TokenType.Color, TokenType.Opacity, TokenType.FontFamily, TokenType.TextCase, TokenType.TextDecoration)
}

/**
 * The "%" is dropped and the number is divided by 100 whether or not the sign was present. "50%"
 * gives 0.5, and "0.5" gives 0.005.
 */
private fun String.getOpacity(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    val resolvedOpacityValue = calculateNestedTokens(tokens, this, switchableTokens, TokenType.Opacity)!!
    return resolvedOpacityValue.replace("%", "").toDoubleOrNull()?.div(100) ?: defaultValue
}

private fun String.getOther(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.Other).toString().toDoubleOrNull() ?: defaultValue
}

private fun String.getParagraphSpacing(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.ParagraphSpacing).toString().toDoubleOrNull() ?: defaultValue
}

private fun String.getSizing(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Any{
    val parsedSizingVal = calculateNestedTokens(tokens, this, switchableTokens, TokenType.Sizing)
    return when {
        parsedSizingVal != null && TextUtils.isDigitsOnly(parsedSizingVal) -> {
            parsedSizingVal.toDoubleOrNull() ?: defaultValue
        }
        parsedSizingVal == null -> {
            defaultValue
        }
        else -> parsedSizingVal
    }
}

private fun String.getSpacing(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?, defaultValue: Double): Double{
    val resolveSpacing = calculateNestedTokens(tokens, this, switchableTokens, TokenType.Spacing)!!
    // Only a trailing "px" is removed: "16px" becomes 16.0. Other units fail to parse and give
    // defaultValue.
    val spacingResult = if(resolveSpacing.endsWith("px")) resolveSpacing.replace("px", "") else resolveSpacing
    return spacingResult.toDoubleOrNull() ?: defaultValue
}

private fun String.getTextCase(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?): String{
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.TextCase).toString()
}

/**
 * Only "underline" and "line-through" are recognized; any other text or null maps to
 * TextDecoration.None.
 */
private fun String.getTextDecoration(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?): TextDecoration{
    val resolvedDecoration = calculateNestedTokens(tokens, this, switchableTokens, TokenType.TextDecoration)
    return when(resolvedDecoration){
        "underline" -> TextDecoration.Underline
        "line-through" -> TextDecoration.LineThrough
        else -> TextDecoration.None
    }
}

private fun String.getTransitionDuration(tokens: ImmutableList<ImmutableMap<String, String>>, switchableTokens: ImmutableMap<String, String>?): Int{
    // Only integer text parses. "300ms", "0.3" or a null resolution fall back to 500.
    return calculateNestedTokens(tokens, this, switchableTokens, TokenType.TransitionsDuration).toString().toIntOrNull() ?: 500
}

private fun String.getTransitionFunction(): Easing {
    // No token-set lookup happens here. The stripped name is matched against fixed curve names,
    // and any other name gives linear easing.
    return when (this.stripBraces()) {
        "easeJoyfulExit" -> EaseCurve.JOYFUL_EXIT_EASE.value
        "easeJoyful" -> EaseCurve.JOYFUL_EASE.value
        "easeExit" -> EaseCurve.EXIT_EASE.value
        "easeEntrance" -> EaseCurve.ENTRANCE_EASE.value
        "easeJoyfulEntrance" -> EaseCurve.JOYFUL_ENTRANCE_EASE.value
        "easeQuick" -> EaseCurve.QUICK_EASE.value
        "easeRapid" -> EaseCurve.RAPID_EASE.value
        else -> MaterialEasing.linear
    }
}
