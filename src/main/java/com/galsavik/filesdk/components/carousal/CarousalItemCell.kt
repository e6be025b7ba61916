/*
 * Inflates a carousal item layout into a ThemedCell and exposes five image views looked up from
 * that inflated view.
 */
package com.galsavik.filesdk.components.carousal

import android.view.LayoutInflater
import android.widget.ImageView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.ResourceIds
import android.view.ViewGroup
import unnamed.LayoutIds2

/**
 * The layout is inflated against container for its layout params, but attachToRoot is false, so
 * container does not receive the view here.
 */
class CarousalItemCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.carousal_item_layout, container, false)
    ) {

    override fun applyThemeChange(themeState: ThemeModel?) {
        TODO("not implemented")
    }


    /**
     * Each view lookup runs once, on first access, and the result is reused afterwards.
     */
    val imageView1 by lazy { rootView.findViewById<ImageView>(ResourceIds.image1) }
    val imageView2 by lazy { rootView.findViewById<ImageView>(ResourceIds.image2) }
    val imageView3 by lazy { rootView.findViewById<ImageView>(ResourceIds.image3) }
    val imageView4 by lazy { rootView.findViewById<ImageView>(ResourceIds.image4) }
    /**
     * fullImage is the view with the image5 id.
     */
    val fullImage by lazy { rootView.findViewById<ImageView>(ResourceIds.image5) }
}
