/*
 * Builds and shows custom dialogs in the MyAlertDialog style. Each method inflates a layout, finds
 * its views by id, fills in text, wires click handlers and calls show before returning, so callers
 * get a dialog that is already visible, or nothing from the void methods. Button handlers share
 * one order: dismiss the dialog first, then call the caller's listener if it is not null, so the
 * listener runs with the dialog already dismissed. showUpdateDialog differs by reading its text
 * and flags from a JSONObject and starting DownloadService itself.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.download.DownloadService;

import org.json.JSONObject;

/**
 * Utility class for creating and presenting various dialogs
 */

public class DialogUtils {

    /**
     * Show lottery winning dialog
     */
    public static Dialog showLotterySuccessDialog(Context ctx, final View.OnClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the XML root's layout_ attributes are not applied as layout params.
        View dialogView = inflater.inflate(R.layout.score_mall_lottery_success_dialog, null);
        View iKnow = dialogView.findViewById(R.id.confirm);

        dialog.setContentView(dialogView);
        // An outside tap closes this dialog without calling dialogClickListener; only the confirm
        // view calls it.
        dialog.setCanceledOnTouchOutside(true);

        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback lets the listener show another dialog without
                // this one still being open.
                dialog.dismiss();
                if (null != dialogClickListener) {
                    dialogClickListener.onClick(view);
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Offers camera or album; taps on the background root close it with no callback.
     */
    public static Dialog showPhotoPickDialog(Context ctx, final View.OnClickListener takePhotoClickListener, final View.OnClickListener choosePhotoListener) {
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_show_photo_layout, null);

        TextView takePhoto = (TextView) dialogView.findViewById(R.id.id_take_photo);
        TextView choosePhoto = (TextView) dialogView.findViewById(R.id.id_album);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != takePhotoClickListener) {
                    takePhotoClickListener.onClick(v);
                }
            }
        });

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != choosePhotoListener) {
                    choosePhotoListener.onClick(view);
                }
            }
        });

        // Taps that land on the root view itself, outside the two options, dismiss the dialog and
        // call neither listener.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }

    /**
     * Same choice as showPhotoPickDialog plus a video option, with the image and the three buttons
     * sized from the screen width before the dialog is shown.
     */
    public static Dialog showPhotoVideoDialog(Context ctx, final View.OnClickListener videoListener, final View.OnClickListener takePhotoClickListener, final View.OnClickListener choosePhotoListener) {
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_show_photo_video_layout, null);

        ImageView img = (ImageView) dialogView.findViewById(R.id.img);
        TextView video = (TextView) dialogView.findViewById(R.id.id_video);
        TextView takePhoto = (TextView) dialogView.findViewById(R.id.id_take_photo);
        TextView choosePhoto = (TextView) dialogView.findViewById(R.id.id_album);
        ViewGroup.LayoutParams imgParams = img.getLayoutParams();
        // Sizes come from DeviceUtils.getScreenWidth, not Constants.screenWidth, so they do not
        // depend on initScreenMetrics having run.
        imgParams.height = DeviceUtils.getScreenWidth(ctx) * 442 / 640;
        // Every child dimension below is height * k / 442, so at a 640-pixel width, where height
        // is 442, each equals k. At 1080 pixels: height 1080*442/640 = 745, button width
        // 1080*288/442 = 703, video top 320 and height 133, photo and album top 28 and height 94.
        int height = imgParams.height;
        int width = DeviceUtils.getScreenWidth(ctx) * 288 / 442;
        // The casts require these three views to sit in a RelativeLayout; the params are changed
        // in place before setContentView, so the first layout pass uses them.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) video.getLayoutParams();
        videoParams.topMargin = height * 190 / 442;
        videoParams.height = height * 79 / 442;
        videoParams.width = width;
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) takePhoto.getLayoutParams();
        photoParams.topMargin = height * 17 / 442;
        photoParams.height = height * 56 / 442;
        photoParams.width = width;
        RelativeLayout.LayoutParams albumParams = (RelativeLayout.LayoutParams) choosePhoto.getLayoutParams();
        albumParams.topMargin = height * 17 / 442;
        albumParams.height = height * 56 / 442;
        albumParams.width = width;

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != videoListener) {
                    videoListener.onClick(v);
                }
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != takePhotoClickListener) {
                    takePhotoClickListener.onClick(v);
                }
            }
        });

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != choosePhotoListener) {
                    choosePhotoListener.onClick(view);
                }
            }
        });

        // As in showPhotoPickDialog, taps on the root close the dialog with no callback.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        return dialog;
    }


    /**
     * Show lottery failed dialog
     */
    public static Dialog showLotteryFailDialog(Context ctx, final String tips, final View.OnClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.score_mall_lottery_fail_dialog, null);
        View iKnow = dialogView.findViewById(R.id.confirm);
        TextView tipsText = (TextView) dialogView.findViewById(R.id.tips);
        tipsText.setText(tips);

        dialog.setContentView(dialogView);
        // Unlike the success dialog, outside taps do not close this one; the confirm view and the
        // back key still do.
        dialog.setCanceledOnTouchOutside(false);

        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != dialogClickListener) {
                    dialogClickListener.onClick(view);
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Show coupon binding success dialog
     */
    public static Dialog showCouponSuccessDialog(Context ctx, final String title, final String message, final String okText, final View.OnClickListener dialogClickListener) {
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.coupon_band_success_dialog, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.title);
        TextView dialogMsg = (TextView) dialogView.findViewById(R.id.message);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.ok_textview);
        // Title, message and button text are set unconditionally, so the layout's own texts are
        // always replaced.
        dialogTitle.setText(title);
        dialogMsg.setText(message);
        okTextView.setText(okText);

        dialog.setContentView(dialogView);
        // Outside taps are ignored, so closing goes through the ok text or the back key, and only
        // the ok text calls the listener.
        dialog.setCanceledOnTouchOutside(false);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != dialogClickListener) {
                    dialogClickListener.onClick(view);
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Show "I Know" dialog
     */
    public static void showIKnowDialog(final Context ctx, final String content, final String knownText, final View.OnClickListener clickListener) {
        final Dialog iKnowDialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_i_know_layout, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.id_message);
        TextView iKnowTv = (TextView) dialogView.findViewById(R.id.i_know);
        // Null or empty content or button text keeps the wording from the layout, since
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(content)) contentTv.setText(content);
        if (!TextUtils.isEmpty(knownText)) iKnowTv.setText(knownText);
        iKnowDialog.setContentView(dialogView);
        iKnowDialog.setCanceledOnTouchOutside(true);
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iKnowDialog.dismiss();
                if (null != clickListener) {
                    clickListener.onClick(v);
                }
            }
        });
        // Returns nothing, so the caller cannot dismiss this dialog in code; it closes through the
        // button, an outside tap or the back key.
        iKnowDialog.show();
    }

    /**
     * Show my space dialog
     */
    public static void showMySpaceDialog(final Context ctx, final String content, final String right, final String left, final View.OnClickListener rightListener, final View.OnClickListener leftListener) {
        final Dialog mySpaceDialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.my_space_dialog_layout, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.id_message);
        TextView leftTV = (TextView) dialogView.findViewById(R.id.id_left);
        TextView rightTV = (TextView) dialogView.findViewById(R.id.id_right);
        // Each null or empty string leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) contentTv.setText(content);
        if (!TextUtils.isEmpty(right)) rightTV.setText(right);
        if (!TextUtils.isEmpty(left)) leftTV.setText(left);
        mySpaceDialog.setContentView(dialogView);
        mySpaceDialog.setCanceledOnTouchOutside(true);
        // Each side dismisses first and then calls its own listener; with a null listener the tap
        // only closes the dialog.
        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySpaceDialog.dismiss();
                if (null != leftListener) {
                    leftListener.onClick(v);
                }
            }
        });
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySpaceDialog.dismiss();
                if (null != rightListener) {
                    rightListener.onClick(v);
                }
            }
        });
        mySpaceDialog.show();
    }

    /**
     * Show update version dialog
     */
    public static void showUpdateDialog(final Context ctx, final JSONObject object) {
        final Dialog updateDialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_update_version_layout, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.update_content);
        ImageView deleteIv = (ImageView) dialogView.findViewById(R.id.update_delete);
        TextView updateNowTv = (TextView) dialogView.findViewById(R.id.update_now);
        // Lets long update notes scroll inside the text view instead of being cut off.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        updateNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // optString returns an empty string for a missing key, so DownloadService receives
                // empty values rather than null when the JSON lacks them.
                DownloadService.startDownload(ctx, object.optString("versionNumber"), object.optString("fileUrl"));
            }
        });

        // optInt gives 0 for a missing or non-numeric forceUpdate, so such JSON takes this branch:
        // the close icon is hidden and outside taps are ignored, leaving update-now or the back
        // key. Any other value shows the icon and allows outside taps.
        if(object.optInt("forceUpdate") == 0){
            deleteIv.setVisibility(View.GONE);
            updateDialog.setCanceledOnTouchOutside(false);
        }else {
            deleteIv.setVisibility(View.VISIBLE);
            updateDialog.setCanceledOnTouchOutside(true);
        }

        contentTv.setText(object.optString("updateContent"));

        updateDialog.setContentView(dialogView);

        updateDialog.show();
    }

    /**
     * Activities dialog with take-photo and local-album options
     *
     * @param context             Context
     * @param takePhotoClickListener Take photo listener
     * @param localAlbumListener  Local album listener
     */
    public static Dialog showActivitiesDialog(Context context, final View.OnClickListener takePhotoClickListener, final View.OnClickListener localAlbumListener) {
        // Same take-photo and album pair as showPhotoPickDialog, but with its own layout, outside
        // taps closing it and no handler on the root view.
        final Dialog dialog = new Dialog(context, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.mellera_activities_dialog, null);
        TextView takePhoto = (TextView) dialogView.findViewById(R.id.take_photo);
        TextView localAlbum = (TextView) dialogView.findViewById(R.id.local_album);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != takePhotoClickListener) {
                    takePhotoClickListener.onClick(view);
                }
            }
        });

        localAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != localAlbumListener) {
                    localAlbumListener.onClick(view);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Show dialog with two buttons
     */
    public static void showTwoButtonDialog(final Context ctx, final String content, final String right, final String left, final View.OnClickListener rightListener, final View.OnClickListener leftListener) {
        // Same wiring as showMySpaceDialog with a different layout: right and left texts and
        // listeners map to id_right and id_left, empty texts keep the layout's defaults, and
        // outside taps close it without calling either listener.
        final Dialog dialog = new Dialog(ctx, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_two_button_layout, null);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.id_message);
        TextView leftTV = (TextView) dialogView.findViewById(R.id.id_left);
        TextView rightTV = (TextView) dialogView.findViewById(R.id.id_right);
        if (!TextUtils.isEmpty(content)) contentTv.setText(content);
        if (!TextUtils.isEmpty(right)) rightTV.setText(right);
        if (!TextUtils.isEmpty(left)) leftTV.setText(left);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != leftListener) {
                    leftListener.onClick(v);
                }
            }
        });
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != rightListener) {
                    rightListener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
