/*
 * Helpers for the SDK's text and Compose UI. They parse the inline link markup ##url##**text**,
 * collect a StateFlow only while a lifecycle is at least a given state, and make a click modifier
 * that draws no ripple.
 */
package com.lantafen.sdk.utils

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.Hyperlink
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal const val infoIcon = "\u24d8"

/**
 * Example: "See ##u##**here**" becomes "See here". The lazy groups stop at the first closing
 * markers, so several links on one line are each replaced.
 */
internal fun String.cleanupLinks(): String = this.replace("""##(.*?)##\*\*(.*?)\*\*""".toRegex(), transform = { it.groupValues[2] })

@Composable
@SuppressLint("StateFlowValueCalledInComposition")
fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = collectAsStateWithLifecycle(this, this.value, lifecycleOwner.lifecycle, minActiveState, context)

@Composable
private fun <T> collectAsStateWithLifecycle(
    flow: Flow<T>,
    initial: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = produceState(initial, flow, lifecycle, minActiveState, context) {
    // Collection is cancelled when the lifecycle drops below minActiveState and restarts when it
    // returns. produceState also restarts it when any of its keys change.
    lifecycle.repeatOnLifecycle(minActiveState) {
        // Skips the context switch when no extra context was given.
        if (context == EmptyCoroutineContext) {
            flow.collect { this@produceState.value = it }
        } else withContext(context) {
            flow.collect { this@produceState.value = it }
        }
    }
}

internal fun String.deepCopy(): String {
    // Copying through a StringBuffer returns a new String object rather than the same reference.
    val sb = StringBuffer()
    sb.append(this)
    return String(sb)
}

fun extractHyperlink(linkString: String): List<Hyperlink> {
    return """##(.*?)##\*\*(.*?)\*\*""".toRegex()
        .findAll(linkString)
        .map {
            // Group 1 is the url and group 2 is the text, each trimmed. Note that Hyperlink takes
            // the text first.
            val url = it.groupValues[1].trim()
            val text = it.groupValues[2].trim()
            Hyperlink(text, url)
        }.toList()
}

fun Modifier.noRippleClickable(callback: () -> Unit): Modifier {
    // Each call creates a new MutableInteractionSource, and passing a null indication means no
    // ripple is drawn.
    return clickable(
        indication = null,
        interactionSource = MutableInteractionSource()
    ) {
        callback()
    }
}
