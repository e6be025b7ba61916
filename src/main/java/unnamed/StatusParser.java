package unnamed;

import com.google.gson.Gson;

/**
 * Reads a status reply posted by a web page into its payload class.
 */
public class StatusParser {
	public <T> T parse(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}
}
