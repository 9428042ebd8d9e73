/*
 * Callback reporting an attendance item click by group and child position.
 */
package com.dordatec.mellera.v3.ui.interaction.callback;

public interface OnAttendanceItemClickListener {
    void onAttendanceItemClick(int groupPosition, int childPosition);
}
