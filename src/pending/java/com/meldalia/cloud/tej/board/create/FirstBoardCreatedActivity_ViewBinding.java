/*
 * Binds a FirstBoardCreatedActivity to the views under a root view. Eleven view lookups fill the
 * activity's fields. Six upload entries (gallery, BrateRia, scanner, camera, video, other) each
 * get a click listener that calls the matching no-argument activity method. The six private View
 * fields exist only so unbind can detach those listeners. unbind nulls every field it filled,
 * detaches every listener and then refuses a second call.
 */
package com.meldalia.cloud.tej.board.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class FirstBoardCreatedActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind tells that it
   * already ran.
   */
  private FirstBoardCreatedActivity target;

  private View uploadGalleryView;

  private View uploadBrateRiaView;

  private View uploadScannerView;

  private View uploadCameraView;

  private View uploadVideoView;

  private View uploadOtherView;

  /**
   * Must be called on the UI thread. A missing required id makes the Butter Knife lookup throw,
   * and the quoted description names the field or method involved; lookups after that point do not
   * run.
   */
  @UiThread
  public FirstBoardCreatedActivity_ViewBinding(final FirstBoardCreatedActivity target,
      View source) {
    this.target = target;

    View view;
    target._frmContainer = Utils.findRequiredViewAsType(source, R.id.container_frame_layout, "field '_frmContainer'", FrameLayout.class);
    target._imgFabButtonBackground = Utils.findRequiredViewAsType(source, R.id.fab_button_background, "field '_imgFabButtonBackground'", ImageView.class);
    // This is the only optional lookup here: if the layout has no such id, _btnBoardUpload is left
    // null instead of failing, so code using it must check for null.
    target._btnBoardUpload = Utils.findOptionalViewAsType(source, R.id.btn_board_upload_floating_add, "field '_btnBoardUpload'", FloatingActionButton.class);
    target._txtLater = Utils.findRequiredViewAsType(source, R.id.later_label, "field '_txtLater'", TextView.class);
    target._txtHeading = Utils.findRequiredViewAsType(source, R.id.well_done_textView, "field '_txtHeading'", TextView.class);
    target._txtBoardCreated = Utils.findRequiredViewAsType(source, R.id.first_board_created_text_textView, "field '_txtBoardCreated'", TextView.class);
    target._imgViewWellDone = Utils.findRequiredViewAsType(source, R.id.well_done_image_view, "field '_imgViewWellDone'", ImageView.class);
    target._imgViewBackground = Utils.findRequiredViewAsType(source, R.id.image_view_background_upload, "field '_imgViewBackground'", ImageView.class);
    target._lytContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field '_lytContentLayout'", RelativeLayout.class);
    target._frmUploadMenu = Utils.findRequiredViewAsType(source, R.id.upload_menu_layout, "field '_frmUploadMenu'", FrameLayout.class);
    target._lytLaterText = Utils.findRequiredViewAsType(source, R.id.later_text_layout, "field '_lytLaterText'", RelativeLayout.class);
    // Clicks pass through DebouncingOnClickListener, which drops a repeat click that arrives
    // before the previous one is handled; the clicked view is not passed on because
    // uploadGalleryClick takes no argument.
    view = Utils.findRequiredView(source, R.id.upload_gallery, "method 'uploadGalleryClick'");
    uploadGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadGalleryClick();
      }
    });
    // The remaining five upload entries follow the same pattern, and each view is stored so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.upload_brateria, "method 'uploadFromBrateRia'");
    uploadBrateRiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadFromBrateRia();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_scanner, "method 'uploadFromScanner'");
    uploadScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadFromScanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_camera, "method 'uploadFromCamera'");
    uploadCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadFromCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video, "method 'uploadVideo'");
    uploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_other, "method 'uploadFromOthers'");
    uploadOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadFromOthers();
      }
    });
  }

  /**
   * Clears this.target before touching anything else, so a second call throws instead of nulling
   * the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FirstBoardCreatedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._frmContainer = null;
    target._imgFabButtonBackground = null;
    target._btnBoardUpload = null;
    target._txtLater = null;
    target._txtHeading = null;
    target._txtBoardCreated = null;
    target._imgViewWellDone = null;
    target._imgViewBackground = null;
    target._lytContentLayout = null;
    target._frmUploadMenu = null;
    target._lytLaterText = null;

    // Each listener must be detached because every anonymous listener captures the activity; if
    // left in place, a view that outlives the activity would keep it in memory.
    uploadGalleryView.setOnClickListener(null);
    uploadGalleryView = null;
    uploadBrateRiaView.setOnClickListener(null);
    uploadBrateRiaView = null;
    uploadScannerView.setOnClickListener(null);
    uploadScannerView = null;
    uploadCameraView.setOnClickListener(null);
    uploadCameraView = null;
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    uploadOtherView.setOnClickListener(null);
    uploadOtherView = null;
  }
}
