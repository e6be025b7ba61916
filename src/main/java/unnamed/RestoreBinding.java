/*
 * Binds the views of the restore screen to typed final fields so callers reach them without
 * repeated lookups. inflate builds the layout from LayoutIds3.am_fragment_restore and hands its
 * root to bind. bind looks up each required child by ID and wraps the two included sub-layouts in
 * their own bindings. It then either returns a fully populated instance or throws, naming the
 * first ID that was not found. getRoot returns the same RelativeLayout that bind cast from its
 * argument.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is
 * assigned once in the constructor and never changes.
 */
public final class RestoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Not a raw view but the included time layout wrapped in its own binding, built in bind from the
   * child found under last_restore_time_layout.
   */
  @NonNull
  public final ContactCountViewBinding restoreTimeLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar markerProgress;

  @NonNull
  public final ShapeFontButton pauseIconButton;

  @NonNull
  public final ShapeFontButton pauseButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RelativeLayout restoreCancelLayout;

  @NonNull
  public final LinearLayout restoreEmptyView;

  @NonNull
  public final ListView restoreList;

  @NonNull
  public final LinearLayout restoreProgressLayout;

  /**
   * Also a nested binding, created from the child with ViewIds.toolbar. That ID comes from a
   * different ID class than the other lookups.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  public RestoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactCountViewBinding restoreTimeLayout, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull ProgressBar markerProgress,
      @NonNull ShapeFontButton pauseIconButton, @NonNull ShapeFontButton pauseButton,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText,
      @NonNull RelativeLayout restoreCancelLayout, @NonNull LinearLayout restoreEmptyView,
      @NonNull ListView restoreList, @NonNull LinearLayout restoreProgressLayout,
      @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.restoreTimeLayout = restoreTimeLayout;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.markerProgress = markerProgress;
    this.pauseIconButton = pauseIconButton;
    this.pauseButton = pauseButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.restoreCancelLayout = restoreCancelLayout;
    this.restoreEmptyView = restoreEmptyView;
    this.restoreList = restoreList;
    this.restoreProgressLayout = restoreProgressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // parameters and the add happens explicitly below. Attaching during inflation would make
    // inflate return the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(LayoutIds3.am_fragment_restore, parent, false);
    // When attachToParent is true the caller must pass a parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up. When a lookup fails and control breaks out
    // of the labelled block, the error message names that exact view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with one break
    // instead of nesting every check.
    missingId: {
      id = ResourceIds.last_restore_time_layout;
      View restoreTimeLayout = ViewBindings.findChildViewById(rootView, id);
      // The first lookup is checked by wrapping all the rest in this if. When it fails, control
      // falls out of the block with id still set to last_restore_time_layout.
      if (restoreTimeLayout != null) {
        ContactCountViewBinding binding_restoreTimeLayout = ContactCountViewBinding.bind(restoreTimeLayout);
        id = ResourceIds.loading_progress_view;
        // Each cast assumes the layout declares that ID on a view of the matching class. A
        // mismatch raises ClassCastException rather than the missing-view error.
        ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
          break missingId;
        }

        id = ResourceIds.loading_textView;
        TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (loadingText == null) {
          break missingId;
        }

        id = ResourceIds.marker_progress;
        ProgressBar markerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (markerProgress == null) {
          break missingId;
        }

        id = ResourceIds.pause_button_icon_restore;
        ShapeFontButton pauseIconButton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
        if (pauseIconButton == null) {
          break missingId;
        }

        id = ResourceIds.pause_button_restore;
        ShapeFontButton pauseButton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
        if (pauseButton == null) {
          break missingId;
        }

        id = ResourceIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = ResourceIds.progressText;
        TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
          break missingId;
        }

        id = ResourceIds.restore_cancel_layout;
        RelativeLayout restoreCancelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (restoreCancelLayout == null) {
          break missingId;
        }

        id = ResourceIds.restore_empty_view;
        LinearLayout restoreEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (restoreEmptyView == null) {
          break missingId;
        }

        id = ResourceIds.restore_list;
        ListView restoreList = (ListView) ViewBindings.findChildViewById(rootView, id);
        if (restoreList == null) {
          break missingId;
        }

        id = ResourceIds.restore_progress_layout;
        LinearLayout restoreProgressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (restoreProgressLayout == null) {
          break missingId;
        }

        id = ViewIds.toolbar;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        // The toolbar is bound only after its own null check, so a missing toolbar is reported
        // under ViewIds.toolbar rather than being passed on as null.
        ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

        // Casting rootView to RelativeLayout requires the inflated layout's root to be of that
        // type.
        return new RestoreBinding((RelativeLayout) rootView, binding_restoreTimeLayout,
            loadingProgress, loadingText, markerProgress, pauseIconButton, pauseButton, progressBar,
            progressText, restoreCancelLayout, restoreEmptyView, restoreList,
            restoreProgressLayout, binding_toolbar);
      }
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message. For example, if markerProgress is missing, id was last set to
    // marker_progress, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
