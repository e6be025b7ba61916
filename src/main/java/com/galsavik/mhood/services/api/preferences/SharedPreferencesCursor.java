/*
 * Read-only cursor over a map of preference values, with one row per key and two columns: key at
 * index 0 and value at index 1. The key array fixes row order once at construction. Each getter
 * maps the current row position to a key and reads its value from the map, converting through the
 * value's string form for the numeric types.
 */
package com.galsavik.mhood.services.api.preferences;

import android.database.AbstractCursor;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesCursor extends AbstractCursor {

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";

    private String[] keys;
    private Map<String, ?> data;

    public SharedPreferencesCursor(Map<String, ?> data) {
        this.data = data;
        Set<String> set = this.data.keySet();
        // Row order is whatever the map's key set yields here; later changes to the map's keys are
        // not reflected in this array.
        this.keys = set.toArray(new String[this.data.size()]);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public String[] getColumnNames() {
        return data == null ? new String[0] : new String[] {
                COLUMN_KEY, COLUMN_VALUE
        };
    }
    
    @Override
    public String getString(int column) {
        // checkPosition from AbstractCursor throws when the cursor is before the first or after
        // the last row; any column other than 0 or 1 returns null.
        checkPosition();
        int pos = getPosition();
        String str = null;
        switch (column) {
        case 0:
            str = keys[pos];
            break;
        case 1:
            str = data.get((keys[pos])).toString();
        }
        return str;
    }
    
    @Override
    public short getShort(int column) {
        checkPosition();
        switch (column) {
        case 1:
            // Numeric getters accept only the value column and parse its string form: a stored
            // Integer 42 reads as "42" and then 42, while a Boolean reads as "true" and makes the
            // parse throw NumberFormatException.
            return Short.valueOf(getString(column));
        default:
            throw new IllegalArgumentException("Invalid column parameter: " + column);
        }
    }

    @Override
    public int getInt(int column) {
        checkPosition();
        switch (column) {
        case 1:
            return Integer.valueOf(getString(column));
        default:
            throw new IllegalArgumentException("Invalid column parameter: " + column);
        }
    }

    @Override
    public long getLong(int column) {
        checkPosition();
        switch (column) {
        case 1:
            return Long.valueOf(getString(column));
        default:
            throw new IllegalArgumentException("Invalid column parameter: " + column);
        }
    }

    @Override
    public float getFloat(int column) {
        checkPosition();
        switch (column) {
        case 1:
            return Float.valueOf(getString(column));
        default:
            throw new IllegalArgumentException("Invalid column parameter: " + column);
        }
    }

    @Override
    public double getDouble(int column) {
        checkPosition();
        switch (column) {
        case 1:
            return Double.valueOf(getString(column));
        default:
            throw new IllegalArgumentException("Invalid column parameter: " + column);
        }
    }
    
    /**
     * Only the value column can report null; the key column and any other index report false.
     */
    @Override
    public boolean isNull(int column) {
        checkPosition();
        boolean isNull = false;
        int pos = getPosition();
        switch (column) {
        case 1:
            isNull = (data.get(keys[pos])) == null;
            break;
        }
        return isNull;
    }
}
