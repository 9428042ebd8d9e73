/*
 * Shows a paged list of score-mall activity items, each either a lottery draw (type 1) or a timed
 * rush purchase (any other type), and sends taps on them to the server. onCreateView builds the
 * view once, then initViews wires the pull-to-refresh list to loadGifts, which posts the current
 * pageIndex and appends the parsed items to gifts, the list the adapter renders. A background
 * thread sends a message once a second to tickHandler, which counts down every gift's leftTime and
 * redraws the rows while the fragment is not stopped. Row buttons call drawLottery or rushBuy,
 * which post a request and show a dialog or open an order screen. canRequest keeps list loads from
 * overlapping, and each gift's visible flag blocks repeated draws.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.score.view.SwitchTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the scrollable container of a scrollable layout; getScrollableView hands it the list
 * so the outer layout can coordinate scrolling with it.
 */
public class ScoreMallActivityFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * setProgressVisible does nothing while this is null, and nothing shown here assigns it.
     */
    public ProgressBar progressBar;
    private CommonAdapter adapter;
    private XListView listView;
    private DisplayImageOptions imageOptions;
    /**
     * Next page to request; starts at 1, is reset to 1 by pull-to-refresh, and is advanced only
     * when a page comes back with at least one item.
     */
    private int pageIndex = 1;
    /**
     * False while a list request is in flight and true once any response arrives; it starts false,
     * so pull gestures before the first response are ignored.
     */
    private boolean canRequest;
    /**
     * Shared by the adapter, the tick handler and the load callbacks; the tick handler changes
     * each gift's leftTime in place.
     */
    private List<MelleraGift> gifts = new ArrayList<>();
    private Thread timerThread;
    /**
     * Cycles through 0 to 4, one step per tick; starting at 3 means the first tick reaches 4, so
     * lottery winner names switch on the first second and then once every five ticks (4, 0, 1, 2,
     * 3, 4).
     */
    private int frameIndex = 3;
    /**
     * Ends the timer thread's loop once set by onDestroy.
     */
    private boolean destroyed =false;
    /**
     * Set by onStop and cleared by onResume; while true, ticks keep counting down but rows are not
     * redrawn.
     */
    public boolean stopped =false;
    /**
     * Handles the timer's once-a-second message on the thread that created this handler, so gifts
     * and the adapter are only changed there.
     */
    private Handler tickHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (gifts != null) {
                int count = gifts.size();
                for (int i = 0; i < count; i++) {
                    MelleraGift gift = gifts.get(i);
                    // Counts down by one per tick but stops at -5, so a gift at 2 goes 1, 0, -1,
                    // …, -5 and stays there; getView reads -5 as the countdown having ended at
                    // least five ticks ago.
                    if (gift.getLeftTime() > -5) {
                        gift.setLeftTime(gift.getLeftTime() - 1);
                    }
                }
                // The countdown above still runs while the fragment is detached; only the marquee
                // step and the redraw need a live activity.
                if (getActivity() != null && adapter != null) {
                    frameIndex++;
                    if (frameIndex > 4) {
                        frameIndex = 0;
                    }
                    //只有当列表在前台时，才支持跑马灯效果动态滚动
                    if (!stopped) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Splits seconds into hours, minutes and seconds; for example 3725 gives hour 1, min
     * (3725-3600)/60 = 1, second 125 % 60 = 5, so "01:01:05". Hours are not wrapped, so 90000
     * gives "25:00:00".
     */
    private String formatTime(int seconds) {
        int hour = seconds / 3600;
        int min = (seconds - hour * 3600) / 60;
        int second = (seconds - hour * 3600) % 60;
        StringBuffer sb = new StringBuffer();
        sb.append(twoDigits(hour)).append(":").append(twoDigits(min)).append(":").append(twoDigits(second));
        return sb.toString();
    }

    private View rootView;
    private void setProgressVisible(boolean isVisible) {
        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pads values below 10 with a leading zero, for example 7 becomes "07"; larger values are
     * printed in full.
     */
    private String twoDigits(int n) {
        return (n < 10) ? "0" + n : "" + n;
    }

    private AnimationDrawable progressAnimation;
    private View progressLayout;

    /**
     * Needs rootView to be inflated already and an attached activity, because the adapter reads
     * the screen width from it in its constructor. The loading layout stays visible until
     * loadGifts gets its first response, success or failure.
     */
    private void initViews() {
        imageOptions =ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1,0, ImageScaleType.EXACTLY);
        listView = (XListView) rootView.findViewById(R.id.listview);
        progressLayout=rootView.findViewById(R.id.id_common_progress_layout);
        progressLayout.setVisibility(View.VISIBLE);
        ImageView progreLogoIv = (ImageView) rootView.findViewById(R.id.id_common_progress_iv);
        progressAnimation = (AnimationDrawable) progreLogoIv.getBackground();
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next successful load clear gifts before
                // appending, and load-more is turned back on because an empty page earlier may
                // have turned it off.
                if (canRequest) {
                    pageIndex = 1;
                    listView.setPullLoadEnable(true);
                    loadGifts();
                }
            }

            @Override
            public void onLoadMore() {
                // Asks for the current pageIndex, whose items are appended below the ones already
                // shown.
                if (canRequest) {
                    loadGifts();
                }
            }
        });
        // Starts the loading animation 200 ms later through post rather than a message, so it does
        // not reach handleMessage and does not count as a tick.
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimation.start();
            }
        }, 200);
    }

    /**
     * Creates at most one thread while timerThread is set. Each loop sleeps about one second and
     * then sends message 0. An interrupt is only logged and still sends the tick, and the thread
     * clears timerThread when it leaves the loop.
     */
    private void startTimer() {
        if (timerThread == null) {
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!destroyed) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        tickHandler.sendEmptyMessage(0);
                    }
                    timerThread = null;
                }
            });
            timerThread.start();
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Caches each row's child views in the row's tag so getView does not look them up again.
     * raffleFlag and raffleFlagBadge are both looked up from R.id.raffle_flag, so they refer to
     * the same view.
     */
    static class ViewHoder {
        TextView lotteryRuleContent;
        ImageView giftImg;
        TextView giftName;
        TextView joinNum;
        SwitchTextView raffleName;
        TextView originalPrice;
        ImageView raffleButton;
        TextView scoreMoney;
        TextView raffleNum;
        ImageView scoreOrMoneyImg;
        RelativeLayout giftLayout;
        ImageView raffleFlagBadge;
        ImageView raffleFlag;
    }


    class CommonAdapter extends BaseAdapter {
        /**
         * Holds the holder of the row currently being bound; it is replaced on every getView call.
         */
        ViewHoder holder = null;
        int screenWidth = 0;

        public CommonAdapter() {
            // Read once when the adapter is built, which initViews does while the activity is
            // attached.
            screenWidth = DeviceUtils.getScreenWidth(getActivity());
        }

        public int getCount() {
            return gifts.size();
        }

        public Object getItem(int position) {
            return gifts.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one gift to a recycled or new row. It sets the common fields first, then branches
         * on type for lottery or rush-buy content, and finally attaches click listeners that
         * capture this position's gift.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            int i ;
            if (convertView == null) {
                holder = new ViewHoder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.score_mall_activity_item, null);
                holder.raffleButton = (ImageView) convertView.findViewById(R.id.raffle);
                holder.raffleFlag = (ImageView) convertView.findViewById(R.id.raffle_flag);
                holder.lotteryRuleContent = (TextView) convertView.findViewById(R.id.lottery_rule_content);
                holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
                holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
                holder.scoreMoney = (TextView) convertView.findViewById(R.id.score_money);
                holder.raffleNum = (TextView) convertView.findViewById(R.id.raffle_num);
                holder.joinNum = (TextView) convertView.findViewById(R.id.join_num);
                holder.giftImg = (ImageView) convertView.findViewById(R.id.gift_img);
                holder.raffleButton = (ImageView) convertView.findViewById(R.id.raffle);
                holder.scoreOrMoneyImg = (ImageView) convertView.findViewById(R.id.score_or_money_img);
                holder.raffleName = (SwitchTextView) convertView.findViewById(R.id.raffle_name);
                holder.raffleFlagBadge = (ImageView) convertView.findViewById(R.id.raffle_flag);
                holder.giftLayout=(RelativeLayout)convertView.findViewById(R.id.gift_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoder) convertView.getTag();
            }
            // Gives the image area a 25:14 shape across the screen less 20 dp; for example a 1080
            // px screen at density 3 gives (1080-60)*14/25 = 571 px after integer division.
            holder.giftLayout.getLayoutParams().height=(screenWidth- DensityUtil.dip2px(getActivity(),20))*14/25;
            final MelleraGift gift = gifts.get(position);

            holder.giftName.setText(gift.getName());
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The rules text appears only while gift.selected is true, and the raffleFlag click
            // below toggles that flag.
            holder.lotteryRuleContent.setVisibility(gift.selected ? View.VISIBLE:View.GONE);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), gift.getThumbnail()), holder.giftImg, imageOptions);

            // Lottery branch: the join count is the sum of pNum and iNum, and prices are shown in
            // score.
            if (gift.getType() == 1) {
                holder.scoreOrMoneyImg.setBackgroundResource(R.drawable.person_center_gold);
                holder.joinNum.setText((gift.getPNum() + gift.getINum()) + "次参与");
                holder.originalPrice.setText(gift.getOScore() + "");
                holder.scoreMoney.setText(gift.getPScore() + "");
                holder.raffleFlagBadge.setBackgroundResource(R.drawable.score_mall_lottery_icon_3);
                holder.lotteryRuleContent.setText("请在个人中心预填收货地址\n参与次数为所有用户抽奖次数合计\n总抽奖次数越多，抽中该奖品的几率越大");

                // The winner name moves forward only while frameIndex is 4. Any redraw that falls
                // at that point, including one from a click, moves it forward again.
                if (frameIndex == 4) {
                    holder.raffleName.switchText(Html.fromHtml(gift.nextAwardNickname()));
                }
                holder.raffleName.setVisibility(gift.awardNicknames.size() > 0 ? View.VISIBLE : View.GONE);
                // The draw button is enabled only when canBuy is 1; the server decides this value.
                if (gift.getCanBuy() == 1) {
                    holder.raffleButton.setBackgroundResource(R.drawable.score_mall_lottery_icon_1);
                    holder.raffleButton.setEnabled(true);
                } else {
                    holder.raffleButton.setBackgroundResource(R.drawable.score_mall_lottery_icon_2);
                    holder.raffleButton.setEnabled(false);
                }
                holder.raffleNum.setText(Html.fromHtml("已抽中 <font color='red'>" + gift.getConvertNum() + "</font> 个"));
                // The "won" line is hidden when convertNum is zero or less.
                holder.raffleNum.setVisibility(gift.getConvertNum() <= 0 ? View.GONE : View.VISIBLE);
            } else {
                holder.originalPrice.setText((gift.getOriginalPrice()));
                holder.scoreOrMoneyImg.setBackgroundResource(R.drawable.score_mall_money_icon);
                holder.raffleName.setVisibility(View.GONE);
                holder.scoreMoney.setText((gift.getRushPrice()));
                holder.raffleFlagBadge.setBackgroundResource(R.drawable.score_mall_rush_icon_3);
                holder.lotteryRuleContent.setText("请在个人中心预填收货地址\n倒计时结束后开始抢购礼品\n15分钟内付款完成即为成功抢购");

                // The rush button turns on only when canBuy is 1 and the countdown has reached
                // zero or gone past it.
                if (gift.getCanBuy() == 1 && gift.getLeftTime() <= 0) {
                    holder.raffleButton.setBackgroundResource(R.drawable.score_mall_rush_icon_1);
                    holder.raffleButton.setEnabled(true);
                } else {
                    holder.raffleButton.setBackgroundResource(R.drawable.score_mall_rush_icon_2);
                    holder.raffleButton.setEnabled(false);
                }

                // Picks the "grabbed" count. If remainingTime is over, it is convertNum +
                // originalNum. While leftTime is still above -5 it is convertNum alone. Otherwise
                // it is convertNum + 1 + originalNum, so with convert 2 and original 3 the count
                // moves from 2 to 6 five ticks after the countdown ends.
                if (gift.getRemainingTime() <= 0) {
                    i = gift.getConvertNum() + gift.getOriginalNum();
                } else if (gift.getLeftTime() > -5) {
                    i = gift.getConvertNum();
                } else {
                    i = gift.getConvertNum() + 1 + gift.getOriginalNum();
                }

                holder.raffleNum.setText(Html.fromHtml("已抢 <font color='red'>" + i + "</font> 个"));
                holder.raffleNum.setVisibility(i <= 0 ? View.GONE : View.VISIBLE);

                // Negative leftTime values, down to the -5 floor, are shown as 00:00:00 instead of
                // being formatted.
                if (gift.getLeftTime() >= 0) {
                    holder.joinNum.setText(formatTime(gift.getLeftTime()));
                } else {
                    holder.joinNum.setText(formatTime(0));
                }
            }
            //处理兑换规则的交互
            holder.raffleFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the rules panel for this gift only; the full redraw applies the new
                    // visibility.
                    gift.selected=!gift.selected;
                    adapter.notifyDataSetChanged();
                }
            });
            //处理点击抽奖/抢购的交互
            holder.raffleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tap to the lottery or rush-buy request based on the same type used
                    // to draw the row.
                    if (gift.getType() == 1) {
                        drawLottery(gift);
                    } else {
                        rushBuy(gift);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the gift id as a string, its type and a fixed
                    // 0.
                    ScoreMallDetailActivity.start(getActivity(), gift.getId() + "", gift.getType(),0);
                }
            });
            return convertView;
        }
    }

    /**
     * Posts a draw request for one gift. visible goes back to true after a network failure or once
     * the result dialog closes, so the next tap is accepted only after the user has seen the
     * outcome.
     */
    public void drawLottery(final MelleraGift gift) {
        // visible is cleared while a draw is pending so repeated taps are ignored
        if(gift.visible) {
            gift.visible=false;
            setProgressVisible(true);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("productId", gift.getProductId());
            params.put("id", gift.getId());
            AppRequestManager.postWithParams("app/creditMall/lotteryDraw", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0,
                                              String arg1) {
                            setProgressVisible(false);
                            Toast.showMessage(getActivity(), "抽奖失败，请稍后再试");
                            gift.visible = true;
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // The response can arrive after the screen has closed; returning here
                            // avoids using a null or finishing activity for dialogs.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            setProgressVisible(false);

                            // Three outcomes: success shows a dialog whose button opens the order
                            // confirmation with the returned orderId, code "1" shows the
                            // lottery-fail dialog, and any other result shows a generic notice
                            // with the failure text.
                            if (Tools.isResultOk(arg0.result)) {
                                final JSONObject object = Tools
                                        .getResultObject(arg0.result);
                                DialogUtils.showLotterySuccessDialog(getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ScoreConfirmOrderRaffleActivity.start(getActivity(), object.optString("orderId"), gift.getName(), gift.getThumbnail(),1);
                                            }
                                        })
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                gift.visible = true;
                                            }
                                        });

                            } else if ("1".equals(Tools.getResultCode(arg0.result))) {
                                DialogUtils.showLotteryFailDialog(getActivity(), Tools.getFailInfo(arg0.result), null)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                gift.visible = true;
                                            }
                                        });
                            } else {
                                DialogUtils.showCouponSuccessDialog(getActivity(), "提示",
                                        Tools.getFailInfo(arg0.result),
                                        "知道了", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        gift.visible = true;
                                    }
                                });
                            }
                            // The new participation count is read from "num" in the result object
                            // on success, or from the top level of the response otherwise. optInt
                            // gives 0 when the key is absent, and the redraw then shows the
                            // updated join count.
                            if (Tools.isResultOk(arg0.result)) {
                                JSONObject resultObj = Tools
                                        .getResultObject(arg0.result);
                                int pNum = resultObj.optInt("num");
                                gift.setPNum(pNum);
                            } else {
                                JSONObject json = Tools
                                        .parseJsonObject(arg0.result);
                                int pNum = json.optInt("num");
                                gift.setPNum(pNum);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Loads the page named by pageIndex and merges it into gifts. On failure pageIndex is left
     * unchanged, so the next pull asks for the same page again. Both paths hide the loading
     * layout, stop the list's pull indicators and set canRequest back to true.
     */
    public void loadGifts() {
        setProgressVisible(true);
        canRequest = false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        AppRequestManager.postWithParams("app/creditMall/raffleInstantProductList", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0,
                                          String arg1) {
                        DebugLog.logInfo("json", "积分商城活动区返回异常 = " + arg1);
                        setProgressVisible(false);
                        progressLayout.setVisibility(View.GONE);
                        ListViewUtils.stopLoading(listView);
                        Toast.showMessage(getActivity(), "获取数据失败");
                        canRequest = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        setProgressVisible(false);
                        progressLayout.setVisibility(View.GONE);
                        ListViewUtils.stopLoading(listView);
                        DebugLog.logInfo("json", "积分商城活动区返回 = " + arg0.result);
                        if (Tools.isResultOk(arg0.result)) {
                            List<MelleraGift> array = MelleraGift.parseList(arg0.result);
                            // Clearing happens only after a successful page-1 response, so a
                            // failed refresh leaves the old items on screen.
                            if (pageIndex == 1) {
                                gifts.clear();
                            }
                            // An empty page ends paging: load-more is turned off until a
                            // pull-to-refresh turns it on again, and pageIndex stays where it is.
                            if (array.size() > 0) {
                                pageIndex++;
                                gifts.addAll(array);
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.showMessage(getActivity(), "没有更多数据");
                            }
                        } else {
                            Toast.showMessage(getActivity(), Tools.getFailInfo(arg0.result));
                        }
                        // The empty view is shown whenever the list is still empty after a
                        // response, including after an error on the first page.
                        if (gifts.size() == 0) {
                            ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                        }
                        adapter.notifyDataSetChanged();
                        canRequest = true;
                    }
                });
    }


    /**
     * Posts a rush-buy request for one gift. Success opens the rush-buy order confirmation with
     * the gift object, and a server refusal shows its failure text in a notice dialog.
     */
    public void rushBuy(final MelleraGift gift) {
        setProgressVisible(true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", gift.getProductId());
        params.put("id", gift.getId());
        AppRequestManager.postWithParams("app/creditMall/productRushBuy", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0,
                                          String arg1) {
                        setProgressVisible(false);
                        Toast.showMessage(getActivity(), "抢购失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Same guard as drawLottery: no UI work once the activity is gone or
                        // finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        setProgressVisible(false);
                        if (Tools.isResultOk(arg0.result)) {
                            ScoreConfirmOrderRushBuyActivity.start(getActivity(), gift);
                        } else {
                            DialogUtils.showCouponSuccessDialog(getActivity(), "提示",
                                    Tools.getFailInfo(arg0.result),
                                    "知道了", null);
                        }
                    }
                });
    }

    /**
     * rootView is kept across view recreation. When it is reused, it is detached from its old
     * parent so it can be returned again, and views, first load and timer are set up only the
     * first time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.score_mall_activity_fragment, null);
            initViews();
            loadGifts();
            startTimer();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer loop within about one tick; the thread then clears timerThread itself.
        destroyed = true;
    }

    @Override
    public void onResume() {
        // Lets tick redraws resume; leftTime values kept counting down while the fragment was
        // stopped.
        stopped = false;
        super.onResume();
    }
    @Override
    public void onStop() {
        // Stops tick redraws while the list is not in the foreground, but the countdown keeps
        // running.
        stopped = true;
        super.onStop();
    }

}
