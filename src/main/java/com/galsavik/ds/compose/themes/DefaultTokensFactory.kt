/*
 * Supplies a freshly created default token set when no provider gives one.
 */
package com.galsavik.ds.compose.themes

import unnamed.DefaultTokens
import unnamed.HeadlessToken

internal object DefaultTokensFactory: () -> HeadlessToken {
    override fun invoke(): HeadlessToken = DefaultTokens.create()
}
