@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.internal.persistentCompositionLocalHashMapOf

/**
 * Shared empty persistent composition-local map.
 */
internal val localMap = persistentCompositionLocalHashMapOf()
