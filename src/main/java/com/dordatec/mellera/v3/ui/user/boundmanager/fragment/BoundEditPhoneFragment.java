/*
 * Shows the bound phone number masked, as three coloured parts (label, number, bound tag), and
 * passes taps on the commit button to a listener set by the host. onCreate inflates the layout,
 * wires the button and fills the text once, and onCreateView returns that same view each time.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnButtonClickListener;

public class BoundEditPhoneFragment extends BaseFragment {
    private View rootView11;
    private TextView phoneText, commitButton;
    private OnButtonClickListener buttonListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView11 = LayoutInflater.from(getActivity()).inflate(
                R.layout.bound_edit_phone_layout, null);
        initViews();
        showBoundPhone();
    }

    private void showBoundPhone() {
        // Keeps the first three characters and everything from index 7 on, with four asterisks in
        // between, so an 11-digit number shows its first three and last four digits. The number
        // must have at least 7 characters for these substring calls.
        String phone = UserInfo.getCurrentUser().getPhone();
        String newPhone = phone.substring(0, 3) + "****"
                + phone.substring(7, phone.length());
        SpannableStringBuilder spannableStringBuilder = StringUtil
                .buildThreeColorText("手机号",
                        getResources().getColor(R.color.common_black_text),
                        newPhone, getResources()
                                .getColor(R.color.score_orange), " (已绑定)",
                        getResources().getColor(R.color.common_gray_text));
        phoneText.setText(spannableStringBuilder);
    }

    private void initViews() {
        phoneText = (TextView) rootView11.findViewById(R.id.id_phone);
        commitButton = (TextView) rootView11.findViewById(R.id.id_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no null check here, so setButtonClickListener must be called before the
                // button can be tapped.
                buttonListener.onButtonClick();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The single root view is detached from any earlier parent before it is returned, because
        // a View can belong to only one parent.
        if (rootView11.getParent() != null) {
            ((ViewGroup) rootView11.getParent()).removeAllViews();
        }
        return rootView11;
    }

    public void setButtonClickListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
