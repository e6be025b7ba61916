package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.currentComposer

@Stable
sealed class df1<T> constructor(
    defaultFactory: () -> T
) {
    /**
     * Holds the default value created by the default factory.
     */
    internal val defaultValueHolder: dj5<T> = dj5(defaultFactory)

    /**
     * Only readable during composition. It reads this local through currentComposer.consume, while
     * defaultValueHolder keeps the value built by defaultFactory.
     */
    @Composable
    public val current: T
        @ReadOnlyComposable
        @JvmName("getCurrent")
        get() = currentComposer.consume(this)

    /**
     * Creates a provided value for this local.
     *
     * @param value Current value held by the [df1].
     */
    @Composable
    internal abstract fun provided(value: T): pr9<T>
}
