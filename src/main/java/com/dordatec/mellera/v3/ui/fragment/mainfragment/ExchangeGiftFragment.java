/*
 * Fetches a list of gifts from the server and shows them in a looping gallery pager; the selected
 * gift's name and price text appear below, and a blurred copy of its image fills the background.
 * onViewCreated runs initViews and then loadData, only when the user's home modules include
 * "exchange". That order matters because the request callback uses the gallery, text views and
 * image options that initViews sets up. The gifts list is shared: the callback refills it, the
 * adapter is built on it, and wrapPosition maps pager indexes into it. A failed request, or an
 * empty list, hides the whole root view.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Gift;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.score.ScoreMallDetailActivity;
import com.dordatec.mellera.v3.ui.view.gallery2.BaseAdapterHelper;
import com.dordatec.mellera.v3.ui.view.gallery2.Gallery;
import com.dordatec.mellera.v3.ui.view.gallery2.QuickPagerAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import org.json.JSONArray;

public class ExchangeGiftFragment extends BaseFragment {

  /**
   * Receives the blurred image of the currently selected gift.
   */
  private ImageView backgroundView;
  private Gallery gallery;
  private TextView giftName;
  private DisplayImageOptions imageOptions;
  /**
   * Cleared and refilled on each successful load, and the pager adapter is built on this same
   * list.
   */
  private List<Gift> gifts = new ArrayList<>();
  private TextView giftScore;

  private QuickPagerAdapter<Gift> adapter;

  /**
   * Maps a virtual pager index onto the gift list by taking the remainder, e.g. 5 gifts and index
   * 5003 give 3. With an empty list the index is returned unchanged, which avoids a division by
   * zero.
   */
  private int wrapPosition(int position) {
    return gifts.size() > 0 ? position % gifts.size() : position;
  }

  /**
   * Builds the price label from the gift's exchange mode. Mode 3 shows the full points price while
   * points stock remains, and otherwise falls back to the mixed form. Mode 1 always shows points.
   * Any other value shows the mixed form, e.g. partOfScore 100 and partOfPay 10 give
   * "100积分+10RMB", and partOfScore 0 gives just "10RMB".
   */
  private String getScoreText(Gift gift) {
    String scoreText = "";
    if (gift.getConverWay() == 3) {
      if (gift.getScoreStock() > 0) {
        scoreText = gift.getScoreNum() + "积分";
      } else {
        if (gift.getPartOfScore() > 0) {
          scoreText = gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "RMB";
        } else {
          scoreText = gift.getPartOfPay() + "RMB";
        }
      }
    } else if (gift.getConverWay() == 1) {
      scoreText = gift.getScoreNum() + "积分";
    } else {
      if (gift.getPartOfScore() > 0) {
        scoreText = gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "RMB";
      } else {
        scoreText = gift.getPartOfPay() + "RMB";
      }
    }
    return scoreText;
  }

  private void initViews() {
    // Shared by the gallery pages and the background loader, so both request images with the same
    // options.
    imageOptions = ImageLoderConfigUtils
        .createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);
    backgroundView = (ImageView) rootView.findViewById(R.id.dynamic_bg);
    giftName = (TextView) rootView.findViewById(R.id.gift_name);
    giftScore = (TextView) rootView.findViewById(R.id.gift_score);
    gallery = (Gallery) rootView.findViewById(R.id.gallery_horizontal);
    initGalleryPadding();
  }

  /**
   * Pads both sides so that a 200dp page sits centred. For example, if 200dp is 600px on a
   * 1080px-wide screen, baseX is (1080 - 600) / 2 = 240.
   */
  private void initGalleryPadding() {
    int width = DensityUtil.dip2px(getActivity(), 200f);
    int baseX = (DeviceUtils.getScreenWidth(getActivity()) - width) / 2;
    gallery.setGalleryPaddingLeft(baseX);
    gallery.setGalleryPaddingRight(baseX);
  }

  /**
   * Loads the gift image through the shared image loader and blurs it with radius 20. The start,
   * failure and cancel callbacks do nothing, so only a completed load changes the background.
   */
  private void loadBackground(final Gift gift) {
    ImageLoader.getInstance().loadImage(AppCommonUtil.getImageUrl(getActivity(), gift.getPhotoUrl()), imageOptions,
        new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String s, View view) {

          }

          @Override
          public void onLoadingFailed(String s, View view, FailReason failReason) {

          }

          @Override
          public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
            try {
              // The blur runs on a fresh ARGB_8888 copy; the loaded bitmap stays untouched, as the
              // image loader's memory cache hands the same one to the gallery's pages. Any failure
              // here is only logged and leaves the previous background in place.
              final Bitmap blurBm = blurBitmap(copyBitmap(bitmap), 20);
              // A detached fragment has no activity, so the blurred result is dropped rather than
              // posted to the UI thread.
              if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    backgroundView.setImageBitmap(blurBm);
                  }
                });
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onLoadingCancelled(String s, View view) {

          }
        });
  }

  private void loadData() {
    // Posts to the score-exchange endpoint with no extra parameters; buildParams adds whatever
    // shared request fields it defines.
    String uri = UrlUtil.buildUrl("app/homePage/scoreExchange");
    final HashMap<String, Object> params = new HashMap<String, Object>();
    HttpUtils httpUtils = new HttpUtils();
    // A zero cache size keeps earlier responses from being reused, so each load reads fresh data.
    httpUtils.configHttpCacheSize(0);
    httpUtils.send(HttpRequest.HttpMethod.POST,
        uri,
        AppRequestManager.buildParams(params),
        new RequestCallBack<String>() {

          @Override
          public void onFailure(HttpException error, String msg) {
            DebugLog.logInfo("json", "首页积分兑好礼httpException" + error);
            rootView.setVisibility(View.GONE);
          }

          @Override
          public void onSuccess(ResponseInfo<String> responseInfo) {
            DebugLog.logInfo("json", "首页积分兑好礼" + responseInfo.result);

            // Clears before parsing, so a reload replaces the gifts instead of appending to them.
            gifts.clear();

            JSONArray array = Tools.getResultArray(responseInfo.result);

            for (int i = 0; i < array.length(); i++) {
              Gift gift = new Gift().parseJson(array.optJSONObject(i));
              gifts.add(gift);
            }
            if (gifts.size() == 0) {
              rootView.setVisibility(View.GONE);
            } else {
              if (getActivity() != null) {
                // The adapter is only created while attached, because its item binding and click
                // handler both need the activity.
                adapter = new QuickPagerAdapter<Gift>(getActivity(), R.layout.gallery_item_layout,
                    gifts) {
                  @Override
                  protected void convertView(BaseAdapterHelper helper, Gift item) {
                    bindItem(helper, item);
                  }

                  protected void bindItem(BaseAdapterHelper helper, final Gift gift) {
                    ImageView imageView = (ImageView) helper.getView()
                        .findViewById(R.id.imageview);
                    ImageLoader.getInstance()
                        .displayImage(AppCommonUtil.getImageUrl(getActivity(), gift.getPhotoUrl()), imageView,
                            imageOptions);
                    imageView.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // The analytics event is recorded only when analytics is enabled; the
                        // detail screen opens either way, with the gift id passed as a string.
                        if (Constants.analyticsEnabled) {
                          MobclickAgent.onEvent(getActivity(), "main_scoremall");
                        }
                        ScoreMallDetailActivity.start(getActivity(), gift.getId() + "",
                            gift.getType(), 1);
                      }
                    });
                  }
                };
                gallery.setAdapter(adapter);
                // Starts at a multiple of the list size so that swiping works in both directions.
                // Since size × 1000 modulo size is 0, the first gift is shown, e.g. 4 gifts give
                // item 4000 and index 0.
                gallery.setCurrentItem(gifts.size() * 1000);
                // The page listener is attached only after setCurrentItem, so the first gift's
                // name, price and background are filled in here by hand.
                Gift gift = gifts.get(wrapPosition(gifts.size() * 1000));
                loadBackground(gift);
                giftName.setText(gift.getShortProductName());
                giftScore.setText(getScoreText(gift));
                gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                  @Override
                  public void onPageScrolled(int i, float v, int i2) {

                  }

                  @Override
                  public void onPageSelected(int i) {
                    // Pager indexes are virtual, so they are wrapped before the lookup.
                    Gift g = adapter.getItem(wrapPosition(i));
                    giftName.setText(g.getShortProductName());
                    giftScore.setText(getScoreText(g));
                    loadBackground(g);
                  }

                  @Override
                  public void onPageScrollStateChanged(int i) {

                  }
                });
              }
            }
          }
        }
    );
  }

  /**
   * Draws the source into a new ARGB_8888 bitmap of the same size. The source is left as it is.
   */
  public Bitmap copyBitmap(Bitmap source) {
    // Always creates a mutable ARGB_8888 bitmap of the source's size, whatever the source's own
    // config, so the blur gets a bitmap of its own to work on.
    Bitmap bm = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bm);
    c.scale(1f, 1f);
    Paint p = new Paint();
    p.setFlags(Paint.FILTER_BITMAP_FLAG);
    c.drawBitmap(source, 0f, 0f, p);
    return bm;
  }

  protected Bitmap blurBitmap(Bitmap bitmap, int radius) {
    return StackBlur.blur(bitmap, radius, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent. The other methods reach their views through rootView.
    rootView = inflater.inflate(R.layout.main_fragment_score_ex_gift_layout, null);
    return rootView;
  }

  @Override
  public void onPause() {
    // Ends the analytics page session begun in onResume, keeping start and end paired for this
    // module.
    super.onPause();
    //友盟埋点
    if (Constants.analyticsEnabled) {
      MobclickAgent.onPageEnd("首页积分商城模块");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    //友盟埋点
    if (Constants.analyticsEnabled) {
      MobclickAgent.onPageStart("首页积分商城模块");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without the "exchange" module nothing is initialised or requested, and every view field
    // stays null.
    if (UserInfo.getCurrentUser().hasHomeModule("exchange")) {
      initViews();
      loadData();
    }
  }
}
