/*
 * Shows an owner's profile picture with a count badge over it. The one-argument constructor
 * delegates to the two-argument one, which inflates the binding and installs a BadgeDrawable in
 * the badge view. That setup must run before setBadgeCount or setOwnerPicURL is called. A picture
 * is loaded from a URI through Util.loadImage, or the default account-circle drawable is shown
 * when no URI is given.
 */
package com.meldalia.cloud.tej.client.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.meldalia.cloud.tej.common.Util;

import unnamed.ImageLoader;
import unnamed.BadgeDrawable;
import unnamed.OwnerWithBadgeViewBinding;

public class OwnerWithBadgeView extends RelativeLayout {
    public Context context;
    public OwnerWithBadgeViewBinding binding;
    public BadgeDrawable badgeDrawable;

    /**
     * Delegates with null attributes, so the inflation and badge setup in the two-argument
     * constructor run here too.
     */
    public OwnerWithBadgeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public final void showDefaultPicture() {
        ImageLoader.with(context)
                .setDefaultRequestOptions(new RequestOptions().transform(new Util.ProfileTransformation(context))).load(jio.cloud.drive.R.drawable.ic_action_account_circle).into(binding.ownerPicView);
    }

    /**
     * A count of 1 or less hides the badge: 1 hides it, while 2 shows it with a count of 2.
     * INVISIBLE keeps the badge's space in the layout.
     */
    public void setBadgeCount(int count) {
        if (count > 1) {
            binding.badgeView.setVisibility(VISIBLE);
            badgeDrawable.setVisible(true, true);
            badgeDrawable.setCount(count);
        } else {
            binding.badgeView.setVisibility(INVISIBLE);
            badgeDrawable.setVisible(false, false);
        }
    }




    public void setOwnerPicURL(Uri url) {
        if (url == null) {
            showDefaultPicture();
            return;
        }

        // The same string is both the load source and the input to the image signature, so the
        // signature follows the URL.
        String str=url.toString();
        Util.loadImage(str, binding.ownerPicView, ImageView.ScaleType.CENTER_CROP, new RequestListener<BitmapDrawable>() {
            // Both callbacks return false, which in Glide lets normal target handling show the
            // image or the error drawable.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<BitmapDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(BitmapDrawable drawable, Object o, Target<BitmapDrawable> target, DataSource dataSource, boolean b) {
                return false;
            }
        }, context, Util.getImageSignature(str), ContextCompat.getDrawable(context, jio.cloud.drive.R.drawable.ic_action_account_circle), true, true);
    }

    public OwnerWithBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        binding = OwnerWithBadgeViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.getRoot();
        BadgeDrawable badgeDrawable = new BadgeDrawable(context, context.getResources().getColor(jio.cloud.drive.R.color.typoOther), context.getResources().getColor(jio.cloud.drive.R.color.paletteCall2Out) );
        this.badgeDrawable = badgeDrawable;
        binding.badgeView.setImageDrawable(badgeDrawable);
    }
}
