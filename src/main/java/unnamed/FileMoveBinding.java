package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_file_move} layout.
 */
public final class FileMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView destinationText;

  @NonNull
  public final android.widget.Button moveHereButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView folderRecyclerView;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.JioSearchView searchView;

  @NonNull
  public final android.widget.Button searchButton;

  @NonNull
  public final android.widget.Button closeButton;

  @NonNull
  public final android.widget.Button createFolderButton;

  @NonNull
  public final android.widget.TextView titleText;

  private FileMoveBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView destinationText, @NonNull android.widget.Button moveHereButton, @NonNull androidx.recyclerview.widget.RecyclerView folderRecyclerView, @NonNull com.meldalia.cloud.tej.client.ui.JioSearchView searchView, @NonNull android.widget.Button searchButton, @NonNull android.widget.Button closeButton, @NonNull android.widget.Button createFolderButton, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.destinationText = destinationText;
    this.moveHereButton = moveHereButton;
    this.folderRecyclerView = folderRecyclerView;
    this.searchView = searchView;
    this.searchButton = searchButton;
    this.closeButton = closeButton;
    this.createFolderButton = createFolderButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMoveBinding bind(@NonNull View rootView) {
    return new FileMoveBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.destination_text),
        rootView.findViewById(R.id.move_here_button),
        rootView.findViewById(R.id.folder_recycler_view),
        rootView.findViewById(R.id.search_view),
        rootView.findViewById(R.id.search_button),
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.create_folder_button),
        rootView.findViewById(R.id.title_text));
  }
}
