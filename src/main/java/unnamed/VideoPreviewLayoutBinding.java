/*
 * Binds the views of a video preview layout to typed fields so callers need not look each one up.
 * inflate creates the layout from LayoutIds3.preview_layout_video and hands its root to bind. bind
 * finds eleven child views by resource ID, uses the root itself as both rootView and videoLayout,
 * and builds the binding. Every field is required: bind fails with a NullPointerException naming
 * the first ID it cannot find.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

public final class VideoPreviewLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeFontButton actionStopUpload;

  @NonNull
  public final CardView cardViewParent;

  @NonNull
  public final FrameLayout cribLayoutBottom;

  @NonNull
  public final ShapeFontButton iconPreview;

  @NonNull
  public final ShapeFontButton offlineIconDetailsBoard;

  @NonNull
  public final AMTextView ownerName;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final ShapeFontButton selectedIconBoardDetail;

  @NonNull
  public final ImageView thumbnailPreview;

  @NonNull
  public final FrameLayout uploadProgressBar;

  @NonNull
  public final TextView uploadStatus;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was found
   * before this is called.
   */
  public VideoPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeFontButton actionStopUpload, @NonNull CardView cardViewParent,
      @NonNull FrameLayout cribLayoutBottom, @NonNull ShapeFontButton iconPreview,
      @NonNull ShapeFontButton offlineIconDetailsBoard, @NonNull AMTextView ownerName,
      @NonNull ProgressBar progressStatus, @NonNull ShapeFontButton selectedIconBoardDetail,
      @NonNull ImageView thumbnailPreview, @NonNull FrameLayout uploadProgressBar,
      @NonNull TextView uploadStatus, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.actionStopUpload = actionStopUpload;
    this.cardViewParent = cardViewParent;
    this.cribLayoutBottom = cribLayoutBottom;
    this.iconPreview = iconPreview;
    this.offlineIconDetailsBoard = offlineIconDetailsBoard;
    this.ownerName = ownerName;
    this.progressStatus = progressStatus;
    this.selectedIconBoardDetail = selectedIconBoardDetail;
    this.thumbnailPreview = thumbnailPreview;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadStatus = uploadStatus;
    this.videoLayout = videoLayout;
  }

  /**
   * Returns the top FrameLayout, which is the same object as videoLayout when the binding comes
   * from bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, so the returned view is the layout's own root rather than parent, and
    // bind receives that root.
    View root = inflater.inflate(LayoutIds3.preview_layout_video, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when the labelled block is left early, it still
    // holds the ID of the view that was missing.
    int id;
    // Breaking out of missingId skips the return and falls through to the error below. Lookups run
    // in a fixed order and stop at the first absent view; for example, if card_view_parent is
    // missing, icon_preview and every later ID are never looked up.
    missingId: {
      id = ResourceIds.action_stop_upload;
      // The cast throws ClassCastException if a view with this ID exists but is of another type.
      ShapeFontButton actionStopUpload = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (actionStopUpload == null) {
        break missingId;
      }

      id = ResourceIds.card_view_parent;
      CardView cardViewParent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewParent == null) {
        break missingId;
      }

      id = ResourceIds.crib_layout_bottom;
      FrameLayout cribLayoutBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cribLayoutBottom == null) {
        break missingId;
      }

      id = ResourceIds.icon_preview;
      ShapeFontButton iconPreview = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (iconPreview == null) {
        break missingId;
      }

      id = ResourceIds.offline_icon_details_board;
      ShapeFontButton offlineIconDetailsBoard = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (offlineIconDetailsBoard == null) {
        break missingId;
      }

      id = ResourceIds.owner_name;
      AMTextView ownerName = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = ResourceIds.progress_status;
      ProgressBar progressStatus = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = ResourceIds.selected_icon_board_detail;
      ShapeFontButton selectedIconBoardDetail = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (selectedIconBoardDetail == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail_preview;
      ImageView thumbnailPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPreview == null) {
        break missingId;
      }

      id = ResourceIds.upload_progress_bar;
      FrameLayout uploadProgressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.upload_status;
      TextView uploadStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      // The root doubles as videoLayout, so it is cast rather than looked up; a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout videoLayout = (FrameLayout) rootView;

      return new VideoPreviewLayoutBinding((FrameLayout) rootView, actionStopUpload, cardViewParent,
          cribLayoutBottom, iconPreview, offlineIconDetailsBoard, ownerName, progressStatus,
          selectedIconBoardDetail, thumbnailPreview, uploadProgressBar, uploadStatus, videoLayout);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
