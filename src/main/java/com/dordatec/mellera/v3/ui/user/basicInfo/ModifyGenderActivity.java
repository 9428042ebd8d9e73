/*
 * Shows two tappable rows and writes the choice straight into the current user's baby sex field:
 * the boy row stores 1 and the girl row stores 0. Nothing is sent to a server here. Either choice
 * finishes the activity with result code 1 and no extras, and the back button finishes without
 * touching the user.
 */
package com.dordatec.mellera.v3.ui.user.basicInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class ModifyGenderActivity extends BaseActivity {
    private View boyLayout;
    private View girlLayout;

    protected void initViews() {
        boyLayout = findViewById(R.id.boy_layout);
        girlLayout = findViewById(R.id.girl_layout);

        boyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGender(1);
            }
        });
        girlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGender(0);
            }
        });
    }

    /**
     * Writes to the shared UserInfo singleton before finishing, so the caller sees the new value
     * through UserInfo.getCurrentUser() rather than through result extras; result code 1 is a
     * custom code, not RESULT_OK.
     */
    private void saveGender(int gender) {
        UserInfo.getCurrentUser().setBabySex(gender);
        setResult(1);
        finish();
    }

    @Override
    protected void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        final ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_basic_gender_activity);
        initViews();
        setTitleText("性别修改");
    }
}
