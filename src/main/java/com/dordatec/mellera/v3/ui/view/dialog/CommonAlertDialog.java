/*
 * Non-cancelable alert with an optional title, a message, and either an OK/cancel pair or a single
 * button, all from the common_dialog layout. The views are looked up in show(), so every setter
 * must be called after show(); before that the fields are null. showOneButton switches from the
 * two-button row to the single button.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;

/**
 * 通用dialog
 */
public class CommonAlertDialog extends AlertDialog {
    private Context context;
    private TextView messageView, titleView, oneButton;
    private Button okButton, cancelButton;
    private LinearLayout twoButtonLayout;

    public CommonAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * No method switches back, so the two-button row stays hidden until show() inflates the layout
     * again.
     */
    public void showOneButton() {
        oneButton.setVisibility(View.VISIBLE);
        twoButtonLayout.setVisibility(View.GONE);
    }

    public void setOneButtonListener(View.OnClickListener listener) {
        oneButton.setOnClickListener(listener);
    }

    /**
     * Setting the text also forces the title visible, whatever its visibility in the layout.
     */
    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setOneButton(String text, View.OnClickListener listener) {
        oneButton.setText(text);
        oneButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setOkButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        okButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // With setCancelable(false), back-press does not close the dialog, so it stays open until
        // code such as a button listener dismisses it.
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.common_dialog, null));
        messageView = (TextView) findViewById(R.id.message);
        // The title is looked up by the platform id android.R.id.title, not by an app id.
        titleView = (TextView) findViewById(android.R.id.title);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        twoButtonLayout = (LinearLayout) findViewById(R.id.two_btn);
        oneButton = (TextView) findViewById(R.id.one_btn);
    }
}
