package unnamed

import com.facebook.share.model.ShareModel

/**
 * Builder of a [ShareModel]; [B] is the builder's own type.
 */
interface ShareModelBuilder<M : ShareModel?, B : ShareModelBuilder<M, B>?>
