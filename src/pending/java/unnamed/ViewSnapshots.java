/*
 * Builds an ImageView that shows a picture of a view, placed at the view's mapped bounds inside a
 * scene root. It can also join two animators. createSnapshotView maps the bounds, gets pixels from
 * drawViewToBitmap and lays the ImageView out on those bounds. drawViewToBitmap briefly moves a
 * detached view into the parent's overlay while drawing it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.transition.d;

public class ViewSnapshots {

    public static final boolean SNAPSHOT_ENABLED = true;
    public static final boolean OVERLAY_REPARENT_ENABLED = true;
    /**
     * Picture recording is used on API 28 and up, where Bitmap.createBitmap accepts a Picture.
     */
    public static final boolean PICTURE_RECORDING_ENABLED = Build.VERSION.SDK_INT >= 28;

    public static View createSnapshotView(ViewGroup sceneRoot, View view, View parent) {
        final Matrix matrix = new Matrix();
        // The matrix starts from the negated scroll of parent and is then passed to d.i and d.j.
        // drawViewToBitmap later post-translates and post-scales this same matrix in place.
        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
        d.i(view, matrix);
        d.j(sceneRoot, matrix);
        final RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        final int left = Math.round(bounds.left);
        final int top = Math.round(bounds.top);
        final int right = Math.round(bounds.right);
        final int bottom = Math.round(bounds.bottom);

        final ImageView snapshot = new ImageView(view.getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }
        // Exact specs from the rounded bounds size the ImageView to the mapped area even when
        // bitmap is null and nothing is shown.
        snapshot.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        snapshot.layout(left, top, right, bottom);
        return snapshot;
    }

    public static Bitmap drawViewToBitmap(final View view, Matrix matrix,
                                          RectF bounds, ViewGroup parent) {
        boolean addedToOverlay = false;
        boolean copiedViewToOverlay = false;
        ViewGroup originalParent = null;
        int originalIndex = 0;
        if (SNAPSHOT_ENABLED) {
            // If parent is null, copiedViewToOverlay stays false, so a detached view makes the
            // method return null before anything changes.
            addedToOverlay = !view.isAttachedToWindow();
            if (parent != null) {
                copiedViewToOverlay = parent.isAttachedToWindow();
            }
        }
        // A detached view is moved into the attached parent's overlay so it can be drawn.
        if (OVERLAY_REPARENT_ENABLED && addedToOverlay) {
            if (!copiedViewToOverlay) {
                return null;
            }
            // The old parent and index are saved before the overlay add, so the restore step can
            // put the view back at the same child position.
            originalParent = (ViewGroup) view.getParent();
            originalIndex = originalParent.indexOfChild(view);
            parent.getOverlay().add(view);
        }

        Bitmap bitmap = null;
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        // Empty or negative bounds skip drawing and return null, but the overlay restore below
        // still runs.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Scale down so the bitmap holds at most 1048576 pixels.
            float scale = Math.min(1f, 1048576 / ((float) (bitmapWidth * bitmapHeight)));
            // For example, 2000×1000 is 2,000,000 pixels, which gives a scale of 0.524288 and a
            // 1049×524 bitmap.
            bitmapWidth = Math.round(bitmapWidth * scale);
            bitmapHeight = Math.round(bitmapHeight * scale);
            // Translating first makes the bounds' top-left corner the bitmap origin before
            // everything is shrunk by the scale.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            if (PICTURE_RECORDING_ENABLED) {
                final Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }

        if (OVERLAY_REPARENT_ENABLED && addedToOverlay) {
            parent.getOverlay().remove(view);
            originalParent.addView(view, originalIndex);
        }
        return bitmap;
    }

    /**
     * Returns the other animator when one is null, and null when both are. Otherwise it returns an
     * AnimatorSet that plays both together.
     */
    public static Animator mergeAnimators(Animator first, Animator second) {
        if (first == null) {
            return second;
        }

        if (second == null) {
            return first;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(first, second);
        return animatorSet;
    }

}
