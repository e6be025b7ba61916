/*
 * Holds integer dimension resource identifiers as public static, non-final fields, so they are
 * read at run time and may be reassigned.
 */
package unnamed;

public final class DimenResourceIds {
  public static int fastscroll_default_thickness = 2131165493;

  public static int fastscroll_margin = 2131165494;

  public static int fastscroll_minimum_range = 2131165495;

  public static int item_touch_helper_max_drag_scroll_per_frame = 2131165626;

  public static int item_touch_helper_swipe_escape_max_velocity = 2131165627;

  public static int item_touch_helper_swipe_escape_velocity = 2131165628;
}
