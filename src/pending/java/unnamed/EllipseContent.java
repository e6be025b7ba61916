/*
 * Builds an animated ellipse outline as a Path for Lottie drawing. Size and position come from two
 * keyframe animations registered with the layer. This object listens to both animations and to
 * selected trim paths, and any change marks the cached path invalid and asks the drawable to
 * redraw. getPath rebuilds the path lazily from four cubic quarter-arcs around the origin, shifts
 * it to the animated position, then applies the trim paths collected by setContents.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class EllipseContent implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    public final EllipseShape shapeData;
    public final String name;
    public final LottieDrawable drawable;
    /**
     * Cache flag; starts false so the first getPath builds the outline.
     */
    public boolean isPathValid;
    public final Path path = new Path();
    public PathMerger pathMerger = new PathMerger();

    public EllipseContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, EllipseShape ellipseShape) {
        this.name = ellipseShape.getName();
        this.drawable = lottieDrawable;
        this.sizeAnimation = ellipseShape.getSize().createAnimation();
        this.positionAnimation = ellipseShape.getPosition().createAnimation();
        this.shapeData = ellipseShape;
        baseLayer.addAnimation(this.sizeAnimation);
        baseLayer.addAnimation(this.positionAnimation);
        // Listening to both animations means a change in either size or position reaches
        // onValueChanged and invalidates the path.
        this.sizeAnimation.addUpdateListener(this);
        this.positionAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by identity, and any other property is silently ignored.
        if (property == LottieProperty.ELLIPSE_SIZE) {
            this.sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            this.positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }

    public final void invalidate() {
        // Clearing the flag alone would not repaint; invalidateSelf schedules the redraw that
        // calls getPath again.
        this.isPathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape caches an empty path as valid, so no rebuild runs until the next
        // invalidation.
        if (this.shapeData.isHidden()) {
            this.isPathValid = true;
            return this.path;
        }
        PointF size = this.sizeAnimation.getValue();
        // For example, size 100x60 gives halfWidth 50 and halfHeight 30, so controlX is about 27.6
        // and controlY about 16.6.
        float halfWidth = size.x / 2.0f;
        float halfHeight = size.y / 2.0f;
        // Bezier control point offsets approximating a quarter ellipse
        float controlX = halfWidth * 0.55228f;
        float controlY = 0.55228f * halfHeight;
        this.path.reset();
        // Both directions start at top centre. The reversed one passes the left edge first and the
        // normal one the right edge first, and both end back at the top.
        if (this.shapeData.isReversed()) {
            float top = -halfHeight;
            this.path.moveTo(0.0f, top);
            this.path.cubicTo(0.0f - controlX, top, -halfWidth, 0.0f - controlY, -halfWidth, 0.0f);
            this.path.cubicTo(-halfWidth, 0.0f + controlY, 0.0f - controlX, halfHeight, 0.0f, halfHeight);
            this.path.cubicTo(0.0f + controlX, halfHeight, halfWidth, 0.0f + controlY, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, 0.0f - controlY, 0.0f + controlX, top, 0.0f, top);
        } else {
            float top = -halfHeight;
            this.path.moveTo(0.0f, top);
            this.path.cubicTo(0.0f + controlX, top, halfWidth, 0.0f - controlY, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, 0.0f + controlY, 0.0f + controlX, halfHeight, 0.0f, halfHeight);
            this.path.cubicTo(0.0f - controlX, halfHeight, -halfWidth, 0.0f + controlY, -halfWidth, 0.0f);
            this.path.cubicTo(-halfWidth, 0.0f - controlY, 0.0f - controlX, top, 0.0f, top);
        }
        PointF position = this.positionAnimation.getValue();
        // The arcs are built around the origin, so this offset moves the centre to the animated
        // position.
        this.path.offset(position.x, position.y);
        this.path.close();
        // Trim paths are applied last, to the closed and positioned outline.
        this.pathMerger.applyTo(this.path);
        this.isPathValid = true;
        return this.path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> result, KeyPath partialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, result, partialKeyPath, this);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only preceding trim paths in SIMULTANEOUSLY mode are kept, and contentsAfter is ignored.
        // Subscribing to them means a trim change also invalidates this path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                if (trimPathContent.getMode() == MergePaths.MergePathsMode.SIMULTANEOUSLY) {
                    this.pathMerger.addTrimPath(trimPathContent);
                    trimPathContent.addListener(this);
                }
            }
        }
    }
}
