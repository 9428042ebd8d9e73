package com.dordatec.mellera.v3.ui.user.myspace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.myspace.MelleraPoi;

/**
 * Screen for publishing a location. The place comes from the "duoPoi" intent extra.
 */
public class PublishLocationActivity extends PublishBaseActivity {
    private TextView locationView;
    private TextView feedbackButton;
    private MelleraPoi poi;

    @Override
    public void initPublishViews(){
        super.initPublishViews();
        feedbackButton = (TextView) this.findViewById(R.id.feedback_record);
        feedbackButton.setText(getResources().getString(R.string.confirm_post_feedback));
        feedbackButton.setVisibility(View.VISIBLE);

        locationView = (TextView) this.findViewById(R.id.location);
        poi = (MelleraPoi) getIntent().getSerializableExtra("duoPoi");
        // Without a poi, the location view keeps its layout text.
        if (poi!=null)
            locationView.setText(poi.getAddress());

        // 发布
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uploadType 2 routes publish() to publishLocation. The text goes in localPath, and
                // the shown address goes in uploadUrl, which is sent as infoUrl.
                uploadFile.setUploadType(2);
                uploadFile.setLocalPath(String.valueOf(contentEditText.getText()));
                uploadFile.setUploadUrl(String.valueOf(locationView.getText()));
                publish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews and initPublishViews, which look up views in this layout.
        setContentView(R.layout.my_space_publish_location_activity);
        initViews();

        setProgressVisible(false);

        setTitleText("发位置");

        initPublishViews();

    }


}
