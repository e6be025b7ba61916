/*
 * Holds typed references to the views of the am_cab_fragment_recycler layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes its root to bind. bind looks up each
 * required child by id in a fixed order. For the five included sub-layouts, it wraps the found
 * view in that sub-layout's own binding class. The first lookup that returns null stops the search
 * and throws a NullPointerException naming the missing resource. An instance keeps no state beyond
 * its public final fields, which callers read directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.meldalia.cloud.tej.client.ui.TejSwipeRefreshLayout;
import com.simplecityapps.recyclerview_fastscroll.simplefasrscroll.SimpleFastScrollRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CabFragmentBinding implements ViewBinding {
  /**
   * Layout root. It is the same object as parentLayout, because bind passes the root view for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final EmptyScreenView emptyView;

  /**
   * Binding of the sub-layout found at cab_am_container, not the raw view. That sub-layout's own
   * children have already been resolved by ContactsBoardBinding.bind.
   */
  @NonNull
  public final ContactsBoardBinding cabContainer;

  @NonNull
  public final SimpleFastScrollRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout recyclerParent;

  /**
   * Alias of root, obtained by casting the root view rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final FloatingBarBinding floatingBar;

  @NonNull
  public final BackupProgressBinding containerBinding;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final BackupBannerBinding lastBackupBinding;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TejSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolbarBinding2 toolbarBinding;

  /**
   * Stores the given views without checking them. Only bind verifies that each direct lookup
   * succeeded, so direct callers must supply non-null views in exactly this parameter order.
   */
  public CabFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout progressBarLayout, @NonNull FloatingActionButton floatingButton,
      @NonNull EmptyScreenView emptyView, @NonNull ContactsBoardBinding cabContainer,
      @NonNull SimpleFastScrollRecyclerView recyclerView,
      @NonNull RelativeLayout recyclerParent, @NonNull RelativeLayout parentLayout,
      @NonNull FloatingBarBinding floatingBar, @NonNull BackupProgressBinding containerBinding,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout emptyContainer,
      @NonNull BackupBannerBinding lastBackupBinding, @NonNull TextView loadingText,
      @NonNull AppBarLayout appBar, @NonNull View dividerView,
      @NonNull TejSwipeRefreshLayout swipeRefresh, @NonNull ToolbarBinding2 toolbarBinding) {
    this.root = rootView;
    this.progressBarLayout = progressBarLayout;
    this.floatingButton = floatingButton;
    this.emptyView = emptyView;
    this.cabContainer = cabContainer;
    this.recyclerView = recyclerView;
    this.recyclerParent = recyclerParent;
    this.parentLayout = parentLayout;
    this.floatingBar = floatingBar;
    this.containerBinding = containerBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyContainer = emptyContainer;
    this.lastBackupBinding = lastBackupBinding;
    this.loadingText = loadingText;
    this.appBar = appBar;
    this.dividerView = dividerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent. The
    // parent is still used to build the root's layout params. Attaching, if requested, is done by
    // hand on the next line.
    View root = inflater.inflate(R.layout.am_cab_fragment_recycler, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabFragmentBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be reported by name
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the return and falls
    // through to the throw below, with id still holding the resource that was not found.
    missingId: {
      id = R.id.am_backup_progress_bar_layout;
      // The cast runs before the null check. A null result casts without error, but a view of
      // another type under this id throws ClassCastException.
      FrameLayout progressBarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.backup_cab_floating;
      FloatingActionButton floatingButton =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.backup_off_layout;
      EmptyScreenView emptyView = (EmptyScreenView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.cab_am_container;
      // Included sub-layouts are looked up as plain Views and then handed to their binding class.
      // That class's bind can fail in turn if one of the sub-layout's own children is missing.
      View cabContainer = ViewBindings.findChildViewById(rootView, id);
      if (cabContainer == null) {
        break missingId;
      }
      ContactsBoardBinding binding_cabContainer = ContactsBoardBinding.bind(cabContainer);

      id = R.id.cab_contact_list_recycler;
      SimpleFastScrollRecyclerView recyclerView =
          (SimpleFastScrollRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cab_contact_list_recycler_parent;
      RelativeLayout recyclerParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (recyclerParent == null) {
        break missingId;
      }

      // The root is taken by cast, not by id lookup. A layout root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.cab_floating_bar;
      View cabFloatingBar = ViewBindings.findChildViewById(rootView, id);
      if (cabFloatingBar == null) {
        break missingId;
      }
      FloatingBarBinding binding_cabFloatingBar = FloatingBarBinding.bind(cabFloatingBar);

      id = R.id.container_layout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      BackupProgressBinding binding_containerLayout = BackupProgressBinding.bind(containerLayout);

      id = R.id.cordinator_layout;
      CoordinatorLayout cordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (cordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cab_empty_layout;
      LinearLayout fragmentCabEmptyLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabEmptyLayout == null) {
        break missingId;
      }

      id = R.id.last_backup_time_layout;
      View lastBackupTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastBackupTimeLayout == null) {
        break missingId;
      }
      BackupBannerBinding binding_lastBackupTimeLayout = BackupBannerBinding.bind(lastBackupTimeLayout);

      id = R.id.loading_textView_recycler;
      TextView loadingTextviewRecycler = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingTextviewRecycler == null) {
        break missingId;
      }

      id = R.id.main_appbar_files;
      AppBarLayout mainAppbarFiles = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainAppbarFiles == null) {
        break missingId;
      }

      id = R.id.recycler_divider;
      View recyclerDivider = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDivider == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout_container;
      TejSwipeRefreshLayout swipeRefreshLayoutContainer =
          (TejSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      // parentLayout is passed twice, filling both the rootView and parentLayout parameters. The
      // other arguments map one to one onto the remaining constructor parameters in order.
      return new CabFragmentBinding(parentLayout, progressBarLayout, floatingButton, emptyView,
          binding_cabContainer, recyclerView, recyclerParent, parentLayout, binding_cabFloatingBar,
          binding_containerLayout, cordinatorLayout, fragmentCabEmptyLayout,
          binding_lastBackupTimeLayout, loadingTextviewRecycler, mainAppbarFiles, recyclerDivider,
          swipeRefreshLayoutContainer, binding_toolbar);
    }
    // Turns the numeric id of the first missing view into its resource name for the message. For
    // example, if the recycler lookup fails, id holds R.id.cab_contact_list_recycler, and that
    // full resource name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
