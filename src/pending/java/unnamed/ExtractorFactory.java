package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.analytics.PlayerId;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Factory for creating {@link MediaChunkExtractor extractors}.
 */
@UnstableApi
public interface ExtractorFactory {

  /** Default implementation of {@link ExtractorFactory}. */
  ExtractorFactory DEFAULT = new DefaultExtractorFactory();

  /**
   * Creates a {@link MediaChunkExtractor}.
   *
   * @param uri The URI of the media to extract.
   * @param format The container format.
   * @param muxedCaptionFormats List of muxed caption formats.
   * @param playerId The {@link PlayerId} of the player using this extractor factory.
   * @throws IOException If creating the extractor fails.
   */
  MediaChunkExtractor create(
      Uri uri,
      androidx.media3.common.f format,
      @Nullable List<androidx.media3.common.f> muxedCaptionFormats,
      ChunkDataReader dataReader,
      Map<String, List<String>> responseHeadersProvider,
      SampleSink output,
      PlayerId playerId)
      throws IOException;
}
