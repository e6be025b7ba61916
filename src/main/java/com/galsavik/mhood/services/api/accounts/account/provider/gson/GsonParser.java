/*
 * Wraps Gson to read JSON into the generic type given at construction, from a string, a stream or
 * a file. Every parse builds a fresh Gson through createGson, which registers CalendarTypeAdapter
 * for both Calendar and GregorianCalendar. Only the file variant reads leniently, catches failures
 * and closes its readers.
 */
package com.galsavik.mhood.services.api.accounts.account.provider.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.galsavik.mhood.libsso.utils.ZLAUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class GsonParser<T> {

	private Type type;

	public GsonParser(Type type) {
		this.type = type;
	}

	public T parse(String json) {
		Gson gson = createGson();
		
		return gson.fromJson(json, type);

	}

	/**
	 * Neither the stream nor the reader is closed here, and the reader uses the platform default
	 * charset. Parse errors reach the caller.
	 */
	public T parse(InputStream is) {
		InputStreamReader ir = null;

		ir = new InputStreamReader(is);
		JsonReader reader = new JsonReader(ir);

		Gson gson = createGson();

		return gson.fromJson(reader, type);

	}

	public T parse(File file) {
		FileReader fr = null;
		JsonReader jr = null;

		T result = null;
		Gson gson = null;
		try {
			fr = new FileReader(file);
			jr = new JsonReader(fr);
			jr.setLenient(true);

			gson = createGson();
			// On any exception the stack trace is logged and null is returned.
			result = gson.fromJson(jr, type);

		} catch (Exception e) {
		    ZLAUtils.printStackTrace(getClass(), e);
		} finally {
			if (jr != null) {
				try {
					jr.close();
				} catch (IOException e) {

				}
			}

			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {

				}
			}

		}

		return result;
	}

	private static Gson createGson() {
		GsonBuilder builder = new GsonBuilder();

		Gson gson = builder
				.registerTypeAdapter(GregorianCalendar.class, new CalendarTypeAdapter())
				.registerTypeAdapter(Calendar.class, new CalendarTypeAdapter()).create();

		return gson;
	}

}
