/*
 * Passes each received intent to IntentHelper.handleIntent with null as its first argument,
 * ignoring the configuration entry.
 */
package unnamed;

import android.content.Intent;

public final class PushIntentListener implements ReceiverRegistry.IntentCallback {
    public PushIntentListener(ConfigStore.ConfigEntry configEntry) {
    }

    @Override
    public final void onIntent(Intent intent) {
        IntentHelper.handleIntent(null, intent);
    }
}
