/*
 * Plugs into Glide as a transcoder: it turns a decoded SVG resource into a PictureDrawable that
 * Glide can show.
 */
package com.vallelia.jio.jiosdk.util;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        com.caverock.androidsvg.SVG svg = toTranscode.get();
        // Records the SVG's drawing commands into a Picture, which the PictureDrawable replays
        // each time it is drawn.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        // Always returns a non-null wrapper, even though the method is annotated Nullable.
        return new SimpleResource<PictureDrawable>(drawable);
    }
}
