package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

/**
 * A source that supports seeking via seek map.
 */
public interface SeekableSource {
    /**
     * Returns the seek map of this source or {@code null} if there is none.
     */
    @Nullable
    SeekMap getSeekMap();

    /**
     * Seek input to given position.
     */
    void seek(long position);

    /**
     * Reads data from the provided {@link ExtractorInput}.
     *
     * @param input The {@link ExtractorInput} from which to read data.
     * @throws IOException If an error occurs reading from the input.
     */
    long read(ExtractorInput input) throws IOException;
}
