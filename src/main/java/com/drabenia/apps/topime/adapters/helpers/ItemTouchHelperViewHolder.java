/*
 * Declares two no-argument callbacks a view holder implements for selection and clearing.
 */
package com.drabenia.apps.topime.adapters.helpers;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
