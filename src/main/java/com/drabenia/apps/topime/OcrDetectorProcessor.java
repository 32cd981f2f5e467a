/*
 * Takes text blocks from a Vision detector and reduces each one to its digits. It draws an overlay
 * graphic for any block with more than 4 digits. The first block with 13 to 16 digits opens a
 * VoucherDialog with that number. The static flag hasValidDetectionOccurred, reset by each
 * constructor, makes all later blocks be ignored once a match has been shown.
 */
package com.drabenia.apps.topime;

import android.util.Log;
import android.util.SparseArray;

import com.drabenia.apps.topime.ui.camera.GraphicOverlay;
import com.drabenia.apps.topime.ui.widget.VoucherDialog;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {

    private GraphicOverlay<OcrGraphic> mGraphicOverlay;
    private String resultString;
    private MainActivity mContext;
    private VoucherDialog dlg;
    /**
     * Static, so it is shared by every instance; after a match it stays true until a new processor
     * is constructed.
     */
    public static boolean hasValidDetectionOccurred;

    OcrDetectorProcessor(GraphicOverlay<OcrGraphic> graphicOverlay, MainActivity context) {
        mGraphicOverlay = graphicOverlay;
        mContext= context;
        hasValidDetectionOccurred = false;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // Cleared on each callback, so the overlay only shows graphics from the latest set of
        // detections.
        mGraphicOverlay.clear();
        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            if (item != null && item.getValue() != null) {
                Log.d("OcrDetectorProcessor", "Text detected! " + item.getValue());

                Log.i("BOCE","TEST0"+hasValidDetectionOccurred);
                if(!hasValidDetectionOccurred){
                    //TODO: Check for the pattern and proceed accordingly
                    resultString = item.getValue().replaceAll("\\D+","");
                    Log.e("BOCE","TEST"+resultString);
                    resultString = resultString.replaceAll("\\s","");
                   Log.e("BOCM", resultString);
                    // Blocks with more than 4 digits get a graphic even if they are too short or
                    // too long to be a voucher.
                    if(resultString.length()>4){
                        OcrGraphic graphic = new OcrGraphic(mGraphicOverlay, item);
                        mGraphicOverlay.add(graphic);
                    }


                    // Both bounds are inclusive, so 12 or 17 digits draw a graphic but open no
                    // dialog. The flag is set after the dialog is shown, so later blocks in the
                    // same callback are skipped.
                    if(resultString.length()>=13&&resultString.length()<=16){
                        saveToDatabase(resultString);
                        hasValidDetectionOccurred = true;
                    }

                }



            }
        }
    }

    private void saveToDatabase(String string) {
        // Shows the dialog with a fixed id of 1 and the tag "d" on the activity's fragment
        // manager.
        VoucherDialog.New().addVoucherCode(string).setId(1).show(mContext.getSupportFragmentManager(),"d");
    }

    @Override
    public void release() {
        // Removes any graphics still on the overlay when the detector releases this processor.
        mGraphicOverlay.clear();

    }
}
