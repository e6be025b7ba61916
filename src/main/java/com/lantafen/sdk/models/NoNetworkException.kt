/*
 * An IOException whose equality, hash and text derive only from its string field.
 */
package com.lantafen.sdk.models

import java.io.IOException

public class NoNetworkException(@JvmField val string: String) : IOException() {

    override fun equals(other: Any?): Boolean =
        this === other || (other is NoNetworkException && string == other.string)

    override fun hashCode(): Int {
        return string.hashCode()
    }

    override fun toString(): String {
        return "NoNetworkException(string=$string)"
    }
}
