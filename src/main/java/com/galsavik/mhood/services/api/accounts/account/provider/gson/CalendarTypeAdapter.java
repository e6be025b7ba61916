/*
 * Gson deserializer that turns a JSON string into a Calendar by trying three SimpleDateFormat
 * patterns in turn: date-time with milliseconds, date-time without, then month/day/year. The first
 * pattern that parses sets the time on a new default-zone Calendar, and null is returned if none
 * parses. The single formatter is shared across calls, and its pattern is reset at the start of
 * every call.
 */
package com.galsavik.mhood.services.api.accounts.account.provider.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarTypeAdapter implements JsonDeserializer<Calendar> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat();

    @Override
    public Calendar deserialize(JsonElement json, Type type,
            JsonDeserializationContext context) {
        Calendar calendar = null;
        dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            Date date = dateFormat.parse(json.getAsString());
            calendar = Calendar.getInstance();
            calendar.setTime(date);

        } catch (ParseException e) {

            dateFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = dateFormat.parse(json.getAsString());
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } catch (ParseException ex) {

                dateFormat.applyPattern("M/dd/yyyy");
                try {
                    Date date = dateFormat.parse(json.getAsString());
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);

                } catch (ParseException exe) {

                }
            }
        }

        // Null here means all three patterns failed, since the last ParseException is swallowed.
        return calendar;
    }

}
