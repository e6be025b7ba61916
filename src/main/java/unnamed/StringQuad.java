/*
 * Mutable holder of four public string fields, all null until assigned.
 */
package unnamed;

public class StringQuad {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;
}
