/*
 * Binds the views of an `AppSettingFileBackupFragment` layout to that fragment's fields and sends
 * clicks on its clickable views to the fragment's handler methods. The constructor does all
 * lookups and listener wiring in one pass over the `source` view tree. Each view that gets a
 * listener is also kept in a private field of this class. That lets `unbind` remove the listeners
 * after it has nulled the fragment's own fields. Call `unbind` once, when the fragment's views go
 * away; a second call throws.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class AppSettingFileBackupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first `unbind`. `unbind` uses null here as its
   * "already cleared" marker.
   */
  private AppSettingFileBackupFragment target;

  /**
   * These `view*` fields hold the raw clickable views on this side, separate from the fragment's
   * fields. `unbind` can then clear their listeners even after the fragment's fields are nulled.
   */
  private View viewBackupOnOffLayout;

  private View viewPhotosBackup;

  private View viewVideosBackup;

  private View viewContactsBackup;

  private View viewMessageBackup;

  private View viewAudioBackup;

  private View viewDocumentsBackup;

  private View viewBackArrow;

  /**
   * Must run on the UI thread. Every id looked up here must exist in `source` with a compatible
   * type. If one is missing or has the wrong type, an exception is thrown and the fragment is left
   * with only the fields assigned before that point.
   */
  @UiThread
  public AppSettingFileBackupFragment_ViewBinding(final AppSettingFileBackupFragment target,
      View source) {

    this.target = target;

    View view;
    // `findRequiredViewAsType` does the lookup and the cast in one call. The quoted string only
    // names the field in the exception message if the lookup or cast fails.
    target. mFileBackupSwitchButton = Utils.findRequiredViewAsType(source, R.id.backup_on_off_switch_image_btn, "field 'mFileBackupSwitchButton'", SwitchCompat.class);
    // Clickable rows use two steps instead: an untyped lookup, then `castView`. The same raw
    // `View` is stored in `viewBackupOnOffLayout` and given a listener. The message names both the
    // field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.backup_on_off_layout, "field 'mBackupOnOffLayout' and method 'onClickBackupOnOffLayout'");
    target. mBackupOnOffLayout = Utils.castView(view, R.id.backup_on_off_layout, "field 'mBackupOnOffLayout'", LinearLayout.class);
    viewBackupOnOffLayout = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickBackupOnOffLayout(clickedView);
      }
    });

      // Each backup row repeats the same pattern: look up, cast into the fragment field, keep the
      // raw view, and attach a handler that passes on the clicked view.
      view = Utils.findRequiredView(source, R.id.photos_backup, "field 'mPhotosBackup' and method 'onClickPhotosLayout'");
      target. mPhotosBackup = Utils.castView(view, R.id.photos_backup, "field 'mPhotosBackup'", LinearLayout.class);
    viewPhotosBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickPhotosLayout(clickedView);
      }
    });
    // Subtext views only fill a field. They get no listener, so they need no `view*` field here.
    target. mPhotosBackupSubtext = Utils.findRequiredViewAsType(source, R.id.photos_backup_subtext, "field 'mPhotosBackupSubtext'", AMTextView.class);
    view = Utils.findRequiredView(source, R.id.videos_backup, "field 'mVideosBackup' and method 'onClickVideoLayout'");
    target. mVideosBackup = Utils.castView(view, R.id.videos_backup, "field 'mVideosBackup'", LinearLayout.class);
    viewVideosBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickVideoLayout(clickedView);
      }
    });
    target. mVideoBackupSubtext = Utils.findRequiredViewAsType(source, R.id.video_backup_subtext, "field 'mVideoBackupSubtext'", AMTextView.class);
    view = Utils.findRequiredView(source, R.id.contacts_backup, "field 'mContactsBackup' and method 'onClickContactBackupLayout'");
    target. mContactsBackup = Utils.castView(view, R.id.contacts_backup, "field 'mContactsBackup'", LinearLayout.class);
    viewContactsBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickContactBackupLayout(clickedView);
      }
    });
    target. mContactBackupSubtext = Utils.findRequiredViewAsType(source, R.id.contact_backup_subtext, "field 'mContactBackupSubtext'", AMTextView.class);
    view = Utils.findRequiredView(source, R.id.message_backup, "field 'mMessageBackup' and method 'onClickMessageLayout'");
    target. mMessageBackup = Utils.castView(view, R.id.message_backup, "field 'mMessageBackup'", LinearLayout.class);
    viewMessageBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickMessageLayout(clickedView);
      }
    });
    // Unlike the other rows, the message row binds a switch rather than a subtext view.
    target. mMessageBackupOnOffSwitch = Utils.findRequiredViewAsType(source, R.id.message_backup_on_off_switch, "field 'mMessageBackupOnOffSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.audio_backup, "field 'mAudioBackup' and method 'onClickAudioLayout'");
    target. mAudioBackup = Utils.castView(view, R.id.audio_backup, "field 'mAudioBackup'", LinearLayout.class);
    viewAudioBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickAudioLayout(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.documents_backup, "field 'mDocumentsBackup' and method 'onClickDocumentLayout'");
    target. mDocumentsBackup = Utils.castView(view, R.id.documents_backup, "field 'mDocumentsBackup'", LinearLayout.class);
    viewDocumentsBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickDocumentLayout(clickedView);
      }
    });
    // Each lookup is independent of the others, so binding these after the documents row changes
    // nothing about which views are found.
    target. mAudioBackupSubtext = Utils.findRequiredViewAsType(source, R.id.audio_backup_subtext, "field 'mAudioBackupSubtext'", AMTextView.class);
    target. mDocsBackupSubtext = Utils.findRequiredViewAsType(source, R.id.docs_backup_subtext, "field 'mDocsBackupSubtext'", AMTextView.class);
    target. mAutoBackupOnLayout = Utils.findRequiredViewAsType(source, R.id.auto_backup_on_layout, "field 'mAutoBackupOnLayout'", ScrollView.class);
    target. mAutoEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.auto_backup_off_layout, "field 'mAutoEmptyScreenView'", EmptyScreenView.class);
    target. mLastBackupText = Utils.findRequiredViewAsType(source, R.id.last_backup_text, "field 'mLastBackupText'", TextView.class);
    target. mLastBackupValue = Utils.findRequiredViewAsType(source, R.id.last_backup_value, "field 'mLastBackupValue'", TextView.class);
    target. mParentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'mParentContainer'", ViewGroup.class);
    target. mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target. mUploadProgressAnimation = Utils.findRequiredViewAsType(source, R.id.upload_progress_animation, "field 'mUploadProgressAnimation'", ProgressBar.class);
    // The back arrow binds only a handler, with no fragment field. `viewBackArrow` is therefore
    // the only reference this code keeps to it.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickBackArrow(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor: clears the fragment's view fields, then detaches every listener this
   * class attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppSettingFileBackupFragment target = this.target;
    // Guards against a double `unbind`. Null is only ever set just below, so the second call
    // always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment stop referencing views that belong to a view tree being torn
    // down.
    target.mFileBackupSwitchButton = null;
    target.mBackupOnOffLayout = null;
    target.mPhotosBackup = null;
    target.mPhotosBackupSubtext = null;
    target.mVideosBackup = null;
    target.mVideoBackupSubtext = null;
    target.mContactsBackup = null;
    target.mContactBackupSubtext = null;
    target.mMessageBackup = null;
    target.mMessageBackupOnOffSwitch = null;
    target.mAudioBackup = null;
    target.mDocumentsBackup = null;
    target.mAudioBackupSubtext = null;
    target.mDocsBackupSubtext = null;
    target.mAutoBackupOnLayout = null;
    target.mAutoEmptyScreenView = null;
    target.mLastBackupText = null;
    target.mLastBackupValue = null;
    target.mParentContainer = null;
    target.mHeaderText = null;
    target.mUploadProgressAnimation = null;

    // Listeners must be removed through the saved `view*` fields. The fragment fields are already
    // null, and the back arrow never had one. Each listener captures `target`, so leaving it
    // attached would keep the fragment reachable from the views.
    viewBackupOnOffLayout.setOnClickListener(null);
    viewBackupOnOffLayout = null;
    viewPhotosBackup.setOnClickListener(null);
    viewPhotosBackup = null;
    viewVideosBackup.setOnClickListener(null);
    viewVideosBackup = null;
    viewContactsBackup.setOnClickListener(null);
    viewContactsBackup = null;
    viewMessageBackup.setOnClickListener(null);
    viewMessageBackup = null;
    viewAudioBackup.setOnClickListener(null);
    viewAudioBackup = null;
    viewDocumentsBackup.setOnClickListener(null);
    viewDocumentsBackup = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
  }
}
