/*
 * Binds the merge_duplicate_suggestion_fragment layout into typed references, one of which is a
 * nested binding for the toolbar subtree. inflate builds the tree and passes its root to bind.
 * bind resolves the six ids in order, wraps the toolbar view with ToolbarBinding3.bind, and throws
 * a NullPointerException naming the first id that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldalia.cloud.tej.amiko.customui.AMButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DuplicateSuggestionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final AMButton mergeButton;

  @NonNull
  public final CardView mergeButtonPanel;

  @NonNull
  public final RelativeLayout mergeDetailContainer;

  @NonNull
  public final RecyclerView mergeSuggestionList;

  /**
   * Held as a nested binding rather than a View, so the toolbar's inner views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding3 toolbar;

  public DuplicateSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyView, @NonNull AMButton mergeButton,
      @NonNull CardView mergeButtonPanel, @NonNull RelativeLayout mergeDetailContainer,
      @NonNull RecyclerView mergeSuggestionList, @NonNull ToolbarBinding3 toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.mergeButton = mergeButton;
    this.mergeButtonPanel = mergeButtonPanel;
    this.mergeDetailContainer = mergeDetailContainer;
    this.mergeSuggestionList = mergeSuggestionList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches, so the returned binding's root is always the inflated layout.
   */
  @NonNull
  public static DuplicateSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_duplicate_suggestion_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuplicateSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.merge_button;
      AMButton mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
        break missingId;
      }

      id = R.id.merge_button_panel;
      CardView mergeButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (mergeButtonPanel == null) {
        break missingId;
      }

      id = R.id.merge_detail_container;
      RelativeLayout mergeDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (mergeDetailContainer == null) {
        break missingId;
      }

      id = R.id.merge_suggestion_list;
      RecyclerView mergeSuggestionList = ViewBindings.findChildViewById(rootView, id);
      if (mergeSuggestionList == null) {
        break missingId;
      }

      // Only the toolbar's presence is checked here; ToolbarBinding3.bind then resolves its inner
      // views, and any exception it throws propagates out of this method.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      // The cast requires the given root to be a RelativeLayout, or ClassCastException is thrown.
      return new DuplicateSuggestionBinding((RelativeLayout) rootView, emptyView, mergeButton,
          mergeButtonPanel, mergeDetailContainer, mergeSuggestionList, binding_toolbar);
    }
    // Reached only through a break, so id is the first of the six ids that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
