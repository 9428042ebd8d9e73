/*
 * Lets the user edit their alias in a text field prefilled from the current user, and hands the
 * new alias back to the caller. Submitting first checks the text for emptiness and then with
 * CheckUtils.isValidNickname, showing a toast and staying open if either check fails. A valid
 * alias equal to the starting one closes the screen with no result set. A changed one is returned
 * under the extra "nickname" with result code 1, and saving it is left to the caller.
 */
package com.dordatec.mellera.v3.ui.user.basicInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class ModifyNickNameActivity extends BaseActivity {
    private EditText nicknameEdit;
    private TextView submitView;
    /**
     * Alias as it was when the screen opened, kept so submit can tell whether anything changed.
     */
    private String originalNickname;

    protected void initViews() {
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        submitView = (TextView) findViewById(R.id.submit);
        originalNickname = UserInfo.getCurrentUser().getAlias();
        nicknameEdit.setText(UserInfo.getCurrentUser().getAlias());

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newNickname = nicknameEdit.getText().toString();
                if (TextUtils.isEmpty(newNickname)) {
                    showToast("请输入您的昵称");
                } else if (!CheckUtils.isValidNickname(newNickname)) {
                    showToast("您输入的昵称不合法");
                } else {
                    if (!newNickname.equals(originalNickname)) {
                        // Result code 1 with this extra is what UserBasicInfoActivity reads for
                        // request 0 to send the new alias; the local user is not changed here.
                        setResult(1, new Intent().putExtra("nickname", newNickname));

                    }
                    finish();
                }
            }
        });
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
        setContentView(R.layout.user_basic_modify_nickname_activity);
        initViews();
        setTitleText("昵称修改");
    }
}
