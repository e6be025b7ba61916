package unnamed;

/**
 * The colour-state-list XMLs that the AM buttons parse with Resources.getXml.
 */
public final class XmlResourceIds {
  public static int am_btn_text_selector = R.color.am_btn_text_selector;

  public static int am_dialog_text_color = R.color.am_dialog_text_color;
}
