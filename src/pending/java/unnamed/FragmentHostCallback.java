package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** Callbacks of a host of fragments, backed by a context and a handler. */
public abstract class FragmentHostCallback<E> extends FragmentContainer {

  @Nullable
  public final Activity activity;

  @NonNull
  public final Context context;

  @NonNull
  public final Handler handler;

  public final int windowAnimations;

  /**
   * Each host owns one fragment manager, created with it.
   */
  public final FragmentManager fragmentManager = new HostFragmentManager();

  public FragmentHostCallback(@NonNull FragmentActivity activity) {
    // The activity serves as both activity and context. new Handler() binds to the calling
    // thread's Looper and throws if that thread has none.
    this(activity, activity, new Handler(), 0);
  }

  public FragmentHostCallback(@NonNull Context context, @NonNull Handler handler, int windowAnimations) {
    // activity is set only when the context is an Activity, otherwise it stays null.
    this(context instanceof Activity ? (Activity) context : null, context, handler, windowAnimations);
  }

  public FragmentHostCallback(@Nullable Activity activity, @NonNull Context context, @NonNull Handler handler, int windowAnimations) {
    this.activity = activity;
    // A null context or handler throws NullPointerException with the given message.
    this.context = Preconditions.checkNotNull(context, "context == null");
    this.handler = Preconditions.checkNotNull(handler, "handler == null");
    this.windowAnimations = windowAnimations;
  }

  /**
   * Returns the host object, or null.
   */
  @Nullable
  public abstract E onGetHost();

  /**
   * Returns a {@link LayoutInflater} for the host's context.
   */
  @NonNull
  public LayoutInflater onGetLayoutInflater() {
    return LayoutInflater.from(context);
  }

  /**
   * Prints out a text representation of the host.
   */
  public void onDump(@NonNull String prefix, @Nullable FileDescriptor fd, @NonNull PrintWriter writer,
      @Nullable String[] args) {
    // Default implementation does nothing
  }

  /** Always reports that a view is available. */
  @Override
  public boolean onHasView() {
    return true;
  }

  public void onInvalidateOptionsMenu() {
    // Default implementation does nothing
  }

  /**
   * Starts a new Activity from the provided {@link Fragment}. Only a request code of -1 is supported.
   */
  public void onStartActivityFromFragment(@NonNull Fragment fragment, @NonNull Intent intent, int requestCode,
      @Nullable Bundle options) {
    // -1 means no result is wanted. Any other request code throws before anything starts.
    if (requestCode != -1) {
      throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
    }
    ContextCompat.startActivity(context, intent, options);
  }

  /**
   * Starts a new IntentSender from the provided {@link Fragment}. Only a request code of -1 is supported.
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  public void onStartIntentSenderFromFragment(@NonNull Fragment fragment, @NonNull IntentSender intent,
      int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
      @Nullable Bundle options) throws IntentSender.SendIntentException {
    if (requestCode != -1) {
      throw new IllegalStateException("Starting intent sender with a requestCode requires a FragmentActivity host");
    }
    // activity is null here when the host was built from a non-Activity context.
    ActivityCompat.startIntentSenderForResult(activity, intent, requestCode, fillInIntent, flagsMask, flagsValues,
        extraFlags, options);
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  public void onRequestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
    // Default implementation does nothing
  }

  /** Returns false by default. */
  public boolean onShouldShowRequestPermissionRationale(@NonNull String permission) {
    return false;
  }

  @Override
  @Nullable
  public View findViewById(int id) {
    // This host exposes no views of its own, so every lookup returns null.
    return null;
  }

  @Nullable
  public Activity getActivity() {
    return activity;
  }

  @NonNull
  public Context getContext() {
    return context;
  }

  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public Handler getHandler() {
    return handler;
  }
}
