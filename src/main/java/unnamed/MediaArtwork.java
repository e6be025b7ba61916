/*
 * Describes an artwork item by a string key, with an optional type and pixel size. equals and
 * hashCode use only the key, so two instances with the same key but different type or size are
 * equal, and a HashSet keeps just one.
 */
package unnamed;

public class MediaArtwork {
    public String key;
    public enum ArtworkType {Thumb, Video_Poster, Album_Art, Unknown}

    public ArtworkType type;
    public int width;
    public int height;

    /**
     * With this constructor alone, type stays null and width and height stay 0.
     */
    public MediaArtwork(String key) {
        this.key = key;
    }
    public MediaArtwork(String key, ArtworkType type, int width, int height) {
        this(key);
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaArtwork that = (MediaArtwork) o;

        return (getKey() != null) ? getKey().equals(that.getKey()) : that.getKey() == null;

    }

    @Override
    public int hashCode() {
        return (getKey() != null)? getKey().hashCode() : 0;
    }
}
