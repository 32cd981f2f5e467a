/*
 * A view drawn over the camera preview that paints a list of graphics. Callers can add or clear
 * graphics from a detector thread while onDraw runs on the UI thread, so every access to the list
 * synchronizes on the list itself. Each change calls postInvalidate, which may be called from any
 * thread. setCameraInfo records the preview size turned to match the screen orientation, and
 * onDraw scales the canvas from those coordinates to the view's size before drawing each graphic
 * in the order added.
 */
package com.drabenia.apps.topime.ui.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view over the camera preview that draws the graphics added to it. */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * Guarded by its own monitor, which the add, clear and onDraw methods all hold.
     */
    private final List<T> mGraphics = new ArrayList<>();
    private int mPreviewWidth;
    private int mPreviewHeight;

    public abstract static class Graphic {
        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera's preview size: the graphics are drawn in its frames' upright coordinates, scaled to this view. */
    public void setCameraInfo(int previewWidth, int previewHeight) {
        // Example: a 640x480 preview gives 480 wide by 640 high in portrait, and 640 by 480 in
        // landscape.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int shorter = Math.min(previewWidth, previewHeight);
        int longer = Math.max(previewWidth, previewHeight);
        mPreviewWidth = landscape ? longer : shorter;
        mPreviewHeight = landscape ? shorter : longer;
        postInvalidate();
    }

    public void clear() {
        synchronized (mGraphics) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (mGraphics) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setCameraInfo runs, both sizes are 0, so scaling is skipped, which avoids
        // dividing by zero, and graphics are drawn unscaled.
        if (mPreviewWidth > 0) {
            // X and y are scaled separately, so a view of 960x1280 over a 480x640 preview scales
            // both axes by 2; mismatched aspect ratios stretch the graphics.
            canvas.scale(getWidth() / (float) mPreviewWidth, getHeight() / (float) mPreviewHeight);
        }
        synchronized (mGraphics) {
            for (T graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
