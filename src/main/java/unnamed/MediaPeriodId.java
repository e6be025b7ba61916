/*
 * Identifies one media period by a period uid plus ad group index, index within that group, window
 * sequence number and next ad group index, with -1 marking a part that is not set. The shorter
 * constructors fill missing parts with -1 and delegate to the five-argument one. All fields are
 * final, and equals and hashCode compare all five parts.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    public MediaPeriodId(Object periodUid) {
        // Example: MediaPeriodId(uid) yields -1 for all four numbers, so isAd() is false.
        this(periodUid, -1L);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        this(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
    }

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public MediaPeriodId(MediaPeriodId mediaPeriodId) {
        this.periodUid = mediaPeriodId.periodUid;
        this.adGroupIndex = mediaPeriodId.adGroupIndex;
        this.adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
        this.windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
        this.nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
    }

    /**
     * Returns this when the uid is equal, so == shows whether anything changed. periodUid must be
     * non-null here and in equals and hashCode, since each calls a method on it.
     */
    public MediaPeriodId withPeriodUid(Object newPeriodUid) {
        return this.periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
    }

    public boolean isAd() {
        // Only adGroupIndex decides; adIndexInAdGroup is not checked.
        return this.adGroupIndex != -1;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MediaPeriodId)) {
            return false;
        } else {
            MediaPeriodId that = (MediaPeriodId)obj;
            return !this.periodUid.equals(that.periodUid) || this.adGroupIndex != that.adGroupIndex || this.adIndexInAdGroup != that.adIndexInAdGroup || this.windowSequenceNumber != that.windowSequenceNumber || this.nextAdGroupIndex != that.nextAdGroupIndex ? false : true;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.periodUid.hashCode();
        result = 31 * result + this.adGroupIndex;
        result = 31 * result + this.adIndexInAdGroup;
        // The cast keeps only the low 32 bits, so 4294967297L and 1L add the same amount, though
        // equals still tells them apart.
        result = 31 * result + (int)this.windowSequenceNumber;
        result = 31 * result + this.nextAdGroupIndex;
        return result;
    }
}
