/*
 * Abstract holder of an optional split-install error code and a map of module names, created
 * through a builder that always starts with an empty HashMap; EMPTY is built with nothing else
 * set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;

import java.util.HashMap;
import java.util.Map;

public abstract class SessionState {

  public static final SessionState EMPTY = builder().build();

  /**
   * Returns a new builder holding an empty map.
   */
  public static SessionStateBuilder builder() {
    SessionStateBuilderImpl builder = new SessionStateBuilderImpl();
    builder.setModuleMap(new HashMap<>());
    return builder;
  }

  @Nullable
  @SplitInstallErrorCode
  public abstract Integer getErrorCode();

  public abstract Map getModuleNames();
}
