package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Takes one part ("user" or "ad") of the data another app sent.
 */
public interface DataHandler {
    void handleData(Context context, JSONObject data);
}
