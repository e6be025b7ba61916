package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.galsavik.ds.compose.card.serviceCard.ShadowToken
import com.galsavik.ds.engine.draw.drawJdsShadow
import com.galsavik.ds.engine.models.JdsShadow

/**
 * This function is responsible for showing the shadows according to Shadow token S,M,L.
 *@param shadowToken design system specific Shadow token.
 */
@Deprecated(
    message = "",
    replaceWith = ReplaceWith("com.galsavik.ds.layersengine.draw.drawShadow")
)
fun Modifier.coloredShadow(
    shadowToken: ShadowToken
): Modifier {
    // composed builds the modifier during composition, once per element it is applied to.
    return composed {
        drawJdsShadow(
            when (shadowToken) {
                ShadowToken.S -> JdsShadow.S
                ShadowToken.M -> JdsShadow.M
                ShadowToken.L -> JdsShadow.L
            }
        )
    }
}
