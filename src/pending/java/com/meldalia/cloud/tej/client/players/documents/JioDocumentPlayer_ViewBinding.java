/*
 * Binds the five view fields of JioDocumentPlayer to an inflated document layout and clears them
 * on unbind, which may run only once.
 */
package com.meldalia.cloud.tej.client.players.documents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class JioDocumentPlayer_ViewBinding implements Unbinder {
  private JioDocumentPlayer target;

  @UiThread
  public JioDocumentPlayer_ViewBinding(JioDocumentPlayer target, View source) {
    this.target = target;

    target.mFileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameTextView'", TextView.class);
    // rootView is looked up without a type, so it is kept as a plain View with no cast check; it
    // still throws if the id is missing.
    target.rootView = Utils.findRequiredView(source, R.id.document_root_view, "field 'rootView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageDocumentView, "field 'imageView'", ImageView.class);
    target.mOwnerNameLayout = Utils.findRequiredViewAsType(source, R.id.owner_info_layout, "field 'mOwnerNameLayout'", LinearLayout.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name_textview, "field 'mOwnerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioDocumentPlayer target = this.target;
    // A repeat unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileNameTextView = null;
    target.rootView = null;
    target.imageView = null;
    target.mOwnerNameLayout = null;
    target.mOwnerName = null;
  }
}
