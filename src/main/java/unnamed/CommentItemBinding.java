package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code comment_item} layout.
 */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView commentsProfileIcon;

  @NonNull
  public final android.widget.TextView commentsItemUsernameTv;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton commentsItemRetryIcon;

  @NonNull
  public final android.widget.TextView commentsItemTimeTv;

  @NonNull
  public final android.widget.TextView commentsItemCommentTv;

  @NonNull
  public final android.widget.TextView commentsItemStatus;

  @NonNull
  public final android.widget.RelativeLayout commentItemContainerRl;

  @NonNull
  public final com.meldalia.cloud.tej.amiko.customui.AMTextView txtDefaultIcon;

  @NonNull
  public final android.view.View resources;

  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView commentsProfileIcon, @NonNull android.widget.TextView commentsItemUsernameTv, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton commentsItemRetryIcon, @NonNull android.widget.TextView commentsItemTimeTv, @NonNull android.widget.TextView commentsItemCommentTv, @NonNull android.widget.TextView commentsItemStatus, @NonNull android.widget.RelativeLayout commentItemContainerRl, @NonNull com.meldalia.cloud.tej.amiko.customui.AMTextView txtDefaultIcon, @NonNull android.view.View resources) {
    this.rootView = rootView;
    this.commentsProfileIcon = commentsProfileIcon;
    this.commentsItemUsernameTv = commentsItemUsernameTv;
    this.commentsItemRetryIcon = commentsItemRetryIcon;
    this.commentsItemTimeTv = commentsItemTimeTv;
    this.commentsItemCommentTv = commentsItemCommentTv;
    this.commentsItemStatus = commentsItemStatus;
    this.commentItemContainerRl = commentItemContainerRl;
    this.txtDefaultIcon = txtDefaultIcon;
    this.resources = resources;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    return new CommentItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.comments_profile_icon),
        rootView.findViewById(R.id.comments_item_username_tv),
        rootView.findViewById(R.id.comments_item_retry_icon),
        rootView.findViewById(R.id.comments_item_time_tv),
        rootView.findViewById(R.id.comments_item_comment_tv),
        rootView.findViewById(R.id.comments_item_status),
        rootView.findViewById(R.id.comment_item_container_rl),
        rootView.findViewById(R.id.txt_default_icon),
        rootView.findViewById(R.id.resources));
  }
}
