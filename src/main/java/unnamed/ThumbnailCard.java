package unnamed;

import android.view.View;

import com.vallelia.jio.jioboardsdk.system.JioBoardFile;

/**
 * A board file's preview card in the board detail lists (image, video, audio, document and the
 * empty-state cards): it shows a file, its upload state, and hands out its root and thumbnail
 * views.
 */
public interface ThumbnailCard {
  View getRootView();

  View getThumbnailView();

  void setData(JioBoardFile file);

  void setUploadStatus(String status, int progress);
}
