package com.drabenia.apps.topime.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view over the camera preview that draws the graphics added to it. */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    private final List<T> mGraphics = new ArrayList<>();

    public abstract static class Graphic {
        public abstract void draw(Canvas canvas);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        synchronized (mGraphics) {
            for (T graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
