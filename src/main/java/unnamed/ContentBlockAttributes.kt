/*
 * Bundles every setting of a content block, including size, CTA layout and inversion, texts,
 * optional caption and child content, and the two click callbacks, into one immutable value that
 * can be passed wherever a CoreSlot is expected. Only title is required; the other texts default
 * to empty and the handlers to no-ops.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.contentBlock.ContentBlockCTAWrap
import com.galsavik.ds.compose.contentBlock.ContentBlockSize

@Stable
@Deprecated("Please use JDSContentBlockAttributes", ReplaceWith("JDSContentBlockAttributes"))
data class ContentBlockAttributes(
    val modifier: Modifier = Modifier,
    val size: ContentBlockSize = ContentBlockSize.XS,
    val invertCTA: Boolean = false,
    val isTertiary: Boolean= false,
    val ctaWrap: ContentBlockCTAWrap = ContentBlockCTAWrap.Horizontal,
    val title: String,
    val description: String = "",
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val caption: CoreSlot? = null,
    val children: ((@Composable () -> Unit))? = null,
    val onPrimaryClick: () -> Unit =  DefaultPrimaryClickHandler,
    val onSecondaryClick: () -> Unit =  DefaultSecondaryClickHandler,
    val shouldOverrideColor: Boolean = false,
    val singleButton:Boolean =false,
    val custom:String=""
) : CoreSlot() {
    /**
     * Because these no-op defaults are singleton objects, two instances that both keep the default
     * handlers compare equal under the data-class equality.
     */
    private object DefaultPrimaryClickHandler : () -> Unit {
        override operator fun invoke(): Unit {}
    }
    /**
     * The secondary button has its own separate no-op, distinct from the primary one.
     */
    private object DefaultSecondaryClickHandler : () -> Unit {
        override operator fun invoke(): Unit {}
    }
}
