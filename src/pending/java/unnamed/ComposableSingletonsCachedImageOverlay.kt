/*
 * Keeps two composable lambdas over ConstraintsBase as shared singletons, each passing its
 * argument to the matching CachedImageOverlayLambda render, which draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCachedImageOverlay {
    public val `lambda-1`: @Composable (ConstraintsBase) -> Unit = @Composable { `$this$Box`: ConstraintsBase -> CachedImageOverlayLambda1.render(`$this$Box`)  }

    public val `lambda-2`: @Composable (ConstraintsBase) -> Unit = @Composable { `$this$Box`: ConstraintsBase -> CachedImageOverlayLambda2.render(`$this$Box`)  }
}
