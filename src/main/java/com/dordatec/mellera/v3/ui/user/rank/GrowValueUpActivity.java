/*
 * Shows a screen with the level from the "level" intent extra, displayed as "LV" followed by that
 * string, and the OK view only finishes the activity.
 */
package com.dordatec.mellera.v3.ui.user.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class GrowValueUpActivity extends BaseActivity {

    private TextView levelView;
    private TextView okButton;

    private void setupViews() {

        // The extra is read as a string, so a caller must store it as a String; for example, "3"
        // shows LV3.
        String level = getIntent().getStringExtra("level");
        levelView = (TextView) findViewById(R.id.grow_level);
        okButton = (TextView) findViewById(R.id.ok);
        levelView.setText("LV" + level);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_grow_value_up_activity);
        setupViews();
    }

}
