/*
 * Holds two composable lambdas taking a Modifier, built once and reused, each forwarding to
 * ListBlockLambda1 or ListBlockLambda2, which draw nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsOldListBlock {
    public val `lambda-1`: @Composable (Modifier) -> Unit = @Composable { `it`: Modifier -> ListBlockLambda1.invoke(it)  }

    public val `lambda-2`: @Composable (Modifier) -> Unit = @Composable { `it`: Modifier -> ListBlockLambda2.invoke(it)  }
}
