/*
 * Lets the user choose normal (0) or original (1) photo quality and returns the choice as the
 * "quality" extra of an OK result. onCreate reads the current quality before initViews, which
 * needs it to show the matching check mark. It then attaches the two row listeners and posts a
 * task that totals the sizes of the files in Bimp.selectedPaths for the original-size label.
 * Tapping either row updates the marks, sets the result and finishes at once.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;

import java.text.DecimalFormat;

/**
 * 选择图片质量
 */
public class ChooseQualityActivity extends BaseActivity {
    private RelativeLayout normalLayout;
    private RelativeLayout originalLayout;
    private TextView originalSizeText;
    private TextView normalChoiceIcon;
    private TextView originalChoiceIcon;

    /**
     * 0 for normal; any other value is drawn as original. Defaults to 0 when the intent has no
     * extra.
     */
    private int quality;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_album_choose_quality_layout);
        quality = getIntent().getIntExtra("quality", 0);
        initViews();
        setListeners();
        showOriginalSize();
    }

    /**
     * 显示原图大小
     */
    private void showOriginalSize() {
        // Posted to the inherited handler; it needs originalSizeText, which initViews has already
        // found because onCreate calls it first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long totalSize = 0L;
                // With nothing selected the label keeps the text from the layout.
                if (Bimp.selectedPaths.size() == 0) {
                    return;
                }
                for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
                    String path = Bimp.selectedPaths.get(i);
                    if (StringUtil.isNotEmpty(path)) {
                        long size = FileUtils.getFileSize(path);
                        // A size of -1 is skipped, so one unreadable path adds nothing rather than
                        // lowering the total.
                        if (size == -1L) {
                            continue;
                        }
                        totalSize += size;
                    }
                }
                DecimalFormat format = new DecimalFormat("0.00");
                double value = totalSize;
                // Bytes become KB, then MB once at least 1024 KB: 3,145,728 bytes gives 3072 KB
                // and shows 3.00MB, while 512,000 bytes shows 500.00KB.
                value = (value * 1.0) / 1024;
                if (value >= 1024) {
                    value = value / 1024;
                    originalSizeText.setText(format.format(value) + "MB");
                } else {
                    originalSizeText.setText(format.format(value) + "KB");
                }
            }
        });
    }

    private void setListeners() {
        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marks are switched even though finish follows at once; the caller reads
                // quality 0 from the result.
                normalChoiceIcon.setVisibility(View.VISIBLE);
                originalChoiceIcon.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("quality", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        originalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the normal row, but returns quality 1.
                normalChoiceIcon.setVisibility(View.GONE);
                originalChoiceIcon.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("quality", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    protected void initViews() {
        super.initViews();
        showBackButton();
        setTitleText("照片质量");
        normalLayout = (RelativeLayout) findViewById(R.id.id_normal_rl);
        originalLayout = (RelativeLayout) findViewById(R.id.id_org_rl);
        originalSizeText = (TextView) findViewById(R.id.id_org_size);
        normalChoiceIcon = (TextView) findViewById(R.id.id_normal_choose);
        originalChoiceIcon = (TextView) findViewById(R.id.id_org_choose);
        // Any value other than 0 shows the original mark.
        if (quality == 0) {
            normalChoiceIcon.setVisibility(View.VISIBLE);
            originalChoiceIcon.setVisibility(View.GONE);
        } else {
            normalChoiceIcon.setVisibility(View.GONE);
            originalChoiceIcon.setVisibility(View.VISIBLE);
        }

    }

}
