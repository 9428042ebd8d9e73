package com.dordatec.mellera.v3.ui.interaction.callback;

/**
 * Attendance dialog callbacks: a picked index, typed text, or a start-end range.
 */
public interface OnAttendanceDialogListener {
    void onSelected(int index);

    void onInput(String text);

    void onRangeSelected(int start, int end);
}
