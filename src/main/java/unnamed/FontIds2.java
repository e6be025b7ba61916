/*
 * Static int ids for four fonts; they can be reassigned because they are not final.
 */
package unnamed;

public final class FontIds2 {
  public static int jiotype_bold = 2131296268;

  public static int jiotype_light = 2131296269;

  public static int jiotype_medium = 2131296271;

  public static int tej_icofont = 2131296298;
}
