/*
 * Three named int values in public static, non-final fields, listed with rising numbers and no
 * methods.
 */
package unnamed;

public final class RawIds {
  public static int app_priority_settings = 2132017152;

  public static int brateria = 2132017159;

  public static int tejdrive = 2132017167;
}
