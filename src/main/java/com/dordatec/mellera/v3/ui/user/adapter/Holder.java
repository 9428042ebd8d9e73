/*
 * Caches one problem row's title view and clickable layout for reuse.
 */
package com.dordatec.mellera.v3.ui.user.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class Holder {
    TextView questionText;
    RelativeLayout itemLayout;
}
