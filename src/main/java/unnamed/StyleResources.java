package unnamed;

/**
 * The dialog theme that the AM alert dialogs are built with.
 */
public final class StyleResources {
  public static int Dialog = R.style.DialogStyle;
}
