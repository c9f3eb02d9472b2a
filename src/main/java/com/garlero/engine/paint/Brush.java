package com.garlero.engine.paint;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How a stroke is laid down. Weight is the brush size of the doodle controls: the stroke is
 * weight * 100 painting pixels wide.
 */
public abstract class Brush {
    /**
     * In the order of the doodle's brush descriptors: radial, arrow, elliptical, neon, eraser.
     */
    public static final List<Brush> BRUSHES_LIST = Collections.unmodifiableList(Arrays.asList(
            new Radial(), new Arrow(), new Elliptical(), new Neon(), new Eraser()));

    public abstract int getDefaultColor();

    public abstract float getDefaultWeight();

    public void draw(Canvas canvas, Path path, int color, float weight) {
        canvas.drawPath(path, paint(color, weight * 100f));
    }

    Paint paint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    public static class Radial extends Brush {
        @Override
        public int getDefaultColor() {
            return 0xFFFF3B30;
        }

        @Override
        public float getDefaultWeight() {
            return 0.2f;
        }
    }

    /**
     * A stroke that ends in an arrow head pointing along its last direction.
     */
    public static class Arrow extends Brush {
        @Override
        public int getDefaultColor() {
            return 0xFFFFCC00;
        }

        @Override
        public float getDefaultWeight() {
            return 0.15f;
        }

        @Override
        public void draw(Canvas canvas, Path path, int color, float weight) {
            super.draw(canvas, path, color, weight);
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            if (length <= 0f) return;
            float[] pos = new float[2];
            float[] tan = new float[2];
            measure.getPosTan(length, pos, tan);
            float head = weight * 100f * 3f;
            Path arrow = new Path();
            for (int side = -1; side <= 1; side += 2) {
                double angle = Math.atan2(tan[1], tan[0]) + Math.PI + side * Math.PI / 6;
                arrow.moveTo(pos[0], pos[1]);
                arrow.lineTo(pos[0] + (float) Math.cos(angle) * head, pos[1] + (float) Math.sin(angle) * head);
            }
            canvas.drawPath(arrow, paint(color, weight * 100f));
        }
    }

    /**
     * A flat, half-transparent marker.
     */
    public static class Elliptical extends Brush {
        @Override
        public int getDefaultColor() {
            return 0xFF007AFF;
        }

        @Override
        public float getDefaultWeight() {
            return 0.4f;
        }

        @Override
        Paint paint(int color, float width) {
            Paint paint = super.paint(color, width);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAlpha(Color.alpha(color) / 2);
            return paint;
        }
    }

    /**
     * A glow in the colour around a white core.
     */
    public static class Neon extends Brush {
        @Override
        public int getDefaultColor() {
            return 0xFF34C759;
        }

        @Override
        public float getDefaultWeight() {
            return 0.2f;
        }

        @Override
        public void draw(Canvas canvas, Path path, int color, float weight) {
            float width = weight * 100f;
            Paint glow = paint(color, width);
            glow.setMaskFilter(new BlurMaskFilter(width, BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(path, glow);
            canvas.drawPath(path, paint(Color.WHITE, width / 3f));
        }
    }

    /**
     * Clears what is under the stroke.
     */
    public static class Eraser extends Brush {
        @Override
        public int getDefaultColor() {
            return Color.WHITE;
        }

        @Override
        public float getDefaultWeight() {
            return 0.5f;
        }

        @Override
        Paint paint(int color, float width) {
            Paint paint = super.paint(color, width);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }
    }
}
