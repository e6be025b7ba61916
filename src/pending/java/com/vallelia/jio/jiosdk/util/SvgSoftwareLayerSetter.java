/*
 * Works as a Glide listener for SVG loads. On success it gives the target ImageView a software
 * layer so its PictureDrawable is drawn through a software layer. On failure it clears the layer.
 * Either way it then notifies an optional SvgLoadListener.
 */
package com.vallelia.jio.jiosdk.util;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import unnamed.SvgLoadListener;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The cast requires that the load targets an ImageViewTarget. Any other target type throws
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if ((customListener!=null)){
            customListener.onLoadFailed();
        }
        // Returning false lets Glide carry on with its own error handling for the target.
        return false;
    }

    /**
     * Stays null when the no-argument constructor is used, which is why both callbacks check it
     * before calling.
     */
    public SvgLoadListener customListener;
    public SvgSoftwareLayerSetter( SvgLoadListener tempCustomListener){
        this.customListener = tempCustomListener;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if(customListener!=null)
        customListener.onLoadSuccess();
        // Returning false lets Glide set the drawable on the view as usual.
        return false;
    }

    public SvgSoftwareLayerSetter() {
    }


}
