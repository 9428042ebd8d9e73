/*
 * Shows a cancellable confirmation dialog with a tip, a message and one button that calls back a
 * score-operation listener. Its content is inflated and its views looked up only inside show(), so
 * the text setters work only after show() has run. The listener is called without a check, so it
 * must be set before the button can be tapped. The window is widened to 90 percent of the screen
 * width on each show.
 */
package com.dordatec.mellera.v3.ui.score.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.score.callback.OnScoreOperationListener;

public class ScoreExchangeDialog extends AlertDialog implements View.OnClickListener
{
    private TextView tipView;

    private TextView messageView;

    private TextView confirmButton;

    private OnScoreOperationListener operationListener;

    private Context context;

    public ScoreExchangeDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public void setOperationListener(OnScoreOperationListener operationListener)
    {
        this.operationListener = operationListener;
    }

    public void setTip(String tip)
    {
        tipView.setText(tip);
    }

    public void setButtonText(String text)
    {
        confirmButton.setText(text);
    }

    public void setMessage(String msg)
    {
        messageView.setText(msg);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show()
    {
        super.show();
        // Tapping outside or pressing back closes the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The content is set after super.show(), so the layout is inflated again on every show and
        // the view fields then point at the new views.
        setContentView(LayoutInflater.from(context).inflate(R.layout.score_dialog_layout, null));

        tipView = (TextView) findViewById(R.id.id_tip);
        messageView = (TextView) findViewById(R.id.id_message);
        confirmButton = (TextView) findViewById(R.id.id_btn);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With a screen width of 1080 this gives 972.
        params.width = (int) (Constants.screenWidth * 0.9);
        getWindow().setAttributes(params);

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.id_btn:
            operationListener.onScoreOperation();
            break;

        default:
            break;
        }
    }

}
