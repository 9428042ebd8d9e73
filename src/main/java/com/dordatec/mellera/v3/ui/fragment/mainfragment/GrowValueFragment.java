/*
 * Loads the growth-value ranking from the server and lists it, with crowns on the first three rows
 * and distinct backgrounds on the first four. Tapping any row opens the ranking screen with index
 * 1. onViewCreated calls initViews before loadRank, since the request callback calls
 * notifyDataSetChanged on the adapter that initViews creates. The rankList field is shared between
 * that callback, which refills it, and CommonAdapter, which reads it for its count and rows.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.GrowRank;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.rank.RankTabActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GrowValueFragment extends BaseFragment {

  private ListView listView;
  private CommonAdapter adapter;
  private DisplayImageOptions imageOptions;

  /**
   * Rewritten in place by loadRank, so the adapter always reads the latest result through this
   * same list.
   */
  private List<GrowRank> rankList = new ArrayList<>();

  /**
   * Keys are 1-based rank strings. Any position past the third finds no entry, and its crown is
   * hidden.
   */
  private Map<String, Integer> crownImages = new HashMap<String, Integer>() {{
    put("1", R.drawable.rank_one);
    put("2", R.drawable.rank_two);
    put("3", R.drawable.rank_three);
  }};


  private void initViews() {
    imageOptions = ImageLoderConfigUtils
        .createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
    listView = (MyListView) rootView.findViewById(R.id.listview);
    adapter = new CommonAdapter();
    listView.setAdapter(adapter);
    listView.setFocusable(false);
  }

  public void loadRank() {
    // A hidden fragment sends no request, and its list keeps whatever it last showed.
    if (!isHidden()) {
      String uri = UrlUtil.buildUrl("app/homePage/growRank");
      final HashMap<String, Object> params = new HashMap<String, Object>();
      HttpUtils httpUtils = new HttpUtils();
      httpUtils.configHttpCacheSize(0);
      httpUtils.send(HttpRequest.HttpMethod.POST,
          uri,
          AppRequestManager.buildParams(params),
          new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
              // A failure is only logged, and the previous rows stay on screen.
              DebugLog.logInfo("json", "首页积分排行榜httpException" + error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
              DebugLog.logInfo("json", "首页积分排行榜返回" + responseInfo.result);
              // Only a result that passes the ok check replaces the list. Any other response
              // leaves it unchanged.
              if (Tools.isResultOk(responseInfo.result)) {
                JSONArray array = Tools.getResultArray(responseInfo.result);
                rankList.clear();

                for (int i = 0; i < array.length(); i++) {
                  GrowRank growRank = new GrowRank().parseJson(array.optJSONObject(i));
                  rankList.add(growRank);
                }

                // Redraws from rankList, which the adapter reads on each count and row request.
                adapter.notifyDataSetChanged();
              }
            }
          }
      );
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.main_fragment_score_rank_layout, null);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    loadRank();
  }

  /**
   * Serves rows straight from rankList and uses the position as the item id.
   */
  class CommonAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return rankList.size();
    }

    @Override
    public Object getItem(int position) {
      return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // The holder pattern: a new row inflates its views and stores them in the tag, and a
      // recycled row takes them back from the tag instead of looking them up again.
      ViewHolder holdView = null;
      if (convertView == null) {
        holdView = new ViewHolder();
        convertView = getActivity().getLayoutInflater()
            .inflate(R.layout.main_fragment_score_rank_item2, null);
        holdView.rankBg = convertView.findViewById(R.id.rank_bg);
        holdView.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
        holdView.rankLogo = (CircleImageView) convertView.findViewById(R.id.rank_logo);
        holdView.rankCrown = (ImageView) convertView.findViewById(R.id.rank_crown);
        holdView.rankName = (TextView) convertView.findViewById(R.id.rank_name);
        holdView.rankScore = (TextView) convertView.findViewById(R.id.rank_score);
        convertView.setTag(holdView);
      } else {
        holdView = (ViewHolder) convertView.getTag();
      }

      GrowRank rank = rankList.get(position);

      holdView.rankNum.setText("LV" + rank.getLevel());
      holdView.rankName.setText(rank.getNickname());
      holdView.rankScore.setText(rank.getGrowValue());
      // The avatar border colour comes from the user's level, so a row's ring changes with the
      // level shown beside it.
      holdView.rankLogo.setBorderColor(ColorUtils.getColorForLevel(rank.getLevel()));
      ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(),
          rank.getLogoUrl()), holdView.rankLogo, imageOptions);

      // The row position is turned into a 1-based rank key, e.g. position 2 gives "3", which maps
      // to the third-place crown.
      if (crownImages.get(String.valueOf(position + 1)) != null) {
        holdView.rankCrown.setBackgroundResource(crownImages.get(String.valueOf(position + 1)));
        holdView.rankCrown.setVisibility(View.VISIBLE);
      } else {
        holdView.rankCrown.setVisibility(View.GONE);
      }

      // Rows 0 to 3 each get their own background drawable, and later rows set none here.
      if (position == 0) {
        holdView.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg1);
      } else if (position == 1) {
        holdView.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg2);
      } else if (position == 2) {
        holdView.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg3);
      } else if (position == 3) {
        holdView.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg4);
      }

      // Every row opens the same ranking screen with index 1, whichever row was tapped.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("index", 1);
          intent.setClass(getActivity(), RankTabActivity.class);
          startActivity(intent);
        }
      });

      return convertView;
    }
  }

  class ViewHolder {
    View rankBg;
    TextView rankNum;
    CircleImageView rankLogo;
    ImageView rankCrown;
    TextView rankName;
    TextView rankScore;
  }
}
