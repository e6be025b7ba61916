package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code conversation_view} layout.
 */
public final class ConversationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView conversationRecyclerView;

  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final android.widget.LinearLayout totalMessageLayout;

  @NonNull
  public final android.widget.TextView totalMessageText;

  private ConversationViewBinding(@NonNull LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView conversationRecyclerView, @NonNull android.widget.LinearLayout toolbarLayout, @NonNull android.widget.LinearLayout totalMessageLayout, @NonNull android.widget.TextView totalMessageText) {
    this.rootView = rootView;
    this.conversationRecyclerView = conversationRecyclerView;
    this.toolbarLayout = toolbarLayout;
    this.totalMessageLayout = totalMessageLayout;
    this.totalMessageText = totalMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationViewBinding bind(@NonNull View rootView) {
    return new ConversationViewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.conversation_recycler_view),
        rootView.findViewById(R.id.toolbar_layout),
        rootView.findViewById(R.id.total_message_layout),
        rootView.findViewById(R.id.total_message_text));
  }
}
