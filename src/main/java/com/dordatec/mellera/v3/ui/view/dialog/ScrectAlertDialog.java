/*
 * A modal agreement dialog whose content is built only on the first show. That first show inflates
 * the layout, binds the message, agreement text and two buttons, and turns two fixed character
 * ranges of the agreement text into clickable links. Tapping the first range calls
 * OnOperationListener.onServiceAgreementClick, and tapping the second calls onPrivacyPolicyClick.
 * The button fields stay null until show has run, so the button setters must be called after show,
 * and a listener must be set before the user taps a link.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellera.android.R;

import java.util.regex.Pattern;

public class ScrectAlertDialog extends AlertDialog{
    /**
     * Kept for inflating the layout and resolving the link color.
     */
    private Context context;
    private TextView messageView;
    private Button okButton, cancelButton;
    private TextView agreementText;

    public ScrectAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    private static final Pattern serviceAgreementPattern =
            Pattern.compile("\\[服务协议\\]");  //构建一个Pattern对象
    private static final Pattern privacyPolicyPattern =
            Pattern.compile("\\[隐私政策\\]");
    /**
     * Dereferenced in the span click handlers without a null check, so it must be set before a
     * link is tapped.
     */
    private OnOperationListener operationListener;

    /**
     * okButton is null until show has inflated the layout.
     */
    public void setOkClickListener(View.OnClickListener onClickListener){
        okButton.setOnClickListener(onClickListener);
    }
    public void setOnOperationListener(OnOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setOkButton(String btnText , View.OnClickListener onClickListener){
        okButton.setText(btnText);
        okButton.setOnClickListener(onClickListener);
    }

    public void setCancelClickListener(View.OnClickListener onClickListener){
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setCancelButton(String btnText , View.OnClickListener onClickListener){
        cancelButton.setText(btnText);
        cancelButton.setOnClickListener(onClickListener);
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
        // Back presses and outside touches do not close the dialog, so the user has to press one
        // of the buttons.
        setCancelable(false);
        // A later show returns here, so the layout is not inflated again and listeners set after
        // the first show are kept.
        if (okButton != null) return;
        View inflate = LayoutInflater.from(context).inflate(R.layout.mellera_screct_dialog,null);
        setContentView(inflate);

        agreementText = (TextView) findViewById(R.id.id_click);
        messageView = (TextView) findViewById(R.id.message);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        // The span offsets below are character indices into the layout's text, with the end index
        // exclusive, so each range covers 4 characters. Changing that text means recounting 26–30
        // and 33–37.
        SpannableString spannableString = new SpannableString(agreementText.getText());
        //把不同文字里面加入不同点击事件
        //参数依次是点击事件、起始位置、结束位置和标志
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                operationListener.onServiceAgreementClick();
            }
            @SuppressLint("ResourceAsColor")
            @Override
            //修改样式（下划线+颜色）
            public void updateDrawState(TextPaint ds) {
                //设置链接颜色
                ds.setColor(context.getResources().getColor(R.color.color_main_color));
                //去掉下滑线
                ds.setUnderlineText(false);
            }
        }, 26, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers characters 33 to 36 and uses the same color and no-underline
        // style as the first.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                operationListener.onPrivacyPolicyClick();
            }
            @SuppressLint("ResourceAsColor")
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_main_color));
                ds.setUnderlineText(false);
            }
        },33,37,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 给对应控件设置内容，设置点击，设置点击背景是否透明
        agreementText.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops a colored highlight from appearing behind a link while it is pressed.
        agreementText.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Callbacks for the two links in the agreement text.
     */
    public interface OnOperationListener {

        void onServiceAgreementClick();

        void onPrivacyPolicyClick();
    }
}
