/*
 * Resolves a layout node's width or height once and then notifies the registered listeners; the
 * constructor picks the axis from the node's type.
 */
package unnamed;

public class OrientedDimension extends DimensionDependency {
    public int measuredSize;
    public OrientedDimension(LayoutNode3 widget) {
        super(widget);
        if (widget instanceof HorizontalNode) {
            orientation = Orientation.HORIZONTAL_DIMENSION;
        } else {
            orientation = Orientation.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void setDimension(int value) {
        // Once resolved, later values are ignored, so the first call fixes the result.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (DependencyListener dependency : dependencies) {
            dependency.update(dependency);
        }
    }
}
