/*
 * A list cell with two visual states: a normal form for entering a new folder name, with a cancel
 * button, a main layout, a name field and a create button, and a waiting state with a wait layout
 * and a Lottie animation. updateModel binds a MultiItemModel's text and subtext, and it switches
 * to the normal form only when the item turns animation off. updateFolderView switches to the
 * waiting state and fills in the parent and folder names. These two paths show and hide the same
 * six views in opposite ways, so whichever ran last decides what is visible. applyThemeChange
 * paints the container with a rounded primary gradient.
 */
package com.galsavik.filesdk.components.list

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.MultiItemModel
import unnamed.CellModel
import unnamed.ViewIds
import unnamed.LayoutIds2
import unnamed.hideView
import unnamed.showView

class MultiItemCell internal constructor(container:ViewGroup): ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_multi_item,container,false)) {

    // Variables.
    val containerView: ViewGroup = container
    /**
     * Each view is looked up in the inflated root on first access and cached after that.
     */
    private val llContainer:RelativeLayout by lazy { rootView.findViewById(ResourceIds.llContainer)}
    private val waitLayout: LinearLayout by lazy { rootView.findViewById(ViewIds.waitLayout) }
    private val leftAnimationView: LottieAnimationView by lazy { rootView.findViewById(ResourceIds.left_animation_view) }
    private val mainLayout: LinearLayout by lazy { rootView.findViewById(ResourceIds.mainLayout) }
    val btnCancel: ShapeFontButton by lazy { rootView.findViewById(ViewIds.btn_cancel) }
    val textLabel: TextView by lazy { rootView.findViewById(ViewIds.text_label) }
    val textParent: TextView by lazy { rootView.findViewById(ViewIds.text_parent) }
    val folderName: EditText by lazy { rootView.findViewById(ViewIds.folder_name) }
    val btnCreateFolder: Button by lazy { rootView.findViewById(ViewIds.btn_create_folder) }
    val textLabelWait: TextView by lazy { rootView.findViewById(ViewIds.text_label_wait) }
    val textParentWait: TextView by lazy { rootView.findViewById(ViewIds.text_parent_wait) }
    private val textFolderName: TextView by lazy { rootView.findViewById(ViewIds.text_folder_name)}
    val andText: TextView by lazy { rootView.findViewById(ViewIds.andText) }
    val moveCopyText:TextView by lazy { rootView.findViewById(ViewIds.move_copy_text)  }

    fun setDynamicFontSizes(dynamicFontSizes: DynamicFontSizes?) {
    }

    fun setDynamicColors(dynamicColors: AppThemeColors?) {

    }

    /**
     * A parentName of "Cloud Files" is skipped, so textParentWait keeps whatever text it already
     * had. Any other value replaces that text, and a null value clears it.
     */
    fun updateFolderView(parentName: String?, folderName: String) {
        if (parentName != "Cloud Files") {
            textParentWait.text = parentName
        }
        textFolderName.text = folderName
        this.btnCancel.hideView()
        this.mainLayout.hideView()
        this.folderName.hideView()
        this.btnCreateFolder.hideView()
        this.waitLayout.showView()
        this.leftAnimationView.showView()
    }

    /**
     * This is the exact inverse of the waiting state set in updateFolderView.
     */
    private fun showNormalLayout() {
        this.btnCancel.showView()
        this.mainLayout.showView()
        this.folderName.showView()
        this.btnCreateFolder.showView()
        this.waitLayout.hideView()
        this.leftAnimationView.hideView()
    }

    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            val colorQuantum = AppThemeColors(it)
            // A null or empty gradient list leaves the container background as it was.
            colorQuantum.gradientPrimaryColors?.let {
                if (it.size > 0) {
                    var drawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TR_BL, it.toIntArray());
                    drawable.setCornerRadius(5f)
                    llContainer.background = drawable
                }
            }

        }

        themeState?.let {
            setDynamicColors(AppThemeColors(it))
            setDynamicFontSizes(DynamicFontSizes(it))
        }
    }

    override fun updateModel(model: CellModel): Boolean {
        if (model is MultiItemModel) {
            val options = model.item
            // Only an explicit false switches to the normal form. Any other value leaves the cell
            // in its current state, including a waiting state left over from updateFolderView on a
            // recycled cell.
            if (options.enableAnimation == false) {
                showNormalLayout()
            }
            // Both labels are rewritten on every successful bind, so recycled cells do not keep
            // text from an earlier model.
            textLabel.setText(model.text)
            textParent.setText(model.subtext)

            return true
        } else {
            // Returning false tells the caller the model type is not handled here, and the views
            // are left untouched.
            return false
        }
    }
}
