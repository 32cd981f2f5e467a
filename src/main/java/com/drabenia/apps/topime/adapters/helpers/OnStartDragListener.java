/*
 * Declares one callback that receives the RecyclerView view holder to start a drag for.
 */
package com.drabenia.apps.topime.adapters.helpers;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
