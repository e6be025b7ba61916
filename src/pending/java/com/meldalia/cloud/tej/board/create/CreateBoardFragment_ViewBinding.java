/*
 * Binds a CreateBoardFragment to views found under a given root view. The constructor looks up
 * four views by resource id and stores them in the fragment's fields, then sends clicks on the
 * QR-code label to the fragment's onScanQRCodeClick. unbind undoes both: it nulls the fields and
 * detaches the listener, and it may run only once per binding, after the constructor.
 */
package com.meldalia.cloud.tej.board.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMEditText;

import jio.cloud.drive.R;

public class CreateBoardFragment_ViewBinding implements Unbinder {
  private CreateBoardFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment itself has no field for
   * this view.
   */
  private View scanQrCodeView;

  @UiThread
  public CreateBoardFragment_ViewBinding(final CreateBoardFragment target, View source) {
    this.target = target;

    View view;
    target.boardName = Utils.findRequiredViewAsType(source, R.id.board_name_layout, "field 'boardName'", AMEditText.class);
    target.noConnectionStatusLayout = Utils.findRequiredViewAsType(source, R.id.lbl_no_connection_create_board, "field 'noConnectionStatusLayout'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.create_board_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDisplayImage = Utils.findRequiredViewAsType(source, R.id.img_for_keyboard, "field 'mDisplayImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_scan_qr_code, "method 'onScanQRCodeClick'");
    scanQrCodeView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScanQRCodeClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boardName = null;
    target.noConnectionStatusLayout = null;
    target.mToolbar = null;
    target.mDisplayImage = null;

    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
  }
}
