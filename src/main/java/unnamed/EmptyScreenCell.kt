/*
 * Inflates the empty full-screen layout into the given container without attaching it, and looks
 * up its child views by id lazily. applyThemeChange recolors the setting button text and the title
 * from theme tokens. setEmptyState picks an icon and sets the visibility of the setting button,
 * image and icon views for a matched type string. The two calls touch separate properties and can
 * run in either order. No branch makes the setting button or emptyViewIcon visible again, so a
 * cell reused for another type keeps whatever earlier calls hid.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

@StabilityInferred(parameters = 0)
class EmptyScreenCell(private val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(R.layout.layout_empty_full_screen_cell, container, false)
) {

    /**
     * Each view is found on first access and kept by the lazy delegate, so each id is looked up at
     * most once per cell.
     */
    val baseRelativeLayout: RelativeLayout by lazy {
        rootView.findViewById(R.id.base_Relative_layout)
    }

    val autoBackupMessage: TextView by lazy {
        rootView.findViewById(R.id.auto_backup_message)
    }

    val image: ImageView by lazy {
        rootView.findViewById(R.id.image)
    }

    val emptyViewIcon: ImageView by lazy {
        rootView.findViewById(R.id.empty_view_icon)
    }

    val title: TextView by lazy {
        rootView.findViewById(R.id.title)
    }

    val subTitle: TextView by lazy {
        rootView.findViewById(R.id.sub_text)
    }

    val settingButton: Button by lazy {
        rootView.findViewById(R.id.setting_btn)
    }

    val description: TextView by lazy {
        rootView.findViewById(R.id.description_message)
    }

    val fullScreenLayout: RelativeLayout by lazy {
        rootView.findViewById(R.id.fullScreenParentLayout)
    }

    val rightFrame: FrameLayout by lazy {
        rootView.findViewById(R.id.right_frame)
    }

    /**
     * Font-glyph icon shown in place of emptyViewIcon by the private and team folder states.
     */
    val emptyIcon: ShapeFontButton by lazy {
        rootView.findViewById(R.id.empty_icon)
    }

    /**
     * Kept as a string because setMarginForView takes string values; the team folder state passes
     * it unchanged and with a minus sign in front, giving "48" and "-48".
     */
    private val defaultMargin = "48"


    /**
     * A null model changes nothing, and each color is applied only when its token is non-null, so
     * a missing token keeps the previous color.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            val tokens = AppThemeColors(it)
            DynamicFontSizes(it)
            tokens.navigationBarButtonColor?.let { tint ->
                settingButton.setTextColor(tint)
            }
            tokens.subTextTertiaryColor?.let { color ->
                title.setTextColor(color)
            }
        }
    }

    /**
     * Matches the type exactly; null or any unlisted string falls through to the empty else branch
     * and leaves every view unchanged.
     */
    fun setEmptyState(type: String?) {
        when (type) {
            "EmptyScreenFavourite" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_favourite)
                settingButton.hideViewGone()
                // INVISIBLE hides the image but keeps its layout space.
                image.visibility = View.INVISIBLE
            }
            "EmptyScreenMyScan" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_my_scan)
                settingButton.hideViewGone()
                image.visibility = View.INVISIBLE
            }
            "EmptyScreenAllFiles" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_allfiles)
                settingButton.hideViewGone()
            }
            "EmptyScreenDocument" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_document)
            }
            "EmptyScreenPhoto" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_photos)
            }
            "EmptyScreenVideo" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_video)
            }
            "EmptyScreenAudio" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_audio)
            }
            "EmptyScreenOffline" -> {
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_offline)
                settingButton.hideViewGone()
                image.visibility = View.INVISIBLE
            }
            "EmptySharedLinkScreen"-> {
                emptyViewIcon.setImageResource(R.drawable.ic_shared_link_icon)
                settingButton.hideViewGone()
            }
            "EmptyScreenPrivateFolder" -> {
                // Unlike the team folder state, the private folder state shows the image.
                image.visibility = View.VISIBLE
                // The icon comes from a string resource drawn by the font button and tinted black,
                // replacing the drawable-based emptyViewIcon.
                emptyIcon.setIconText(container.context.getString(R.string.icon_locked))
                emptyIcon.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.black
                    )
                )
                // fontView may be null, in which case only the button itself is made visible.
                emptyIcon.fontView?.visibility = View.VISIBLE
                emptyIcon.visibility = View.VISIBLE
                emptyViewIcon.hideViewGone()
                settingButton.hideViewGone()
            }
            "EmptyScreenTeamFolder" -> {
                image.visibility = View.INVISIBLE
                emptyIcon.setIconText(container.context.getString(R.string.icon_shared_folder))
                emptyIcon.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.black
                    )
                )
                emptyIcon.fontView?.visibility = View.VISIBLE
                emptyIcon.visibility = View.VISIBLE
                emptyViewIcon.hideViewGone()
                settingButton.hideViewGone()
                // With defaultMargin "48", both views receive "0", "0", "48", "-48", so they are
                // shifted the same way.
                setMarginForView(
                    rightFrame, "0", "0", defaultMargin, "-$defaultMargin"
                )
                setMarginForView(
                    description, "0", "0", defaultMargin, "-$defaultMargin"
                )
            }
            "EmptyScreenShareFolderReadAccess", "EmptyScreenShareFolderWriteAccess", "EmptyShareLink", "EmptyShareScreen","EmptyScreenFolder" -> {
                // The share and folder variants all reuse the all-files drawable and hide the
                // setting button.
                emptyViewIcon.setImageResource(R.drawable.ic_empty_screen_allfiles)
                settingButton.hideViewGone()
            }
            else -> {}
        }
    }
}
