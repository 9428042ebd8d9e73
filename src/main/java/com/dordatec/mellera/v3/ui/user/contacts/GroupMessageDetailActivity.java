/*
 * Shows one group message received as the serializable "groupMessage" extra. A header gives
 * recipient counts and names, followed by a single sent-message bubble whose layout depends on the
 * message type. Voice content is downloaded on tap into Constants.getVideoDir() and played through
 * the mediaPlayer field. A non-null downloadHandler marks a download in progress, so further taps
 * do nothing until it succeeds or fails. onCreate must call initView before addMessageView because
 * the latter reads groupMessage, and onDestroy releases the player.
 */
package com.dordatec.mellera.v3.ui.user.contacts;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.GroupMessage;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.download.DownloadManager;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.activities.BrowseBigPictureActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * 群发消息详情
 */
public class GroupMessageDetailActivity extends BaseActivity {
    /**
     * Holds at most one player: playVoice releases the previous one before creating another, and
     * onDestroy stops and releases it.
     */
    public  MediaPlayer mediaPlayer;
    /**
     * Non-null only while a voice download runs; both download callbacks reset it to null.
     */
    HttpHandler<File> downloadHandler;
    private GroupMessage groupMessage;
    private LinearLayout parentLayout;
    
    private void initView() {
        setTitleText("群发消息");
        // Everything later in this class reads this field, so it must be assigned before
        // addMessageView runs.
        groupMessage = (GroupMessage) getIntent().getSerializableExtra("groupMessage");
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        
        TextView totalCount = (TextView) findViewById(R.id.teacher_num_family_num);
        TextView teacherNames = (TextView) findViewById(R.id.teacher_name);
        TextView familyNames = (TextView) findViewById(R.id.student_name);
        
        int familyCount = groupMessage.getReceiverStudentCount();
        // Html.fromHtml renders the label in grey ahead of the names, and the line is hidden when
        // the matching count is 0.
        familyNames.setText(Html.fromHtml("<font color='#999999'>家长</font> "+groupMessage.getReceiverStudentNames()));
        familyNames.setVisibility(familyCount > 0 ? View.VISIBLE : View.GONE);
        
        int teacherCount = groupMessage.getReceiverTeacherCount();
        teacherNames.setText(Html.fromHtml("<font color='#999999'>老师</font> "+groupMessage.getReceiverTeacherNames()));
        teacherNames.setVisibility(teacherCount > 0 ? View.VISIBLE : View.GONE);
        
        // Example: 3 parents and 2 teachers give "您已经发消息给3位家长和2位老师". If both counts are 0, the
        // bare prefix is shown.
        String totalContent = "您已经发消息给";
        if (familyCount > 0 && teacherCount > 0) {
            totalContent = "您已经发消息给"+familyCount+"位家长和"+teacherCount+"位老师";
        } else if (familyCount > 0) {
            totalContent = "您已经发消息给" + familyCount + "位家长";
        } else if (teacherCount > 0) {
            totalContent = "您已经发消息给" + teacherCount + "位老师";
        }
        
        totalCount.setText(totalContent);
    }
    
    private void addMessageView() {
        // One options object serves both the avatar and the picture content, with common_logo as
        // the placeholder.
        DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY_STRETCHED);
        // Type 0 is text, 2 is voice and 1 is picture; any other type adds no bubble, leaving only
        // the header.
        if (groupMessage.getMessageType() == 0) {//文本信息
            View baseView = getLayoutInflater().inflate(R.layout.ease_row_sent_message, null);
            ImageView senderImageView = (ImageView) baseView.findViewById(R.id.iv_userhead);
            ProgressBar progressBar = (ProgressBar) baseView.findViewById(R.id.progress_bar);
            TextView textView = (TextView) baseView.findViewById(R.id.tv_chatcontent);
            TextView timeView = (TextView) baseView.findViewById(R.id.timestamp);
            
            // The message is already sent, so the sending spinner from the shared chat layout is
            // hidden.
            progressBar.setVisibility(View.GONE);
            timeView.setText(groupMessage.getCreateTime());
            textView.setText(FaceConversionUtil.getInstance().convertText(getCurrentActivity(), groupMessage.getMessageContent(), Constants.gridItemHeightC));
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath()), senderImageView, options);
            parentLayout.addView(baseView);
        } else if (groupMessage.getMessageType() == 2) {//语音信息
            View baseView = getLayoutInflater().inflate(R.layout.ease_row_sent_voice, null);
            ImageView senderImageView = (ImageView) baseView.findViewById(R.id.iv_userhead);
            ImageView voiceView = (ImageView) baseView.findViewById(R.id.iv_voice);
            ProgressBar progressBar = (ProgressBar) baseView.findViewById(R.id.progress_bar);
            TextView timeView = (TextView) baseView.findViewById(R.id.timestamp);
            TextView voicelengthView = (TextView) baseView.findViewById(R.id.tv_length);
            
            progressBar.setVisibility(View.GONE);
            timeView.setText(groupMessage.getCreateTime());
            // Shows seconds followed by two apostrophes, for example 12''.
            voicelengthView.setText(groupMessage.getVoiceSeconds()+"''");
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath()), senderImageView, options);
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For voice messages the content field holds the remote audio URL, which is
                    // downloaded before playback.
                    downloadVoice(groupMessage.getMessageContent());
                }
            });
            parentLayout.addView(baseView);
        } else if (groupMessage.getMessageType() == 1) {//图片信息
            View baseView = getLayoutInflater().inflate(R.layout.ease_row_sent_picture, null);
            ImageView senderImageView = (ImageView) baseView.findViewById(R.id.iv_userhead);
            ImageView imageView = (ImageView) baseView.findViewById(R.id.image);
            View ll_loading = baseView.findViewById(R.id.ll_loading);
            TextView timeView = (TextView) baseView.findViewById(R.id.timestamp);
            
            ll_loading.setVisibility(View.GONE);
            timeView.setText(groupMessage.getCreateTime());
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath()), senderImageView, options);
            // For picture messages the content field is the image URL itself.
            ImageLoader.getInstance().displayImage(groupMessage.getMessageContent(), imageView, options);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same URL in the full-screen picture viewer.
                    BrowseBigPictureActivity.startWithUrl(getCurrentActivity(), groupMessage.getMessageContent(), null);
                }
            });
            parentLayout.addView(baseView);
        }
    }
    
    /**
     * Stops before releasing, then clears the field so a later playVoice starts from a fresh
     * player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    private void downloadVoice(String messageUrl) {
        // Drops taps made while a download is still running.
        if (downloadHandler == null) {
            downloadHandler = DownloadManager.downloadToDir(Constants.getVideoDir(), messageUrl, new DownloadManager.OnDownloadListener() {
                @Override
                public void onProgress(long current, long total, boolean isUploading) {
                    
                }
                
                @Override
                public void onFailure(HttpException error, String msg) {
                    downloadHandler = null;
                    showToast("获取音频文件失败，请稍后再试");
                }
                
                @Override
                public void onSuccess(String url, boolean isUploading) {
                    // The handler is cleared before playback so that a later tap downloads and
                    // plays again; the returned string is used directly as the player's data
                    // source.
                    downloadHandler = null;
                    playVoice(url);
                }
            });
        }
    }
    
    private void playVoice(String voicePath) {
        // Releasing the old player first keeps two clips from playing over each other.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {

            mediaPlayer.setDataSource(voicePath);
            // prepare() runs synchronously on the calling thread. Any exception from
            // setDataSource, prepare or start is printed, and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_group_message_detail_layout);
        initViews();
        initView();
        addMessageView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player so audio stops when the screen is closed.
        releaseMediaPlayer();
    }
}
