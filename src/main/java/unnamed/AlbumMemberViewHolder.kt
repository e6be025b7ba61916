/*
 * Binds one row of an add-to-album list: an album cover with a fallback view, a selection mark,
 * title and subtitle text, and three member circles that each show a photo or the member's
 * initials. Views are looked up lazily from the inflated layout and then cached. updateModel
 * drives the selection mark from the shared multi-select map. loadImage and loadMemberInitials
 * switch between a fallback view and the loaded picture from Glide listener callbacks, and
 * applyThemeChange restyles the two text rows.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

/**
 * The layout is inflated with attachToRoot false, so the container only supplies layout parameters
 * and the row is not added to it here.
 */
@StabilityInferred(parameters = 0)
class AlbumMemberViewHolder(private val container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_add_to_album, container, false)) {

    /**
     * Rebuilt on every non-null theme change and kept between calls; stays null until the first
     * theme arrives.
     */
    private var themeColors: AppThemeColors? = null

    /**
     * Each lookup runs on first access and is then cached, so repeated binds do not search the
     * view tree again.
     */
    private val image by lazy { rootView.findViewById<ImageView>(ViewIds.image) }
    val defaultView by lazy { rootView.findViewById<ImageView>(ViewIds.default_view) }
    val title by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val subtitle by lazy { rootView.findViewById<TextView>(ViewIds.subtitle) }
    val parentLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }
    val checkBox by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.selected_part_file_iv_icon) }
    val containerMember: ConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(ViewIds.container_member) }
    /**
     * Member views are searched inside containerMember rather than the whole row, so these ids
     * only need to be unique within that group.
     */
    val memberFirst: ImageView by lazy { containerMember.findViewById<ImageView>(ViewIds.memberFirst) }
    val memberSecond: ImageView by lazy { containerMember.findViewById<ImageView>(ViewIds.memberSecond) }
    val memberThird: ImageView by lazy { containerMember.findViewById<ImageView>(ViewIds.memberThird) }
    val memberInitialsFirst: AppCompatTextView by lazy { containerMember.findViewById<AppCompatTextView>(ViewIds.member_initials_first) }
    val memberInitialsSecond: AppCompatTextView by lazy { containerMember.findViewById<AppCompatTextView>(ViewIds.member_initials_second) }
    val memberInitialsThird: AppCompatTextView by lazy { containerMember.findViewById<AppCompatTextView>(ViewIds.member_initials_third) }
    val sharedAlbumIcon: ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.shared_album_icon) }
    val memberCircleFirst: FrameLayout by lazy { containerMember.findViewById<FrameLayout>(ViewIds.member_first_parent) }
    val memberCircleSecond: FrameLayout by lazy { containerMember.findViewById<FrameLayout>(ViewIds.member_second_parent) }
    val memberCircleThird: FrameLayout by lazy { containerMember.findViewById<FrameLayout>(ViewIds.member_third_parent) }

    fun onBindPlaceholder(url: String?, shortName: String?, isPrivate: Boolean, groupName: String?) {}


    /**
     * Handles only album items. The check mark is shown when the item's id is a key in the shared
     * selection map and hidden otherwise, and returning true reports the model as handled. Any
     * other model falls through to the base class. The map is read only here, so the mark changes
     * only when the row is rebound.
     */
    override fun updateModel(model: CellModel): Boolean {
        if (model is FilterGridAlbumItem) {
            val selectedItems = MultiSelectItemsList.selectedItemIds
            if (selectedItems.containsKey(model.item.id)) {
                checkBox.showView()
            } else {
                checkBox.hideViewGone()
            }
            return true
        }
        return super.updateModel(model)
    }

    /**
     * A null path makes no request and changes no visibility.
     */
    fun loadImage(imagePath: String?) {
        imagePath?.let {
            // Request the small-size rendition of the image
            val url = "${it}?size=s"
            ImageUtil.loadImageWithQuality(
                url,
                "S",
                image,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    // Returning false from either callback keeps Glide's normal handling, so the
                    // drawable is still set on the target. The callbacks only switch visibility
                    // between the cover and defaultView.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        image.hideViewGone()
                        defaultView.showView()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        defaultView.hideViewGone()
                        image.showView()
                        return false
                    }
                },
                image.context,
                false,
                null,
                false,
                true,
                "0",
            )
        }
    }

    /**
     * The circle and initials are shown before any request, so the initials stay visible when the
     * photo URL in member.third is blank or the load fails. member.first and member.second feed
     * the initials, and a successful load shows the photo and hides them.
     */
    fun loadMemberInitials(initialsView: AppCompatTextView, view: ImageView, member: Triple<String, String, String>, parent: FrameLayout) {
        parent.showView()
        initialsView.text = initials(member.first, member.second)
        initialsView.showView()
        if (member.third.isNotBlank()) {
            val url = "${member.third}?size=s"
            ImageUtil.loadImageWithQuality(
                url,
                "S",
                view,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        view.hideViewGone()
                        initialsView.showView()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        view.showView()
                        initialsView.hideViewGone()
                        return false
                    }
                },
                view.context,
                false,
                null,
                true,
                true,
                "0",
            )
        }
    }

    /**
     * Takes the first character of each non-blank part: ("Ann", "Lee") gives "AL", ("", "Lee")
     * gives "L", and two blank parts give an empty string.
     */
    private fun initials(first: String, last: String): String = (if (first.isNotBlank()) first.take(1) else "") + (if (last.isNotBlank()) last.take(1) else "")

    /**
     * A null theme changes nothing. Each color and size is applied only when the theme supplies
     * it, so a missing entry keeps the view's current value. TextView.textSize is in scaled
     * pixels, so a size of 14 becomes 14sp.
     */
    override fun applyThemeChange(currentTheme: ThemeModel?) {
        if (currentTheme != null) {
            themeColors = AppThemeColors(currentTheme)
            val themeFonts = DynamicFontSizes(currentTheme)

            themeColors?.textPrimaryColor?.let { title.setTextColor(it.toInt()) }
            themeFonts.titleSecondarySize?.let { title.textSize = it.toFloat() }
            themeColors?.textSecondaryColor?.let { subtitle.setTextColor(it.toInt()) }
            themeFonts.subTitlePrimarySize?.let { subtitle.textSize = it.toFloat() }
        }
    }
}
