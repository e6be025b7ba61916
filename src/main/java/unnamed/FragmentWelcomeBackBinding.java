package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_welcome_back} layout.
 */
public final class FragmentWelcomeBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvMissedYou;

  @NonNull
  public final android.widget.TextView tvStorageConsumed;

  @NonNull
  public final android.widget.TextView tvContinue;

  @NonNull
  public final android.widget.TextView tvNotYourAccount;

  @NonNull
  public final android.widget.TextView tvDontWorry;

  @NonNull
  public final android.widget.TextView tvVerifyEmail;

  @NonNull
  public final android.widget.TextView tvLetsGo;

  @NonNull
  public final android.widget.LinearLayout welcomeLayout;

  @NonNull
  public final android.widget.TextView tvWelcome;

  @NonNull
  public final android.widget.TextView tvTotalStorage;

  @NonNull
  public final android.widget.TextView tvStorageOf;

  @NonNull
  public final android.widget.TextView tvStorage;

  @NonNull
  public final android.widget.ProgressBar progressStorage;

  @NonNull
  public final android.widget.TextView tvUsedStorage;

  private FragmentWelcomeBackBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView tvMissedYou, @NonNull android.widget.TextView tvStorageConsumed, @NonNull android.widget.TextView tvContinue, @NonNull android.widget.TextView tvNotYourAccount, @NonNull android.widget.TextView tvDontWorry, @NonNull android.widget.TextView tvVerifyEmail, @NonNull android.widget.TextView tvLetsGo, @NonNull android.widget.LinearLayout welcomeLayout, @NonNull android.widget.TextView tvWelcome, @NonNull android.widget.TextView tvTotalStorage, @NonNull android.widget.TextView tvStorageOf, @NonNull android.widget.TextView tvStorage, @NonNull android.widget.ProgressBar progressStorage, @NonNull android.widget.TextView tvUsedStorage) {
    this.rootView = rootView;
    this.tvMissedYou = tvMissedYou;
    this.tvStorageConsumed = tvStorageConsumed;
    this.tvContinue = tvContinue;
    this.tvNotYourAccount = tvNotYourAccount;
    this.tvDontWorry = tvDontWorry;
    this.tvVerifyEmail = tvVerifyEmail;
    this.tvLetsGo = tvLetsGo;
    this.welcomeLayout = welcomeLayout;
    this.tvWelcome = tvWelcome;
    this.tvTotalStorage = tvTotalStorage;
    this.tvStorageOf = tvStorageOf;
    this.tvStorage = tvStorage;
    this.progressStorage = progressStorage;
    this.tvUsedStorage = tvUsedStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBackBinding bind(@NonNull View rootView) {
    return new FragmentWelcomeBackBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_missed_you),
        rootView.findViewById(R.id.tv_storage_consumed),
        rootView.findViewById(R.id.tv_continue),
        rootView.findViewById(R.id.tv_not_your_account),
        rootView.findViewById(R.id.tv_dont_worry),
        rootView.findViewById(R.id.tv_verify_email),
        rootView.findViewById(R.id.tv_lets_go),
        rootView.findViewById(R.id.welcome_layout),
        rootView.findViewById(R.id.tv_welcome),
        rootView.findViewById(R.id.tv_total_storage),
        rootView.findViewById(R.id.tv_storage_of),
        rootView.findViewById(R.id.tv_storage),
        rootView.findViewById(R.id.progress_storage),
        rootView.findViewById(R.id.tv_used_storage));
  }
}
