/*
 * Lists diet entries in a list view, one row per BabyDiet, each with an optional photo, a title,
 * emoji-converted detail text and a details section that can be collapsed. getView binds each row
 * and stores its position as a tag on the title bar, photo, edit and delete views. The one shared
 * click listener reads that tag to find the entry. A title-bar click flips the entry's page size
 * between 0 and 8, which getView reads as the expanded state, and then refreshes the list. Delete
 * asks for confirmation before it starts a DeleteDietRunnable on a new thread, while edit and
 * photo clicks start other activities.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyDiet;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.interaction.course.PublishCourseActivity;
import com.dordatec.mellera.v3.ui.interaction.runnable.DeleteDietRunnable;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class BabyDietAdapter extends BaseAdapter {
    /**
     * Built once in the constructor, with default_big_image as the placeholder and exact scaling,
     * and reused for every row photo.
     */
    private DisplayImageOptions options;
    /**
     * Held by reference from the caller; the count, the row binding and the click handling all
     * index into it by position.
     */
    private ArrayList<BabyDiet> diets;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only passed on to each DeleteDietRunnable; the adapter itself uses it nowhere else.
     */
    private Handler handler;
    /**
     * Invalidated after an expand toggle so that the list redraws.
     */
    private XListView listView;
    /**
     * Holds the delete confirmation dialog that is open, so its button listeners can dismiss it.
     */
    private CommonAlertDialog dialog;
    @SuppressWarnings("unused")
    private Activity activity;

    public BabyDietAdapter(Context context, Activity activity, Handler handler, ArrayList<BabyDiet> diets, XListView listView) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        this.diets = diets;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
        options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);
    }

    /**
     * Checks connectivity first and only shows a toast when offline. Otherwise it builds the
     * delete URL from the hashed device id, the current user's id and type, and the diet id. It
     * then runs the request on a new thread, passing the list index along as well.
     */
    private void deleteDiet(long dietId, int index) {
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Constants.showToastRes(context, R.string.toast_net_is_null);
        } else {
            UserInfo info = UserInfo.getCurrentUser();
            String url = UrlUtil.buildUrl("food.do?delete", Constants.getHashedDeviceId(), info.getUserId(), info.getUserType(), dietId);
            new Thread(new DeleteDietRunnable(handler, url, index)).start();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so it shows no rows.
        return diets != null ? diets.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return diets.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        DietDetailView diet;
        // A new row is inflated, and its child views are looked up once and kept in a
        // DietDetailView tag; a recycled row reuses that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_diet_detail, null);
            diet = new DietDetailView();
            diet.a = (ImageView) view.findViewById(R.id.diet_url);
            diet.b = (TextView) view.findViewById(R.id.diet_title);
            diet.c = (MTextView) view.findViewById(R.id.diet_content);
            diet.d = (TextView) view.findViewById(R.id.btn_delete_diet);
            diet.e = (TextView) view.findViewById(R.id.btn_edit_diet);
            diet.f = (ImageView) view.findViewById(R.id.diet_check);
            diet.i = (LinearLayout) view.findViewById(R.id.diet_details);
            diet.g = (ImageView) view.findViewById(R.id.diet_icon);
            diet.h = (LinearLayout) view.findViewById(R.id.diet_title_bar);
            view.setTag(diet);
        } else {
            diet = (DietDetailView) view.getTag();
        }
        BabyDiet entity = diets.get(position);
        String urlString = entity.getPhotoUrl();
        // A null or empty photo URL hides the image view. Otherwise the view is made visible
        // before loading, which also restores a recycled row whose previous entry had no photo.
        if (urlString == null || urlString.equals("")) {
            diet.a.setVisibility(View.GONE);
        } else {
            diet.a.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, entity.getPhotoUrl()), diet.a, options);
        }
        diet.b.setText(entity.getDietName());
        // The detail text is turned into a SpannableString by the emoji FaceConversionUtil, with
        // Constants.gridItemHeightC as the size argument.
        SpannableString sb = FaceConversionUtil.getInstance().convertText(context, entity.getDietDetail(),
                Constants.gridItemHeightC);
        diet.c.setTextColor(context.getResources().getColor(R.color.color_text_title));
        diet.c.setMText(sb);
        // The first row gets the home_sp icon and every other row gets img_diet_icon_g.
        if (position == 0) {
            diet.g.setBackgroundResource(R.drawable.home_sp);
        } else {
            diet.g.setBackgroundResource(R.drawable.img_diet_icon_g);
        }
        // Page size doubles as the expanded flag: 0 shows the details with the expanded icon, and
        // any other value hides them. For example, an entry with page size 8 stays collapsed until
        // a title-bar click sets it to 0.
        if (entity.getPageSize() == 0) {
            diet.i.setVisibility(View.VISIBLE);
            diet.f.setImageResource(R.drawable.expanded);
        } else {
            diet.i.setVisibility(View.GONE);
            diet.f.setImageResource(R.drawable.collapse);
        }
        // Edit and delete appear only when the user has food-edit permission and sent this entry.
        // Otherwise both are hidden, which also clears them on recycled rows.
        if (Permission.canEditFood() && entity.getSenderId() == UserInfo.getCurrentUser().getUserId()) {
            diet.d.setText(context.getResources().getString(R.string.text_delete));
            diet.e.setText(context.getResources().getString(R.string.text_update));
            diet.d.setVisibility(View.VISIBLE);
            diet.e.setVisibility(View.VISIBLE);
        } else {
            diet.d.setVisibility(View.GONE);
            diet.e.setVisibility(View.GONE);
        }
        // Positions are tagged again on every bind because a recycled view keeps the tag of the
        // row it last showed, and the shared listener relies on the current value.
        diet.h.setTag(position);
        diet.h.setOnClickListener(itemClickListener);
        diet.e.setTag(position);
        diet.e.setOnClickListener(itemClickListener);
        diet.d.setTag(position);
        diet.d.setOnClickListener(itemClickListener);
        diet.a.setTag(position);
        diet.a.setOnClickListener(itemClickListener);
        return view;
    }

    /**
     * Entry most recently toggled by a title-bar click.
     */
    private BabyDiet diet;

    /**
     * One listener serves all four clickable views; it dispatches on the view id and reads the row
     * position from the view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.diet_url:
                int position = (Integer) v.getTag();
                // Opens the picture browser with a one-element URL array and IMAGE_FROM set to 0.
                if (diets.size() > 0) {
                    String[] url = new String[]{diets.get(position).getPhotoUrl()};
                    Intent intent = new Intent(context, PictureBrowserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_RESOURCE", url);
                    bundle.putInt("IMAGE_FROM", 0);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
                break;
            case R.id.diet_title_bar:
                int plain = (Integer) v.getTag();
                diet = diets.get(plain);
                // Flips between 0 (expanded) and 8 (collapsed); notifyDataSetChanged then rebinds
                // the rows so getView applies the new state.
                if (diet.getPageSize() == 0) {
                    diet.setPageSize(8);
                } else {
                    diet.setPageSize(0);
                }
                notifyDataSetChanged();
                listView.postInvalidate();
                break;
            case R.id.btn_delete_diet:
                int posit = (Integer) v.getTag();
                // A new dialog is made on each click. The context is cast to Activity so screen
                // metrics can be set up before setDialogWidth, which means the adapter needs an
                // Activity context here.
                dialog = new CommonAlertDialog(context);
                dialog.show();
                Constants.initScreenMetrics((Activity) context);
                Constants.setDialogWidth(dialog);
                dialog.setMessageText(context.getResources().getString(R.string.text_is_delete_diet));
                dialog.setOkListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // posit comes from the tag at click time, so the id and index refer to the
                        // row that was tapped.
                        deleteDiet(diets.get(posit).getDietId(), posit);
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                break;
            case R.id.btn_edit_diet:
                int positi = (Integer) v.getTag();
                // Sends the whole entry as DIET_DETAIL, with FROM_TYPE 6 and the diet id, and
                // starts the editor for a result with request code 1; the cast again needs an
                // Activity context.
                Intent intent1 = new Intent(context, PublishCourseActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DIET_DETAIL", (Serializable) diets.get(positi));
                intent1.putExtras(bundle1);
                intent1.putExtra("FROM_TYPE", 6);
                intent1.putExtra("DIET_ID", (long) diets.get(positi).getDietId());
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((Activity) context).startActivityForResult(intent1, 1);
                break;
            }
        }
    };

    /**
     * Caches a row's child views so getView looks them up only once per inflated row.
     */
    private class DietDetailView {
        ImageView a;
        TextView b;
        MTextView c;
        TextView d;
        TextView e;
        ImageView f;
        ImageView g;
        LinearLayout h;
        LinearLayout i;
    }
}
