/*
 * Holds final references to a RelativeLayout root and six child views: two layouts, a
 * LimitedEditText and three text views. inflate builds the view tree from
 * LayoutIds3.dialog_add_shared_files_to_board, adds it to the parent only when asked, and always
 * hands the root to bind. bind looks up each child by ID in a fixed order and either returns a
 * complete binding or throws naming the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.util.LimitedEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAddSharedFilesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LimitedEditText editTxtBoardTitle;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleCreateBoard;

  public DialogAddSharedFilesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull LimitedEditText editTxtBoardTitle, @NonNull LinearLayout mainContent,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView titleCreateBoard) {
    this.rootView = rootView;
    this.content = content;
    this.editTxtBoardTitle = editTxtBoardTitle;
    this.mainContent = mainContent;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleCreateBoard = titleCreateBoard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSharedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent. A non-null parent is still used to build that root's layout params, and the
    // root is then attached by hand below.
    View root = inflater.inflate(LayoutIds3.dialog_add_shared_files_to_board, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSharedFilesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both content and
    // positiveButton were absent, the exception would name only content's ID.
    missingId: {
      id = ViewIds.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.edit_txt_board_title;
      LimitedEditText editTxtBoardTitle = (LimitedEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTxtBoardTitle == null) {
        break missingId;
      }

      id = ResourceIds.mainContent;
      LinearLayout mainContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = ViewIds.negativeButton;
      TextView negativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.positiveButton;
      TextView positiveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ResourceIds.title_create_board;
      TextView titleCreateBoard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCreateBoard == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout.
      return new DialogAddSharedFilesBinding((RelativeLayout) rootView, content, editTxtBoardTitle,
          mainContent, negativeButton, positiveButton, titleCreateBoard);
    }
    // id still holds the ID whose lookup failed, and it is converted to a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
