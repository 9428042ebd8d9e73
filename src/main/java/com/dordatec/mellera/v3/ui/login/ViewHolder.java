/*
 * Holds the nickname, relation, logo, delete and layout views of one list row so an adapter can
 * reuse them.
 */
package com.dordatec.mellera.v3.ui.login;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView nicknameView;
	TextView relationView;
	ImageView logoView;
	ImageView deleteView;
	LinearLayout itemLayout;
}
