/*
 * Mirrors twelve R.font resource ids as public static ints under the same names. The fields are
 * not final, so they are not compile-time constants and any code can reassign them.
 */
package unnamed;

public final class FontIds {
  public static int jiotype_black = R.font.jiotype_black;

  public static int jiotype_bold = R.font.jiotype_bold;

  public static int jiotype_light = R.font.jiotype_light;

  public static int jiotype_lightitalic = R.font.jiotype_lightitalic;

  public static int jiotype_medium = R.font.jiotype_medium;

  public static int jiotype_mediumitalic = R.font.jiotype_mediumitalic;

  public static int metropolis_bolditalic = R.font.metropolis_bolditalic;

  public static int montserrat_black = R.font.montserrat_black;

  public static int montserrat_bold = R.font.montserrat_bold;

  public static int montserrat_light = R.font.montserrat_light;

  public static int montserrat_medium = R.font.montserrat_medium;

  public static int montserrat_regular = R.font.montserrat_regular;
}
