/*
 * Shows a multi-select footer row with a count of selected items and up to three action buttons.
 * updateModel drives the row: it writes the count title, picks an icon for each of the first three
 * action types by position, and enables or dims each button through the model's isActionEnabled.
 * Button clicks pass the action's string form and the model to clickHandlerWithMetaData. Image
 * loading through Glide falls back to a drawable chosen by an id string, and theme changes store
 * colors and font sizes.
 */
package com.galsavik.filesdk.components.optionmenu.multiselectfootermenu

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.AppThemeColors
import unnamed.CellModel
import com.bumptech.glide.load.DataSource
import unnamed.DrawableIds2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.LayoutIds2
import unnamed.MultiSelectFooterModel
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.DynamicFontSizes
import unnamed.ViewIds

/**
 * Inflates the footer layout into the given container without attaching it, so rootView gets
 * layout params from the container.
 */
class MultiSelectFooterCell(
    val container: ViewGroup
) : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_footer_multiselect, container, false)), KoinComponent {

    /**
     * Set only by applyThemeChange, so this stays null until a non-null ThemeModel arrives.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository here resolves the lazy Koin injection while the cell is being
     * built, so StringRepository must already be registered.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)


    /**
     * Receives the clicked action's string form and the model; while this is null, clicks do
     * nothing.
     */
    var clickHandlerWithMetaData: ((String, Any) -> Unit)? = null
    /**
     * Each view lookup runs once, on first access, and the result is then reused.
     */
    val title by lazy {
        rootView.findViewById<TextView>(ViewIds.title);
    }
    val image1 by lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.image1);
    }
    val image2 by lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.image2);
    }
    val image3 by lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.image3);
    }

    override fun updateModel(model: CellModel): Boolean {

        // Returns false for any other model type; for a MultiSelectFooterModel it returns true
        // whatever the let block yields.
        return model is MultiSelectFooterModel && model.let {
            // setTitle on the next line replaces this text with the formatted count.
            title.text = it.text
            setTitle(it.associatedItemId.size)
            // The index advances for null entries too, so each action keeps its list position;
            // entries past index 2 are ignored by setImageFromAction.
            var i = 0;
            it.actionItems?.rightItems?.let { rightItems ->
                rightItems.forEach { items ->
                    JioLog.d("model.actionItems?.rightItems", "items: $items")
                    items?.let {
                        setImageFromAction(items, i)
                    }
                    i++
                }
                enableOptions(model)
                // Listeners are set only when there are at least three actions; with fewer, all
                // three listeners are removed. Each listener reads the list again at click time.
                if (rightItems.size >= 3) {
                    image2.setOnClickListener { _ ->
                        clickHandlerWithMetaData?.invoke(
                            model.actionItems?.rightItems?.get(1).toString(),
                            model
                        )
                    }

                    image3.setOnClickListener { _ ->
                        clickHandlerWithMetaData?.invoke(
                            model.actionItems?.rightItems?.get(2).toString(),
                            model
                        )
                    }

                    image1.setOnClickListener { _ ->
                        clickHandlerWithMetaData?.invoke(
                            model.actionItems?.rightItems?.get(0).toString(),
                            model
                        )
                    }
                } else {
                    image1.setOnClickListener(null)
                    image2.setOnClickListener(null)
                    image3.setOnClickListener(null)
                }
            }

        }.run { true }
    }

    /**
     * Does nothing if the layout params are not margin params.
     */
    fun setMargin(px: Int){
       (rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(px, px, px, px)
    }

    fun setWidth(px:Int){
        // Changes the params in place; the view picks up the new width on its next layout pass.
        rootView.layoutParams.width = px
    }

    fun setPadding(px:Int){
        rootView.setPadding(px, px, px, px)
    }

    /**
     * Pads counts under ten to two digits, so 7 gives "07" and 12 gives "12", substituted into the
     * "selected" format string.
     */
    fun setTitle(size: Int){
        if(size < 10){
            title.text = String.format(stringProvider.getString("selected"), "0"+size)
        } else {
            title.text = String.format(stringProvider.getString("selected"), size.toString())
        }
    }

    /**
     * A missing or null entry leaves that button's enabled state and alpha as they were.
     */
    fun enableOptions(model: MultiSelectFooterModel){
        model.actionItems?.rightItems?.getOrNull(0)?.let {
            enableOption(model, it.rawValue,image1)
        }
        model.actionItems?.rightItems?.getOrNull(1)?.let {
            enableOption(model, it.rawValue,image2)
        }
        model.actionItems?.rightItems?.getOrNull(2)?.let {
            enableOption(model, it.rawValue,image3)
        }
    }

    private fun enableOption(
        model: MultiSelectFooterModel,
        actionId: String,
        button: ShapeFontButton
    ){
        // Applies to any action id: enabled buttons are fully opaque and disabled ones are drawn
        // at half alpha.
        val canShare = model.isActionEnabled(actionId)
        button.isEnabled = canShare
        if (!canShare)
            button.alpha = 0.5f
        else
            button.alpha = 1f
    }

    /**
     * Positions outside 0 to 2 are ignored.
     */
    fun setImageFromAction(actionTypes: ActionTypes, i: Int ) {
        when (i) {
            0 -> setIcon(actionTypes, image1)
            1 -> setIcon(actionTypes, image2)
            2 -> setIcon(actionTypes, image3)
        }
    }

    /**
     * Action types not listed leave the button's current icon text unchanged.
     */
    fun setIcon(actionTypes: ActionTypes, imgView: ShapeFontButton) {
        when(actionTypes){
            ActionTypes.download -> imgView.setIconText(container.context.getString(ResourceStrings.icon_downloads))
            ActionTypes.addToAlbum -> imgView.setIconText(container.context.getString(ResourceStrings.icon_album_filled))
            ActionTypes.copyFiles -> imgView.setIconText(container.context.getString(ResourceStrings.icon_copy))
            ActionTypes.move -> imgView.setIconText(container.context.getString(ResourceStrings.icon_move_filled))
            ActionTypes.delete -> imgView.setIconText(container.context.getString(ResourceStrings.icon_remove_filled))
            ActionTypes.addToBrateRia -> imgView.setIconText(container.context.getString(ResourceStrings.icon_add_to_brateria_filled))
            ActionTypes.openMultiSelectOptions, ActionTypes.openTfMultiSelectOptions -> imgView.setIconText(container.context.getString(ResourceStrings.icon_expand))
            ActionTypes.share -> imgView.setIconText(container.context.getString(ResourceStrings.icon_share_file_filled))
            else -> {}
        }
    }

    // Shows the placeholder for the given id when the image fails to load
    class PlaceholderLoadListener(
        val imageView: ImageView,
        private val cell : MultiSelectFooterCell,
        private val id: String
    ): RequestListener<Drawable>{
        /**
         * Returning false lets Glide put the loaded drawable on the target as usual.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // Shows the same placeholder getPlaceHolder chooses for this id; returning false lets
            // Glide go on with its own failure handling.
            imageView.setImageResource(cell.getPlaceHolder(id))
            return false
        }
    }

    override fun getPlaceHolder(id: String): Int {
        // Any unknown id falls back to the photo backup-off drawable.
        return when (id) {
            "photosfiles_fixed" -> DrawableIds2.backupoff_photo
            "videosfiles_fixed" -> DrawableIds2.backupoff_video
            "allfiles_fixed"  -> DrawableIds2.backupoff_files

            "audiofiles_fixed" -> DrawableIds2.audio_backup_off
            "offlinefiles_fixed" -> DrawableIds2.no_offline_file
            "othersfiles_fixed"  -> DrawableIds2.no_other_file
            else -> DrawableIds2.backupoff_photo
        }
    }

    fun setImage(imageView: ImageView, url: String?, id: String) {

        // A null url leaves the image view untouched.
        url?.let {

            // Uses the same id-based drawable as the placeholder and, through the listener, as the
            // image shown on failure.
            ImageUtil.loadImage(
                it,
                imageView,
                ImageView.ScaleType.CENTER_CROP,
                PlaceholderLoadListener(imageView, this, id),
                imageView.context,
                false,
                imageView.context.resources.getDrawable(getPlaceHolder(id)),
                false,
                true,
                true
            )

        }
    }

    override fun applyThemeChange(model: ThemeModel?) {
        // A null model keeps the previously stored colors and font sizes.
        model?.let {
            dynamicColors = AppThemeColors(it)
            dynamicFontSizes = DynamicFontSizes(it)
        }

    }
}
