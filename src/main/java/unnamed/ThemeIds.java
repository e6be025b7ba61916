package unnamed;

/**
 * The dialog theme the waiting dialog is styled with.
 */
public final class ThemeIds {
  public static int DialogTheme = R.style.DialogTheme;
}
