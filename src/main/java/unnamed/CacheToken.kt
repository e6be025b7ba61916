/*
 * Reads and writes token values in the shared TokenViewModel instance under a composite key.
 * Because of that key, the same token name and type are stored separately for each combination of
 * switchable settings.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
/**
 * The key wraps seven parts in braces, for example primary "a", secondary "b", sparkle "c", mode
 * "d", lang "e", type COLOR and name "bg" give "{a}{b}{c}{d}{e}{COLOR}{bg}". A missing map entry
 * becomes "{null}".
 */
private fun tokenKey(
    tokenName: String,
    tokenType: TokenType,
    switchableTokens: ImmutableMap<String, String>
): String {
    return "{${switchableTokens["primary"]}}" +
            "{${switchableTokens["secondary"]}}" +
            "{${switchableTokens["sparkle"]}}" +
            "{${switchableTokens["mode"]}}" +
            "{${switchableTokens["lang"]}}" +
            "{${tokenType.name}}" +
            "{${tokenName}}"
}

fun getTokenValue(
    tokenName: String,
    tokenType: TokenType,
    switchableTokens: ImmutableMap<String, String>
): Any? {
    return TokenViewModel.getInstance().getToken(tokenKey(tokenName, tokenType, switchableTokens))
}

fun putTokenValue(
    tokenName: String,
    tokenValue:Any,
    tokenType: TokenType,
    switchableTokens: ImmutableMap<String, String>
) {
    TokenViewModel.getInstance().putToken(tokenKey(tokenName, tokenType, switchableTokens),tokenValue)
}
