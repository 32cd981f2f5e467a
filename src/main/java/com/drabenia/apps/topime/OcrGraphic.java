/*
 * Draws one recognized text block as a white rectangle outline, 4 pixels wide, at the block's
 * bounding box, in the coordinates of whatever canvas the overlay passes in.
 */
package com.drabenia.apps.topime;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.drabenia.apps.topime.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.text.TextBlock;

/** The box around a block of text that the recognizer found. */
public class OcrGraphic extends GraphicOverlay.Graphic {
    private final TextBlock mText;
    private final Paint mRectPaint = new Paint();

    OcrGraphic(GraphicOverlay<OcrGraphic> overlay, TextBlock text) {
        mText = text;
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The box is in camera frame coordinates; GraphicOverlay.onDraw has already scaled the
        // canvas so that it lands over the preview.
        canvas.drawRect(mText.getBoundingBox(), mRectPaint);
    }
}
