/*
 * Callback contract reporting attendance dialog status, remark and time choices.
 */
package com.dordatec.mellera.v3.ui.interaction.callback;

public interface OnAttendanceDialogListener {
    void onStatusSelected(int index);

    void onRemarkEntered(String text);

    void onTimeSet(int start, int end);
}
