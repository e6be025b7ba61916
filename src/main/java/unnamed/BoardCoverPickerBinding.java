package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code board_cover_picker} layout.
 */
public final class BoardCoverPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Header header;

  @NonNull
  public final android.widget.LinearLayout noFilesLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private BoardCoverPickerBinding(@NonNull LinearLayout rootView, @NonNull Header header, @NonNull android.widget.LinearLayout noFilesLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.noFilesLayout = noFilesLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardCoverPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardCoverPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_cover_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardCoverPickerBinding bind(@NonNull View rootView) {
    return new BoardCoverPickerBinding((LinearLayout) rootView,
        new Header(rootView.findViewById(R.id.title), rootView.findViewById(R.id.back_button)),
        rootView.findViewById(R.id.no_files_layout),
        rootView.findViewById(R.id.recycler_view));
  }

  /** The picker's header: its title and back button. */
  public static final class Header {
    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.view.View backButton;

    Header(@NonNull android.widget.TextView title, @NonNull android.view.View backButton) {
      this.title = title;
      this.backButton = backButton;
    }
  }
}
