/*
 * Tracks at most one LocalBroadcastManager receiver per action string, in a map keyed by that
 * action, and forwards each matching Intent to the caller's callback. Each method that takes a
 * context needs it to reach LocalBroadcastManager, and a null context or action makes it return
 * without effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ReceiverRegistry {

  public HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

  public void register(final Context context, final String intent, final IntentCallback callback) {
    if (context == null || intent == null) { return; }

    BroadcastReceiver receiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent received) {
        if (callback != null) { callback.onIntent(received); }
      }
    };
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(intent));

    // Runs after the new receiver is registered but before it is stored, so it removes and
    // unregisters only the previous receiver for this action, if there is one.
    unregister(context, intent);
    receivers.put(intent, receiver);
  }

  // Overwrites current registered receiver for given intent action
  public void registerReplacing(final Context context, final String intent, final IntentCallback callback) {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent received) {
        if (callback != null) { callback.onIntent(received); }
        // Makes the receiver one-shot: after the first delivery it unregisters whatever the map
        // holds for this action.
        unregister(context, intent);
      }
    };

    if (context == null || intent == null) { return; }

    if (isRegistered(intent)) { unregister(context, intent); }

    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(intent));
    receivers.put(intent, receiver);
  }

  public boolean isRegistered(String intent) {
    return receivers.get(intent) != null;
  }

  public void unregister(Context context, String intent) {
    if (context == null || intent == null) { return; }

    BroadcastReceiver receiver = receivers.remove(intent);
    if (receiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
  }

  public void unregisterAll(Context context) {
    if (context == null) { return; }

    for (BroadcastReceiver receiver : receivers.values()) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
    receivers.clear();
  }

  public interface IntentCallback {
    public void onIntent(Intent intent);
  }

}
