/*
 * Caches a package row's layout and text views so getView can skip findViewById.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder{
    RelativeLayout layout;
    TextView priceView;
    TextView nameView;
}
