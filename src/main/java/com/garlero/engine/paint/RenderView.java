package com.garlero.engine.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.garlero.engine.paintcore.DispatchQueue;

import java.util.concurrent.CountDownLatch;

/**
 * Shows a painting and turns touches into strokes on it. Finished strokes, undo steps and clears
 * are painted on the queue when one is set, in the order they were made.
 */
public class RenderView extends View {

    /**
     * Returning false from shouldDraw refuses the whole touch. onFinishedDrawing gets false when
     * the stroke was a tap with no move.
     */
    public interface RenderViewDelegate {
        void onBeganDrawing();

        void onFinishedDrawing(boolean moved);

        void onFirstDraw();

        boolean shouldDraw();

        void resetBrush();
    }

    private final Painting painting;
    private final Bitmap bitmap;
    private final Matrix transform;
    private final Matrix viewMatrix = new Matrix();
    private final Matrix touchMatrix = new Matrix();
    private final float[] point = new float[2];
    private RenderViewDelegate delegate;
    private UndoStore undoStore;
    private DispatchQueue queue;
    private Brush brush = Brush.BRUSHES_LIST.get(0);
    /**
     * Colour and weight start from the first brush's defaults. setBrush later leaves them as they
     * are.
     */
    private int color = brush.getDefaultColor();
    private float weight = brush.getDefaultWeight();
    private Path path;
    private boolean moved;
    private boolean firstDrawn;

    /**
     * bitmap is the painting's own bitmap, the one that is shown. transform maps painting pixels
     * to view pixels; when null the painting is scaled to fit the view's width and height.
     */
    public RenderView(Context context, Painting painting, Bitmap bitmap, Matrix transform) {
        super(context);
        this.painting = painting;
        this.bitmap = bitmap;
        this.transform = transform;
    }

    public void setDelegate(RenderViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setUndoStore(UndoStore undoStore) {
        this.undoStore = undoStore;
    }

    public UndoStore getUndoStore() {
        return undoStore;
    }

    public void setQueue(DispatchQueue queue) {
        this.queue = queue;
    }

    public void setBrush(Brush brush) {
        this.brush = brush;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBrushSize(float size) {
        this.weight = size;
    }

    public void redraw() {
        postInvalidate();
    }

    /**
     * With a queue, actions run in the order they were posted. Without one, they run at once on
     * the caller's thread.
     */
    private void perform(Runnable action) {
        if (queue != null) {
            queue.postRunnable(action);
        } else {
            action.run();
        }
    }

    /**
     * Erases the painting and forgets its history.
     */
    public void clearAll() {
        perform(() -> {
            painting.clear();
            postInvalidate();
        });
        // The history is dropped at once on the caller's thread, while the erase itself may still
        // be waiting on the queue.
        if (undoStore != null) {
            undoStore.reset();
        }
    }

    private Matrix updateViewMatrix() {
        if (transform != null) {
            viewMatrix.set(transform);
        } else {
            // The painting is stretched to the view on each axis on its own, so its aspect may
            // change.
            viewMatrix.setScale(getWidth() / painting.getSize().width, getHeight() / painting.getSize().height);
        }
        // The inverse maps touch points from view pixels back to painting pixels.
        viewMatrix.invert(touchMatrix);
        return viewMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!firstDrawn) {
            firstDrawn = true;
            if (delegate != null) delegate.onFirstDraw();
        }
        canvas.save();
        canvas.concat(updateViewMatrix());
        // A layer of its own, so the eraser's live stroke clears the painting and not the view.
        canvas.saveLayer(null, null);
        // Drawing holds the painting's lock, so it can't interleave with other code that locks the
        // painting while it changes the bitmap.
        synchronized (painting) {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }
        if (path != null) {
            brush.draw(canvas, path, color, weight);
        }
        canvas.restore();
        canvas.restore();
    }

    public boolean onTouch(MotionEvent event) {
        // The matrix is rebuilt for every event, since the view's size may have changed since the
        // last draw.
        updateViewMatrix();
        point[0] = event.getX();
        point[1] = event.getY();
        touchMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A refused down leaves path null, so the move, up and cancel events of that
                // gesture are refused too.
                if (delegate != null && !delegate.shouldDraw()) {
                    return false;
                }
                path = new Path();
                path.moveTo(point[0], point[1]);
                moved = false;
                if (delegate != null) delegate.onBeganDrawing();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (path == null) return false;
                path.lineTo(point[0], point[1]);
                moved = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled touch still commits what was drawn, as lifting the finger does.
            case MotionEvent.ACTION_CANCEL:
                if (path == null) return false;
                // A tap leaves a dot.
                path.lineTo(point[0], point[1]);
                commitStroke(path);
                path = null;
                if (delegate != null) delegate.onFinishedDrawing(moved);
                return true;
            default:
                return false;
        }
    }

    private void commitStroke(Path stroke) {
        // Brush, colour and weight are taken now, so changes made before the queue paints the
        // stroke don't alter it.
        final Brush strokeBrush = brush;
        final int strokeColor = color;
        final float strokeWeight = weight;
        // A one-element array, because the lambda must write the snapshot and Java lambdas capture
        // only effectively final locals.
        final Bitmap[] before = new Bitmap[1];
        perform(() -> {
            before[0] = painting.snapshot();
            painting.paintStroke(stroke, strokeBrush, strokeColor, strokeWeight);
            postInvalidate();
        });
        if (undoStore != null) {
            // Queued behind the stroke, so the snapshot is taken before it is restored.
            undoStore.registerUndo(() -> perform(() -> {
                painting.restore(before[0]);
                postInvalidate();
            }));
        }
    }

    /**
     * A copy of the painting, taken after the strokes already made. With clearAfter the painting
     * is then erased and its history forgotten; with scaleToView the copy has the view's size.
     */
    public Bitmap getResultBitmap(boolean clearAfter, boolean scaleToView) {
        final Bitmap[] result = new Bitmap[1];
        // The caller blocks until the queue reaches this snapshot, which comes after every stroke
        // already posted.
        CountDownLatch done = new CountDownLatch(1);
        perform(() -> {
            result[0] = painting.snapshot();
            done.countDown();
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // The interrupt flag is kept for the caller, and null is returned in place of a copy.
            Thread.currentThread().interrupt();
            return null;
        }
        // The erase is posted after the snapshot, so the returned copy still holds the strokes.
        if (clearAfter) clearAll();
        if (scaleToView && getWidth() > 0 && getHeight() > 0) {
            Bitmap scaled = Bitmap.createScaledBitmap(result[0], getWidth(), getHeight(), true);
            // createScaledBitmap can return its own input when the size already matches. Only a
            // distinct original is recycled.
            if (scaled != result[0]) {
                result[0].recycle();
            }
            return scaled;
        }
        return result[0];
    }

    /**
     * Stops the queue; strokes already queued are still painted.
     */
    public void shutdown() {
        if (queue != null) {
            queue.recycle();
        }
    }
}
