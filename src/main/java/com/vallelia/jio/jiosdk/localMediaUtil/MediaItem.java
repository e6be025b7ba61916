/*
 * Plain data holder for one piece of local content, with public fields that callers read and write
 * directly. Sorting uses only time, newest first. Equality and hashing use only id and path. So
 * two different items with the same time compare as 0 while staying unequal.
 */
package com.vallelia.jio.jiosdk.localMediaUtil;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A generic class to hold the details of local content
 */
public class MediaItem implements Comparable<MediaItem> {

    public long id;
    public MediaType type;
    public String thumb;
    public long time;
    public long duration;
    public long sizeInBytes;
    public LocationType location;
    public String name;

    public String path;

    public MediaItem() {

    }

    /**
     * Sets only id, type and location; every other field keeps its default (0 or null) until
     * assigned.
     */
    public MediaItem(long id, MediaType type, LocationType location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    @Override
    public int compareTo(MediaItem other) {
        // Compares with < and > instead of subtracting, so large long times cannot overflow. For
        // times 200 and 100, the 200 item gets -1 and sorts first.
        if (this.time < other.time) {
            return 1;
        } else if (this.time > other.time) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        MediaItem that = (MediaItem) obj;

        // Objects.equals lets two items with null paths and the same id count as equal.
        return id == that.id && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, path);
    }

    @NotNull
    @Override
    public String toString() {
        return "MediaItem{" +
                " name='" + name + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", path='" + path + '\'' +
                '}';
    }
}
