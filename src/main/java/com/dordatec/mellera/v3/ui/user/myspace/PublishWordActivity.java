/*
 * Publishes a text-only post. After the shared views are set up, the publish button stores the
 * edited text in the inherited uploadFile as its local path, marks it upload type 0 and calls the
 * inherited publish.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;

public class PublishWordActivity extends PublishBaseActivity {
	
	public TextView tipsText;

	@Override
	public void initPublishViews() {
		super.initPublishViews();
		tipsText = (TextView) findViewById(R.id.tips);

		backgroundTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadFile.setUploadType(0);
				uploadFile.setLocalPath(contentEditText.getText().toString());
				publish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the layout before initPublishViews, which looks up the tips view and the publish button.
		setContentView(R.layout.my_space_publish_word_activity);
		initViews();
		setProgressVisible(false);
		setTitleText("发文字");
		
		initPublishViews();
	}


}
