/*
 * Declares the callbacks an adapter implements to react, by position, to an item being moved,
 * dismissed, and touched down, moved and released.
 */
package com.drabenia.apps.topime.adapters.helpers;

import android.text.method.Touch;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemTouchDownBegin(int position);

    void onItemTouchDownMoved(int position, Touch touch);

    void onItemTouchDownEnded(int position, Touch touch);
}
