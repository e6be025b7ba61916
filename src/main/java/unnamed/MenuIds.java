package unnamed;

/**
 * Menu resources the files screens inflate (the PDF viewer's toolbar menu).
 */
public final class MenuIds {
  public static int menu_pdf = R.menu.menu_pdf;
}
