/*
 * Plain Dialog showing one message from the progress_dialog layout. Unlike the AlertDialog
 * subclasses here, it inflates its view in the constructor, so setMessageText works before show().
 * A touch outside does not close it, but back-press still can, since cancelable keeps its default.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;

/**
 * 展示提示框
 */
public class ProgressShowDialog extends Dialog {
    private Context context;
    private TextView messageView;

    public ProgressShowDialog(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public ProgressShowDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
    }

    /**
     * Both constructors call this, so messageView is set before any caller can reach
     * setMessageText.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        messageView = (TextView) view.findViewById(R.id.message);
        setContentView(view);
    }

    public void setMessageText(String message){
        // Appends "..." to every message: "Loading" is shown as "Loading...".
        messageView.setText(message + "...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), so this applies from the first display onward.
        setCanceledOnTouchOutside(false);
    }
}
