/*
 * Holds one picked media entry as public mutable fields: id, name, path, size, type, time, storage
 * location and thumbnail. Its natural order sorts items by time.
 */
package com.meldalia.cloud.tej.client.picker.bean;

import com.meldalia.cloud.tej.client.picker.common.LocationType;
import com.meldalia.cloud.tej.client.picker.common.MediaType;

public class MediaItem implements Comparable<MediaItem> {
    public long id;
    public String name;
    public String path;
    public long sizeInBytes;
    public MediaType type;
    public long time;
    public LocationType location;
    public String thumb;

    public MediaItem() {
    }

    public MediaItem(long id, MediaType type, LocationType location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    // Newest items first
    @Override
    public int compareTo(MediaItem mediaItem) {
        // Example: with times 200 and 100, the item at 200 compares as -1 and sorts first. Equal
        // times give 0.
        if (this.time < mediaItem.time) {
            return 1;
        } else if (this.time > mediaItem.time) {
            return -1;
        } else {
            return 0;
        }
    }
}
