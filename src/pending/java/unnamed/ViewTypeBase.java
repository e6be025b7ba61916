/*
 * Abstract TypedBase subclass that fixes getViewType at 9.
 */
package unnamed;

public abstract class ViewTypeBase extends TypedBase{
    @Override
    public int getViewType() {
        return 9;
    }
}
