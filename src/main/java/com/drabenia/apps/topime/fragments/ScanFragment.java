/*
 * Page that holds the camera preview and its graphic overlay. Each time its view is created, it
 * hands both to MainActivity.createCameraSource, which replaces any earlier camera source. The
 * cast means this page can only be hosted by MainActivity.
 */
package com.drabenia.apps.topime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.apps.topime.MainActivity;
import com.drabenia.apps.topime.OcrGraphic;
import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.ui.camera.GraphicOverlay;

public class ScanFragment extends Fragment {

    public static ScanFragment newInstance(String param1, String param2) {
        return new ScanFragment();
    }

    /**
     * findViewById returns a plain View, so the overlay's generic type cannot be checked at
     * runtime.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        ((MainActivity) getActivity()).createCameraSource(
                (GraphicOverlay<OcrGraphic>) view.findViewById(R.id.graphic_overlay),
                (SurfaceView) view.findViewById(R.id.preview));
        return view;
    }
}
