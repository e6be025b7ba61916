package com.galsavik.ds.token.base

import kotlinx.collections.immutable.ImmutableMap
import unnamed.HeadlessToken
import unnamed.TokenType
import java.util.concurrent.ConcurrentHashMap

/** The table of [token] that holds the tokens of this type. */
internal fun TokenType.tokenSetFor(token: HeadlessToken): ImmutableMap<String, String> = when (this) {
    TokenType.BorderRadius -> token.borderRadiusToken
    TokenType.BorderWidth -> token.borderWidthToken
    TokenType.Color -> token.colorToken
    TokenType.Constants -> token.constants
    TokenType.Dimension -> token.dimension
    TokenType.Elevation -> token.elevation
    TokenType.FontFamily -> token.fontFamilyToken
    TokenType.FontSize -> token.fontSizeToken
    TokenType.FontWeight -> token.fontWeightToken
    TokenType.Layout -> token.layout
    TokenType.LetterSpacing -> token.letterSpacingToken
    TokenType.LineHeight -> token.lineHeightToken
    TokenType.Opacity -> token.opacityToken
    TokenType.Other -> token.otherToken
    TokenType.ParagraphSpacing -> token.paragraphSpacingToken
    TokenType.Sizing -> token.sizeToken
    TokenType.Spacing -> token.spacingToken
    TokenType.State -> token.state
    TokenType.TextCase -> token.textCaseToken
    TokenType.TextDecoration -> token.textDecorationToken
    TokenType.TransitionCurves -> token.transitionEase
    TokenType.TransitionsDuration -> token.transitionDuration
    TokenType.Typography -> token.typographyToken
}

/** Resolved token values, by token text, type and the switchable tokens they were resolved with. */
private val tokenCache = ConcurrentHashMap<Triple<String, TokenType, Map<String, String>?>, Any>()

internal fun String.getCachedToken(type: TokenType, switchableTokens: ImmutableMap<String, String>?): Any? =
    tokenCache[Triple(this, type, switchableTokens)]

internal fun String.cacheToken(value: Any, type: TokenType, switchableTokens: ImmutableMap<String, String>?) {
    tokenCache[Triple(this, type, switchableTokens)] = value
}
