/*
 * A FrameLayout card implementing BoardFilePreview for link items. Its child views arrive through
 * id-annotated fields, and getThumbnailView hands back the upload thumbnail image.
 */
package com.meldalia.cloud.tej.board.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.CircularProgressView;

import jio.cloud.drive.R;

import unnamed.BoardFilePreview;

/**
 * Card to represent board items.
 */
class LinkPreview extends FrameLayout implements BoardFilePreview {

    /**
     * Only nullable field, so a layout without upload_circular_progress still binds and leaves
     * this null; the other fields are required.
     */
    @Nullable
    @BindView(R.id.upload_circular_progress)
    CircularProgressView circularProgressView;
    @BindView(R.id.icon_preview)
    ShapeFontButton mIconPreview;
    @BindView(R.id.file_title)
    TextView mFileTitle;
    @BindView(R.id.upload_thumb)
    ImageView mUploadThumbnail;
    @BindView(R.id.link_text)
    AMTextView mLinkTextView;

    /**
     * Only constructor, taking just a context, so no attribute set is passed on when the card is
     * built.
     */
    protected LinkPreview(Context context) {
        super(context);
    }

    /**
     * Returns the field directly, so the result is null before binding has run and after unbind.
     */
    @Override
    public View getThumbnailView() {
        return mUploadThumbnail;
    }

    @Override
    public void loadImage(String imageUrl, int placeHolder) {

    }

    @Override
    public void bindFile(JioBoardFile file) {

    }
}
