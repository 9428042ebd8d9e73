/*
 * Builds the message screen as a ViewPager whose pages come from the fragments list. The
 * conversation list is always page 0. For teachers, a teacherRights request decides whether an
 * application page is added as page 1; only then does the tab strip show and bind to the pager.
 * Non-teachers, and teachers whose request returns false, see no tab strip.
 */
package com.dordatec.mellera.v3.ui.user.mymessage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.ui.ConversationListFragment;
import com.dordatec.mellera.v3.ui.view.PagerSlidingTabStrip;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity
{

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;

	/**
	 * Shared with MyPagerAdapter, which reads its size and items; its order must match the titles
	 * array.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private void initPager()
	{
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip.setIndicatorColorResource(R.color.color_main_color);
		tabStrip.setTextSize(DensityUtil.dip2px(getCurrentActivity(), 16.0F));
		tabStrip.setTextColor(Color.BLACK);
		// Cleared first so that calling initPager again cannot stack duplicate pages.
		fragments.clear();
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

		ConversationListFragment listFragment = new ConversationListFragment();

		fragments.add(listFragment);
		viewPager.setAdapter(pagerAdapter);
		// For non-teachers the strip is bound to the pager but hidden.
		if (UserInfo.getCurrentUser().isTeacher())
		{
			loadTeacherRights();
		}
		else
		{
			tabStrip.setVisibility(View.GONE);
			tabStrip.setViewPager(viewPager);
		}

	}

	private void loadTeacherRights()
	{
		// The progress indicator shows while teacher rights load and is hidden on both success and
		// failure.
		setProgressVisible(true);
		String url = UrlUtil.buildUrl("app/openRegister/teacherRights");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The request is sent with an empty parameter map of its own.
		HashMap<String, Object> params = new HashMap<String, Object>();
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>()
				{

					@Override
					public void onFailure(HttpException arg0, String arg1)
					{
						setProgressVisible(false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo)
					{
						setProgressVisible(false);
						if (Tools.isResultOk(resultInfo.result))
						{
							try
							{
								JSONObject json = new JSONObject(
										resultInfo.result);
								// A missing or non-boolean "resultInfo" reads as false, so the
								// application page is not added.
								if (json.optBoolean("resultInfo"))
								{
									ApplyForSchoolFragment applyForSchoolFragment = new ApplyForSchoolFragment();
									fragments.add(applyForSchoolFragment);
									tabStrip.setVisibility(View.VISIBLE);
									// Binding runs after the fragment is added, so the strip
									// builds tabs for both pages. notifyDataSetChanged then lets
									// the pager pick up the new count.
									tabStrip.setViewPager(viewPager);
									pagerAdapter.notifyDataSetChanged();
								}
								else
								{
									// With rights denied, the strip is hidden and never bound to
									// the pager.
									tabStrip.setVisibility(View.GONE);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							Toast.showMessage(getCurrentActivity(),
									Tools.getFailInfo(resultInfo.result));
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_message_activity);
		initViews();
		setProgressVisible(false);
		setTitleText("我的消息");
		initPager();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * getPageTitle indexes this array by position, so fragments must never hold more than two
		 * pages.
		 */
		private final String[] titles =
		{ "最新消息", "入园申请" };

		public MyPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}

		@Override
		public int getCount()
		{
			// The count follows the fragments list, so adding a fragment and calling
			// notifyDataSetChanged grows the pager.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}

	}
}
