package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_board_invite} layout.
 */
public final class FragmentBoardInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View r;

  @NonNull
  public final android.view.View o;

  @NonNull
  public final android.view.View n;

  @NonNull
  public final android.widget.TextView c;

  @NonNull
  public final android.view.View p;

  private FragmentBoardInviteBinding(@NonNull LinearLayout rootView, @NonNull android.view.View r, @NonNull android.view.View o, @NonNull android.view.View n, @NonNull android.widget.TextView c, @NonNull android.view.View p) {
    this.rootView = rootView;
    this.r = r;
    this.o = o;
    this.n = n;
    this.c = c;
    this.p = p;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardInviteBinding bind(@NonNull View rootView) {
    return new FragmentBoardInviteBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.r),
        rootView.findViewById(R.id.o),
        rootView.findViewById(R.id.n),
        rootView.findViewById(R.id.c),
        rootView.findViewById(R.id.p));
  }
}
