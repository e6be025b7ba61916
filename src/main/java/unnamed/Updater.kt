package unnamed

import androidx.compose.runtime.Composer

@JvmInline
value class Updater<T>(val composer: Composer) {

    // Runs the block on the node only while it is being inserted.
    fun initialize(block: T.() -> Unit) {
        if (composer.inserting) {
            composer.apply<Unit, T>(Unit) { block() }
        }
    }

    // Runs the block when inserting or when the value differs from the remembered one.
    fun <V> update(value: V, block: T.(V) -> Unit) {
        // The value is remembered before the block runs, so later recompositions compare against
        // it and skip unchanged values.
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
