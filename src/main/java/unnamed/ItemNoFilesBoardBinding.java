/*
 * Binds the icon, title, subtitle, inner layout and button of the empty-board item layout,
 * together with its RelativeLayout root. As in the other bindings, inflate inflates detached,
 * attaches only when asked, and then calls bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first id that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNoFilesBoardBinding implements ViewBinding {

  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView noFilesBoardIcon;

  /**
   * Looked up by its own id among the root's descendants, so unlike the root layout it is a
   * separate view.
   */
  @NonNull public final RelativeLayout noFilesBoardLayout;

  @NonNull public final TextView noFilesBoardSubtitle;

  @NonNull public final TextView noFilesBoardTitle;

  @NonNull public final ShapeFontButton offlineIconDetailsBoard;

  public ItemNoFilesBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView noFilesBoardIcon, @NonNull RelativeLayout noFilesBoardLayout,
      @NonNull TextView noFilesBoardSubtitle, @NonNull TextView noFilesBoardTitle,
      @NonNull ShapeFontButton offlineIconDetailsBoard) {
    this.rootView = rootView;
    this.noFilesBoardIcon = noFilesBoardIcon;
    this.noFilesBoardLayout = noFilesBoardLayout;
    this.noFilesBoardSubtitle = noFilesBoardSubtitle;
    this.noFilesBoardTitle = noFilesBoardTitle;
    this.offlineIconDetailsBoard = offlineIconDetailsBoard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoFilesBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the item root that bind expects; attaching
    // happens below only when requested.
    View root = inflater.inflate(LayoutIds3.item_no_files_board_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoFilesBoardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // first missing view's id for the error message.
    missingId: {
      id = ResourceIds.no_files_board_icon;
      ImageView noFilesBoardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noFilesBoardIcon == null) {
        break missingId;
      }

      id = ResourceIds.no_files_board_layout;
      RelativeLayout noFilesBoardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noFilesBoardLayout == null) {
        break missingId;
      }

      id = ResourceIds.no_files_board_subtitle;
      TextView noFilesBoardSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noFilesBoardSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.no_files_board_title;
      TextView noFilesBoardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noFilesBoardTitle == null) {
        break missingId;
      }

      id = ResourceIds.offline_icon_details_board;
      ShapeFontButton offlineIconDetailsBoard = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (offlineIconDetailsBoard == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new ItemNoFilesBoardBinding((RelativeLayout) rootView, noFilesBoardIcon,
          noFilesBoardLayout, noFilesBoardSubtitle, noFilesBoardTitle, offlineIconDetailsBoard);
    }
    // The message carries the resource name instead of the raw integer; for example, a layout
    // lacking the title view fails here with no_files_board_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
