/*
 * Callback that receives the position of a clicked list item.
 */
package com.dordatec.mellera.v3.ui.information.callback;

public interface OnListItemClickListener {
    public void onItemClick(int position);
}
