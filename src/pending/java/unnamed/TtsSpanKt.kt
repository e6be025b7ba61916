package unnamed

import android.text.style.TtsSpan

/**
 * Converts a tts annotation into an equivalent `TtsSpan`.
 */
fun toTtsSpan(tta: AbstractStableBase): TtsSpan {
    // This when has no else branch, so every new annotation subtype needs its own branch here.
    return when(tta) {
        is VerbatimTtsAnnotation -> tta.toVerbatimTtsSpan()
    }
}

/**
 * Converts a [VerbatimTtsAnnotation] to a [TtsSpan].
 */
fun VerbatimTtsAnnotation.toVerbatimTtsSpan(): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim).build()
}
