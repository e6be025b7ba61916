/*
 * Binds a dialog layout whose root must be a RelativeLayout, holding typed references to its
 * button panel, content areas, name field and three buttons. inflate never lets the inflater
 * attach and may then add the root to parent itself; bind looks up seven children by id and either
 * returns a binding with all of them or throws naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.amiko.customui.AMEditText;
import com.meldalia.cloud.tej.amiko.customui.AlertButton;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Provides access to a type safe view binding for the {@code dialog_add_shared_files_to_folder}
 * layout resource file.
 */
public final class DialogAddSharedFilesToFolderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout content;

  /**
   * Filled from the view with id create_new_folder_strokes, so this field name does not match the
   * id it is bound from.
   */
  @NonNull
  public final ShapeFontButton createNewFolderButton;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final AMEditText nameEditText;

  @NonNull
  public final AlertButton negativeButton;

  @NonNull
  public final JioCustomButton positiveButton;

  public DialogAddSharedFilesToFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout content,
      @NonNull ShapeFontButton createNewFolderButton, @NonNull LinearLayout mainContent,
      @NonNull AMEditText nameEditText, @NonNull AlertButton negativeButton,
      @NonNull JioCustomButton positiveButton) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.content = content;
    this.createNewFolderButton = createNewFolderButton;
    this.mainContent = mainContent;
    this.nameEditText = nameEditText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSharedFilesToFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; passing parent lets it supply layout params, and when
    // attachToParent is true parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds3.dialog_add_shared_files_to_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSharedFilesToFolderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block knows which view was missing; only a full run of all seven
    // lookups reaches the return.
    missingId: {
      id = ResourceIds.buttonPanel;
      // Lookups follow field order; a view found with the right id but a different class fails at
      // this assignment with a ClassCastException rather than a missing-view error.
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = ResourceIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.create_new_folder_strokes;
      ShapeFontButton createNewFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewFolderButton == null) {
        break missingId;
      }

      id = ResourceIds.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = ResourceIds.name_edit_text;
      AMEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = ResourceIds.negativeButton;
      AlertButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ResourceIds.positiveButton;
      JioCustomButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogAddSharedFilesToFolderBinding((RelativeLayout) rootView, buttonPanel,
          content, createNewFolderButton, mainContent, nameEditText, negativeButton,
          positiveButton);
    }
    // For example, if only the name field is missing, id is ResourceIds.name_edit_text here and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
