/*
 * Wires the anchors of a group of widgets into chains before the constraint solver runs. Style,
 * bias, gap and alignment settings are plain public fields, read through static getters, and other
 * code must fill widgets, widgetCount and runs before applyTo is called. applyTo reads the
 * right-to-left flag from the parent container and then acts by chainMode. It either lays out each
 * ChainRun in order, passing its position and whether it is last, or calls applyChain to build a
 * grid from the two leader arrays and chainSizes. Each pass first clears the widgets' anchors, so
 * repeated calls rebuild the connections rather than adding to old ones.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Handle chains of connected widgets
 */
public class ChainHelper extends HelperWidget {
    /**
     * -1 in any style field means unset. The first and last variants are applied only when they
     * are not -1; otherwise the plain style is used.
     */
    public int horizontalStyle = -1;
    public int verticalStyle = -1;
    public int firstHorizontalStyle = -1;
    public int firstVerticalStyle = -1;
    public int lastHorizontalStyle = -1;
    public int lastVerticalStyle = -1;
    /**
     * Biases default to 0.5, the middle. In right-to-left layouts only the horizontal biases are
     * mirrored, as 1 minus the value, before use.
     */
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public float firstHorizontalBias = 0.5f;
    public float firstVerticalBias = 0.5f;
    public float lastHorizontalBias = 0.5f;
    public float lastVerticalBias = 0.5f;
    /**
     * Gaps are placed between neighbouring widgets and, in ChainRun.layout, also between a run and
     * the run before it.
     */
    public int horizontalGap = 0;
    public int verticalGap = 0;
    /**
     * Alignment across the chain direction: horizontalAlign is read by column runs and
     * verticalAlign by row runs. 2, the default, ties both sides of each widget to the first
     * widget of its run. For a single run in the cases handled in ChainRun.layout, it ties them to
     * the run's outer anchors instead.
     */
    public int horizontalAlign = 2;
    public int verticalAlign = 2;
    /**
     * Widgets in chain order. Runs index into this array with startIndex and count, and the run
     * layout reads only the first widgetCount entries. The grid alignment step in applyChain
     * bounds its reads by the array length instead.
     */
    public ConstraintWidget[] widgets;
    // 0: only the first run, 1 and 3: every run, 2: aligned grid
    public int chainMode = 0;
    public int wrapMode = -1;
    // 1 fills the aligned grid column by column
    public int flowMode = 0;

    /**
     * One entry per row or column. applyTo passes each run's list position as itemIndex.
     */
    public ArrayList<ChainRun> runs = new ArrayList<>();

    public ChainHelper() {}

    /**
     * Inputs for grid mode. The first and second entries of chainSizes give the number of columns
     * and rows. The two arrays hold the widget that leads each column and each row.
     */
    public ConstraintWidget[] verticalChainWidgets = null;
    public ConstraintWidget[] horizontalChainWidgets = null;
    public int chainSizes[] = null;
    /**
     * Number of valid entries in widgets. Every loop over widgets in ChainRun.layout stops at this
     * count.
     */
    public int widgetCount = 0;

    /**
     * These static accessors take the helper explicitly; ChainRun calls them with ChainHelper.this
     * to read the outer helper's settings.
     */
    public static int getVerticalStyle(ChainHelper constraintHelper) {
        return constraintHelper.verticalStyle;
    }

    public static int getVerticalAlign(ChainHelper constraintHelper) {
        return constraintHelper.verticalAlign;
    }

    public static int getHorizontalStyle(ChainHelper constraintHelper) {
        return constraintHelper.horizontalStyle;
    }

    public static float getHorizontalBias(ChainHelper constraintHelper) {
        return constraintHelper.horizontalBias;
    }

    public static int getHorizontalGap(ChainHelper constraintHelper) {
        return constraintHelper.horizontalGap;
    }

    public static int getVerticalGap(ChainHelper constraintHelper) {
        return constraintHelper.verticalGap;
    }

    public static int getFirstHorizontalStyle(ChainHelper constraintHelper) {
        return constraintHelper.firstHorizontalStyle;
    }

    public static float getFirstHorizontalBias(ChainHelper constraintHelper) {
        return constraintHelper.firstHorizontalBias;
    }

    public static int getLastHorizontalStyle(ChainHelper constraintHelper) {
        return constraintHelper.lastHorizontalStyle;
    }

    public static float getLastHorizontalBias(ChainHelper constraintHelper) {
        return constraintHelper.lastHorizontalBias;
    }

    public static float getVerticalBias(ChainHelper constraintHelper) {
        return constraintHelper.verticalBias;
    }

    public static int getFirstVerticalStyle(ChainHelper constraintHelper) {
        return constraintHelper.firstVerticalStyle;
    }

    public static float getFirstVerticalBias(ChainHelper constraintHelper) {
        return constraintHelper.firstVerticalBias;
    }

    public static int getLastVerticalStyle(ChainHelper constraintHelper) {
        return constraintHelper.lastVerticalStyle;
    }

    public static float getLastVerticalBias(ChainHelper constraintHelper) {
        return constraintHelper.lastVerticalBias;
    }

    public static int getHorizontalAlignValue(ChainHelper constraintHelper) {
        return constraintHelper.horizontalAlign;
    }

    public static int getWidgetCount(ChainHelper constraintHelper) {
        return constraintHelper.widgetCount;
    }

    public static ConstraintWidget[] getWidgetArray(ChainHelper constraintHelper) {
        return constraintHelper.widgets;
    }

    /**
     * Lays out one row (index 0) or one column (any other index), taking count widgets from
     * startIndex in the outer array. As an inner class it reads the helper's padding, widgets and
     * settings directly. widget is the run's first widget, whose anchors link the run to
     * neighbouring runs and to the outer bounds.
     */
    public class ChainRun {
        public ConstraintAnchor startAnchor;
        public ConstraintAnchor startTarget;
        public ConstraintAnchor endTarget;
        public ConstraintAnchor endAnchor;
        /**
         * Must be set before layout is called. While it is null, or while count is 0, layout only
         * resets anchors and connects nothing.
         */
        public ConstraintWidget widget = null;
        public int firstOffset = 0;
        public int startPadding = 0;
        public int topPadding = 0;
        public int endPadding = 0;
        public int bottomPadding = 0;
        public int lastOffset = 0;
        public int gap = 0;
        public int startIndex = 0;
        public int count = 0;
        public int index;
        public int groupIndex = 0;
        public int style = 0;

        /**
         * The helper's four paddings are copied at construction, so this run does not see later
         * padding changes on the helper.
         */
        public ChainRun(int i, ConstraintAnchor startAnchor, ConstraintAnchor startTarget, ConstraintAnchor endTarget, ConstraintAnchor endAnchor, int layout_wrapBehaviorInParent) {
            this.index = i;
            this.startAnchor = startAnchor;
            this.startTarget = startTarget;
            this.endTarget = endTarget;
            this.endAnchor = endAnchor;
            startPadding = getPaddingLeft();
            topPadding = getPaddingTop();
            endPadding = getPaddingRight();
            bottomPadding = getPaddingBottom();
            this.style = layout_wrapBehaviorInParent;
        }

        /**
         * isRtl reverses the visiting order within rows and swaps the outer edge anchors in
         * columns. itemIndex is the run's position among the runs and isLast marks the final run;
         * together they decide the gap before the run and whether its far side is pinned to the
         * end anchor.
         */
        public void layout(boolean isRtl, int itemIndex, boolean isLast) {
            // reset the anchors of the widgets in this run
            for (int i = 0; i < count && startIndex + i < widgetCount; i++) {
                ConstraintWidget testWidget = widgets[startIndex + i];
                if (testWidget != null) {
                    testWidget.resetAnchors();
                }
            }
            if (count == 0 || widget == null) {
                return;
            }
            // the run is the only one of the helper
            boolean singleRun = isLast && itemIndex == 0;
            // These are positions, in visiting order, of the first and last widgets with
            // visibility 0, used below to place gone margins. Example: with count 4 and only
            // positions 1 and 2 visible, they become 1 and 2.
            int firstVisibentChainWidget = -1;
            int lastVisibleChainWidget = -1;
            for (int i = 0; i < count; i++) {
                int idx = i;
                if (isRtl) {
                    idx = count - 1 - i;
                }
                // Stops at widgetCount, so a run whose count overshoots the valid widgets is cut
                // short instead of reading past them.
                if (startIndex + idx >= widgetCount) {
                    break;
                }
                ConstraintWidget testWidget = widgets[startIndex + idx];
                if (testWidget != null && testWidget.getVisibility() == 0) {
                    if (firstVisibentChainWidget == -1) {
                        firstVisibentChainWidget = i;
                    }
                    lastVisibleChainWidget = i;
                }
            }
            ConstraintWidget previous = null;
            ConstraintWidget firstWidget = widget;

            // handle row orientation
            if (index == 0) {
                // Row case. The first widget carries the vertical chain that links this run to the
                // runs above and below it. Its top is tied to startTarget with the top padding,
                // plus verticalGap when this is not the first run.
                firstWidget.setVerticalChainStyle(getVerticalStyle(ChainHelper.this));
                int offset = topPadding;
                if (itemIndex > 0) {
                    offset += getVerticalGap(ChainHelper.this);
                }
                firstWidget.mTop.connect(startTarget, offset);
                // Only the last run pins the bottom of its first widget to endAnchor, which closes
                // the vertical chain.
                if (isLast) {
                    firstWidget.mBottom.connect(endAnchor, bottomPadding);
                }
                if (itemIndex > 0) {
                    // For runs after the first, the bottom of the widget owning startTarget is
                    // linked back to this run's top, so the vertical chain is joined in both
                    // directions.
                    startTarget.mOwner.mBottom.connect(firstWidget.mTop, 0);
                }

                // for baseline alignment, use the first widget of the run that has a baseline
                ConstraintWidget baselineWidget;
                // When verticalAlign is 3 and the first widget has no baseline, the first widget
                // in visiting order that has one becomes the reference. In every other case,
                // including when no widget has a baseline, the first widget is used.
                findBaseline: {
                    if (getVerticalAlign(ChainHelper.this) == 3 && !firstWidget.hasBaseline()) {
                        for (int i = 0; i < count; i++) {
                            int idx = i;
                            if (isRtl) {
                                idx = count - 1 - i;
                            }
                            if (startIndex + idx >= widgetCount) {
                                break;
                            }
                            baselineWidget = widgets[startIndex + idx];
                            if (baselineWidget.hasBaseline()) {
                                break findBaseline;
                            }
                        }
                    }
                    baselineWidget = firstWidget;
                }

                // Horizontal pass over the run. The first visited widget is tied to startAnchor
                // and the last to endTarget. Neighbours are joined both ways, with horizontalGap
                // between them.
                for (int i = 0; i < count; i++) {
                    int idx = i;
                    if (isRtl) {
                        idx = count - 1 - i;
                    }
                    if (startIndex + idx >= widgetCount) {
                        // return rather than break: reaching widgetCount ends the whole layout for
                        // this run.
                        return;
                    }
                    ConstraintWidget testWidget = widgets[startIndex + idx];
                    if (testWidget == null) {
                        continue;
                    }

                    if (i == 0) {
                        testWidget.connect(testWidget.mLeft, startAnchor, startPadding);
                    }
                    // The horizontal chain style and bias go on the widget at position 0 of the
                    // run, which is the last one visited when isRtl is set. Example: with
                    // horizontalBias 0.2 in right-to-left, the applied bias is 0.8.
                    if (idx == 0) {
                        // handle horizontal style on first index
                        int currentStyle = getHorizontalStyle(ChainHelper.this);
                        float currentBias = getHorizontalBias(ChainHelper.this);
                        if (isRtl) {
                            currentBias = 1.0f - currentBias;
                        }
                        // A run starting at index 0 of widgets counts as first and takes the first
                        // style when that is set. Otherwise the last run takes the last style when
                        // set. If both apply, the first check wins.
                        if (startIndex == 0 && getFirstHorizontalStyle(ChainHelper.this) != -1) {
                            // if it's the first row of the chain, we can try to apply first horizontal
                            // style
                            currentStyle = getFirstHorizontalStyle(ChainHelper.this);
                            if (!isRtl) {
                                currentBias = getFirstHorizontalBias(ChainHelper.this);
                            } else {
                                currentBias = 1f - getFirstHorizontalBias(ChainHelper.this);
                            }
                        } else if (isLast && getLastHorizontalStyle(ChainHelper.this) != -1) {
                            // if it's the last row of the chain, we can try to apply the last
                            // horizontal style
                            currentStyle = getLastHorizontalStyle(ChainHelper.this);
                            if (!isRtl) {
                                currentBias = getLastHorizontalBias(ChainHelper.this);
                            } else {
                                currentBias = 1f - getLastHorizontalBias(ChainHelper.this);
                            }
                        }
                        testWidget.setHorizontalChainStyle(currentStyle);
                        testWidget.setHorizontalBiasPercent(currentBias);
                    }
                    if (i == count - 1) {
                        testWidget.connect(testWidget.mRight, endTarget, endPadding);
                    }
                    if (previous != null) {
                        testWidget.mLeft.connect(previous.mRight, getHorizontalGap(ChainHelper.this));
                        // If the widget before the first visible one is gone, the gone margin
                        // replaces horizontalGap. The first visible widget then sits startPadding
                        // from the start.
                        if (i == firstVisibentChainWidget) {
                            testWidget.mLeft.setGoneMargin(startPadding);
                        }
                        previous.mRight.connect(testWidget.mLeft, 0);
                        // The mirror case: the right side of the last visible widget uses
                        // endPadding when the widget after it is gone.
                        if (i == lastVisibleChainWidget + 1) {
                            previous.mRight.setGoneMargin(endPadding);
                        }
                    }

                    // Every widget except the first is aligned across the row. It uses the
                    // baseline reference when verticalAlign is 3 and both widgets have baselines.
                    // Otherwise 0 ties tops, 1 ties bottoms, and any other value ties both edges.
                    if (testWidget != firstWidget) {
                        if (getVerticalAlign(ChainHelper.this) == 3 && baselineWidget.hasBaseline()
                                && testWidget != baselineWidget && testWidget.hasBaseline()) {
                            testWidget.mBaseline.connect(baselineWidget.mBaseline, 0);
                        } else {
                            // handle vertical align
                            switch (getVerticalAlign(ChainHelper.this)) {
                                case 0:
                                    testWidget.mTop.connect(firstWidget.mTop, 0);
                                    break;
                                case 1:
                                    testWidget.mBottom.connect(firstWidget.mBottom, 0);
                                    break;
                                default:
                                    // A single run has no neighbouring runs, so stretched widgets
                                    // reach straight to the outer anchors instead of copying the
                                    // first widget's bounds.
                                    if (singleRun) {
                                        testWidget.mTop.connect(startTarget, topPadding);
                                        testWidget.mBottom.connect(endAnchor, bottomPadding);
                                    } else {
                                        testWidget.mTop.connect(firstWidget.mTop, 0);
                                        testWidget.mBottom.connect(firstWidget.mBottom, 0);
                                    }
                                    break;
                            }
                        }
                    }
                    previous = testWidget;
                }
                return;
            }

            // handle column orientation
            firstWidget.setHorizontalChainStyle(getHorizontalStyle(ChainHelper.this));
            int offset = startPadding;
            if (itemIndex > 0) {
                offset += getHorizontalGap(ChainHelper.this);
            }
            // In right-to-left the columns build from the end side. The first widget is tied to
            // endTarget, and the last column closes on startAnchor with endPadding. The owner of
            // endTarget gets its left side linked back, so the chain is joined both ways.
            if (isRtl) {
                firstWidget.mRight.connect(endTarget, offset);
                if (isLast) {
                    firstWidget.mLeft.connect(startAnchor, endPadding);
                }
                if (itemIndex > 0) {
                    endTarget.mOwner.mLeft.connect(firstWidget.mRight, 0);
                }
            } else {
                firstWidget.mLeft.connect(startAnchor, offset);
                if (isLast) {
                    firstWidget.mRight.connect(endTarget, endPadding);
                }
                // Left to right mirrors this: the owner of startAnchor gets its right side linked
                // back to this column's first widget.
                if (itemIndex > 0) {
                    startAnchor.mOwner.mRight.connect(firstWidget.mLeft, 0);
                }
            }
            // The vertical pass always visits widgets in array order, since right-to-left does not
            // change vertical order.
            for (int i = 0; i < count && startIndex + i < widgetCount; i++) {
                ConstraintWidget testWidget = widgets[startIndex + i];
                if (testWidget == null) {
                    continue;
                }

                if (i == 0) {
                    testWidget.connect(testWidget.mTop, startTarget, topPadding);
                    // handle vertical style on first index
                    int currentVerticalStyle = getVerticalStyle(ChainHelper.this);
                    float currentVerticalBias = getVerticalBias(ChainHelper.this);
                    // Uses the same first-then-last precedence as rows, but vertical biases are
                    // never mirrored.
                    if (startIndex == 0 && getFirstVerticalStyle(ChainHelper.this) != -1) {
                        currentVerticalStyle = getFirstVerticalStyle(ChainHelper.this);
                        currentVerticalBias = getFirstVerticalBias(ChainHelper.this);
                    } else if (isLast && getLastVerticalStyle(ChainHelper.this) != -1) {
                        currentVerticalStyle = getLastVerticalStyle(ChainHelper.this);
                        currentVerticalBias = getLastVerticalBias(ChainHelper.this);
                    }
                    testWidget.setVerticalChainStyle(currentVerticalStyle);
                    testWidget.setVerticalBiasPercent(currentVerticalBias);
                }
                if (i == count - 1) {
                    testWidget.connect(testWidget.mBottom, endAnchor, bottomPadding);
                }
                if (previous != null) {
                    testWidget.mTop.connect(previous.mBottom, getVerticalGap(ChainHelper.this));
                    if (i == firstVisibentChainWidget) {
                        testWidget.mTop.setGoneMargin(topPadding);
                    }
                    previous.mBottom.connect(testWidget.mTop, 0);
                    if (i == lastVisibleChainWidget + 1) {
                        previous.mBottom.setGoneMargin(bottomPadding);
                    }
                }

                if (testWidget != firstWidget) {
                    // In right-to-left, 0 and 1 swap sides so that start and end alignment follow
                    // reading direction. Here case 2 always copies the first widget's edges, even
                    // for a single run. In both directions, values outside 0 to 2 add no alignment
                    // link.
                    if (isRtl) {
                        // handle horizontal align in rtl mode
                        switch (getHorizontalAlignValue(ChainHelper.this)) {
                            case 0:
                                testWidget.mRight.connect(firstWidget.mRight, 0);
                                break;
                            case 1:
                                testWidget.mLeft.connect(firstWidget.mLeft, 0);
                                break;
                            case 2:
                                testWidget.mLeft.connect(firstWidget.mLeft, 0);
                                testWidget.mRight.connect(firstWidget.mRight, 0);
                                break;
                        }
                    } else {
                        // handle horizontal align in ltr mode
                        switch (getHorizontalAlignValue(ChainHelper.this)) {
                            case 0:
                                testWidget.mLeft.connect(firstWidget.mLeft, 0);
                                break;
                            case 1:
                                testWidget.mRight.connect(firstWidget.mRight, 0);
                                break;
                            case 2:
                                if (singleRun) {
                                    testWidget.mLeft.connect(startAnchor, startPadding);
                                    testWidget.mRight.connect(endTarget, endPadding);
                                } else {
                                    testWidget.mLeft.connect(firstWidget.mLeft, 0);
                                    testWidget.mRight.connect(firstWidget.mRight, 0);
                                }
                                break;
                        }
                    }
                }
                previous = testWidget;
            }
        }
    }

    /**
     * Lay out the runs, or the aligned grid, according to the chain mode
     * before returning the info to the solver
     */
    @Override
    public void applyTo(LinearSystem system, boolean useLinearSolver) {
        super.applyTo(system, useLinearSolver);

        // Layout is right-to-left only when there is a parent. The parent must be a
        // ConstraintContainer for the cast.
        boolean isRtl = getParent() != null && ((ConstraintContainer)getParent()).isRtl();

        // Any chainMode value outside 0 to 3 lays out nothing.
        switch (chainMode) {
            case 2: {
                applyChain(isRtl);
            } break;
            case 1: {
                int size = runs.size();
                for (int i = 0; i < size; i++) {
                    runs.get(i).layout(isRtl, i, (i == size - 1));
                }
            } break;
            case 3: {
                int size = runs.size();
                for (int i = 0; i < size; i++) {
                    runs.get(i).layout(isRtl, i, (i == size - 1));
                }
            } break;
            case 0: {
                if (runs.size() > 0) {
                    runs.get(0).layout(isRtl, 0, true);
                }
            } break;
        }
        needsCallbackFromSolver(false);
    }

    /**
     * Builds the aligned grid in three steps: a horizontal chain through the column leaders, a
     * vertical chain through the row leaders, then every other cell is tied to its column's left
     * and right and its row's top and bottom. Nothing happens unless chainSizes and both leader
     * arrays are set.
     */
    public final void applyChain(boolean isRTL) {
        if (chainSizes == null) return;
        if (horizontalChainWidgets == null) return;
        if (verticalChainWidgets == null) return;

        // Requires every entry below widgetCount to be non-null.
        for (int i = 0; i < widgetCount; i++) {
            widgets[i].resetAnchors();
        }

        int horizontalChainsSize = chainSizes[0];
        int verticalChainsSize = chainSizes[1];
        float currentHorizontalBias = horizontalBias;
        ConstraintWidget previous = null;

        // first, we apply the left -> right chain
        for (int i = 0; i < horizontalChainsSize; i++) {
            // depending on RTL or not, we access it from left to right, or from right to left
            int absoluteIndex = i;
            // Right-to-left walks the column leaders from last to first and mirrors the bias; for
            // example, horizontalBias 0.3 becomes 0.7.
            float currentBias = currentHorizontalBias;
            if (isRTL) {
                absoluteIndex = horizontalChainsSize - i - 1;
                currentBias = 1 - currentHorizontalBias;
            }
            ConstraintWidget widget = horizontalChainWidgets[absoluteIndex];
            if (widget == null) {
                continue;
            }

            // Leaders that are null or have visibility 8 are left out of the chain.
            if (widget.getVisibility() == 8) {
                continue;
            }

            if (i == 0) { // Left to Left of container
                widget.connect(widget.mLeft, mLeft, getPaddingLeft());
                widget.setHorizontalChainStyle(horizontalStyle);
                widget.setHorizontalBiasPercent(currentBias);
            }

            if (i == horizontalChainsSize - 1) { // Right to right of container
                widget.connect(widget.mRight, mRight, getPaddingRight());
            }

            if (i > 0 && previous != null) {
                widget.connect(widget.mLeft, previous.mRight, horizontalGap);
                previous.connect(previous.mRight, widget.mLeft, 0);
            }
            previous = widget;
        }
        // then, we apply the top -> bottom chain
        for (int i = 0; i < verticalChainsSize; i++) {
            ConstraintWidget widget = verticalChainWidgets[i];
            if (widget == null) {
                continue;
            }

            if (widget.getVisibility() == 8) {
                continue;
            }

            if (i == 0) { // Top to Top of container
                widget.connect(widget.mTop, mTop, getPaddingTop());
                widget.setVerticalChainStyle(verticalStyle);
                widget.setVerticalBiasPercent(verticalBias);
            }

            if (i == verticalChainsSize - 1) { // Bottom to Bottom of container
                widget.connect(widget.mBottom, mBottom, getPaddingBottom());
            }

            if (i > 0 && previous != null) {
                widget.connect(widget.mTop, previous.mBottom, verticalGap);
                previous.connect(previous.mBottom, widget.mTop, 0);
            }

            previous = widget;
        }

        // finally, we apply alignment
        for (int i = 0; i < horizontalChainsSize; i++) {
            for (int j = 0; j < verticalChainsSize; j++) {
                // Cell indexes are row-major by default. With 3 columns, column 1 of row 2 is
                // widgets[2*3+1], which is widgets[7]. flowMode 1 switches to column-major and
                // uses the row count as the stride.
                int id = j * horizontalChainsSize + i;
                if (flowMode == 1) {
                    id = i * verticalChainsSize + j;
                }
                // Cells past the end of widgets, such as those in a partly filled last row, are
                // skipped.
                if (id >= widgets.length) {
                    continue;
                }
                ConstraintWidget widget = widgets[id];
                if (widget == null) {
                    continue;
                }

                if (widget.getVisibility() == 8) {
                    continue;
                }

                ConstraintWidget left = horizontalChainWidgets[i];
                ConstraintWidget top = verticalChainWidgets[j];
                // A leader is not tied to itself. Every other cell takes both horizontal edges
                // from its column leader and both vertical edges from its row leader, so it spans
                // its grid slot.
                if (widget != left) {
                    widget.connect(widget.mLeft, left.mLeft, 0);
                    widget.connect(widget.mRight, left.mRight, 0);
                }
                if (widget != top) {
                    widget.connect(widget.mTop, top.mTop, 0);
                    widget.connect(widget.mBottom, top.mBottom, 0);
                }
            }
        }

    }
}
