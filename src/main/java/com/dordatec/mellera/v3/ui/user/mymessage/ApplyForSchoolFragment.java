/*
 * Lists school applications page by page from the queryApplyInfo endpoint in a pull-to-refresh
 * list. Each row can agree, refuse, dial the guardian or open the baby photo. Refresh sets
 * currentPage to 1 and load-more asks for the current page; each successful non-empty page adds
 * its rows and moves currentPage on. canLoadMore guards against overlapping loads: it is false
 * from each request until its callback. Agree or refuse posts to handleApplyInfo and, on success,
 * drops that row from applyList locally.
 */
package com.dordatec.mellera.v3.ui.user.mymessage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.mymessage.ApplyInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.view.XListView;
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
import org.json.JSONObject;

public class ApplyForSchoolFragment extends BaseFragment
{

	private XListView listView;
	private List<ApplyInfo> applyList = new ArrayList<ApplyInfo>();
	private CommonAdapter adapter;
	/**
	 * Starts false, so pull gestures before the first response do nothing; loadApplyList clears it
	 * and both of its callbacks set it again.
	 */
	private boolean canLoadMore;
	/**
	 * The next page to request. It grows only when a page returns rows, so a failed or empty load
	 * asks for the same page next time.
	 */
	private int currentPage = 1;

	/**
	 * Any message resets to page 1 and reloads without checking canLoadMore, unlike the list
	 * listener.
	 */
	private Handler refreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			currentPage = 1;
			loadApplyList();
		};
	};

	private void initListView()
	{
		listView = (XListView) rootView.findViewById(R.id.listview);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XListView.IXListViewListener()
		{

			@Override
			public void onRefresh()
			{
				// Skipped while a load is running, so a refresh cannot overlap it or clear the
				// list under it.
				if (canLoadMore)
				{
					currentPage = 1;
					loadApplyList();
				}
			}

			@Override
			public void onLoadMore()
			{
				if (canLoadMore)
				{
					loadApplyList();
				}
			}
		});
	}

	class CommonAdapter extends BaseAdapter
	{
		/**
		 * Fallback drawables shown while the guardian avatar and baby photo load, or when they
		 * fail.
		 */
		private DisplayImageOptions userOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.user_logo, 0,
						ImageScaleType.EXACTLY);
		private DisplayImageOptions defaultOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.default_xc_logo, 0,
						ImageScaleType.EXACTLY);

		@Override
		public int getCount()
		{
			return applyList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return applyList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled, so every view is looked up and every listener rebound on each
			// call; this keeps a reused row acting on the applyInfo at its current position.
			if (convertView == null)
			{
				convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.my_message_apply_for_school_item,
								null);
			}

			TextView babyName = (TextView) convertView
					.findViewById(R.id.baby_name);
			TextView applyMsg = (TextView) convertView
					.findViewById(R.id.apply_message);
			TextView guardianName = (TextView) convertView
					.findViewById(R.id.guardian_name);
			TextView guardianTel = (TextView) convertView
					.findViewById(R.id.guardian_tel);

			ImageView headerImg = (ImageView) convertView
					.findViewById(R.id.header_img);
			ImageView babyImg = (ImageView) convertView
					.findViewById(R.id.baby_photo);
			ImageView call = (ImageView) convertView
					.findViewById(R.id.call_now);

			TextView agreeBtn = (TextView) convertView.findViewById(R.id.agree_join);
			TextView refuseBtn = (TextView) convertView.findViewById(R.id.refuse_join);
			TextView applyTime = (TextView) convertView.findViewById(R.id.apply_time);

			final ApplyInfo applyInfo = applyList.get(position);

			babyName.setText(applyInfo.getBabyName());
			// The message text and the class name are joined with no separator.
			applyMsg.setText(applyInfo.getMessage() + applyInfo.getClassName());
			guardianName.setText("监护人姓名：" + applyInfo.getGuardianName());
			guardianTel.setText("监护人电话：" + applyInfo.getGuardianPhone());
			applyTime.setText(DateUtils.formatDisplayTime(applyInfo.getApplyTime()));			
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							applyInfo.getImageLogoUrl()), headerImg, userOptions);
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							applyInfo.getBabyPhoto()), babyImg, defaultOptions);
			// A non-empty phone makes the call icon visible and green; an empty one hides it and
			// sets the grey drawable.
			if (!TextUtils.isEmpty(applyInfo.getGuardianPhone()))
			{
				call.setVisibility(View.VISIBLE);
			}
			else
			{
				call.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(applyInfo.getGuardianPhone()))
			{
				call.setBackgroundResource(R.drawable.call_grey);
			}
			else
			{
				call.setBackgroundResource(R.drawable.call_green);
			}

			agreeBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Posts applyResult 1 to agree; the refuse button posts 0.
					handleApply(1, applyInfo);
				}
			});
			
			refuseBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					handleApply(0, applyInfo);
				}
			});
			

			call.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// ACTION_DIAL only fills in the number in the dialer; the user still has to
					// place the call.
					Intent i = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + applyInfo.getGuardianPhone()));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			});


			babyImg.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The browser gets the raw baby photo value in a one-element array, not the
					// URL built by getImageUrl for the thumbnail, with IMAGE_FROM set to 0.
					String[] urls = new String[1];
					Intent intent;
					urls[0] = applyInfo.getBabyPhoto();
					intent = new Intent(getActivity(),PictureBrowserActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("IMAGE_RESOURCE", urls);
					bundle.putInt("IMAGE_FROM", 0);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			});
			return convertView;
		}

	}
	/**
	 * Created on first use and reused for later actions; it is not cancelable, so the user cannot
	 * start another action while one request runs.
	 */
	ProgressDialog progressDialog;

	private void handleApply(final int result, final ApplyInfo applyInfo)
	{

		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("处理中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
		String url = UrlUtil.buildUrl("app/openRegister/handleApplyInfo");
		HttpUtils httpUtils = new HttpUtils();
		// A cache size of 0 stops xUtils from serving a cached response, so each request reaches
		// the server.
		httpUtils.configHttpCacheSize(0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("applyId", applyInfo.getId());
		params.put("applyResult", result);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>()
				{

					@Override
					public void onFailure(HttpException arg0, String arg1)
					{
						Toast.showMessage(getActivity(), "操作失败，请稍后再试");
						progressDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo)
					{
						progressDialog.dismiss();
						if (Tools.isResultOk(resultInfo.result))
						{
							if (result == 1)
							{
								Toast.showMessage(getActivity(), "该申请已同意");
							}
							else
							{
								Toast.showMessage(getActivity(), "该申请已拒绝");
							}
							// Only after the server confirms is the row removed from applyList. A
							// new adapter is then set, and later notifyDataSetChanged calls in
							// loadApplyList go to this new adapter through the field.
							applyList.remove(applyInfo);
							adapter = new CommonAdapter();
							listView.setAdapter(adapter);
						}
						else
						{
							Toast.showMessage(getActivity(), "操作失败，请稍后再试");
						}

					}
				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The view is built once in onCreate, not in onCreateView, so the list, its adapter and
		// the loaded rows survive when the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_message_apply_for_school_fragment, null);
		initListView();
		currentPage = 1;
		// The spinner shows during the first load; the error page is hidden right away, because
		// the request is asynchronous and its callbacks set the page again.
		setCommonProgressVisible(View.VISIBLE);
		loadApplyList();
		showErrorPage(View.GONE, (String) null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// A rootView kept from an earlier view must leave its old parent before it can be returned
		// again; removeAllViews clears every child of that parent, not only rootView.
		if (rootView.getParent() != null)
		{
			((ViewGroup) rootView.getParent()).removeAllViews();
		}
		return rootView;
	}


	private void loadApplyList()
	{
		// Blocks further refresh or load-more until a callback runs; load-more is turned back on
		// because an earlier empty page may have turned it off.
		canLoadMore = false;
		listView.setPullLoadEnable(true);
		String url = UrlUtil.buildUrl("app/openRegister/queryApplyInfo");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", currentPage);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>()
				{

					@Override
					public void onFailure(HttpException arg0, String arg1)
					{
						ListViewUtils.stopLoading(listView);
						setCommonProgressVisible(View.GONE);
						Toast.showMessage(getActivity(), "获取数据失败，请稍后再试");
						canLoadMore = true;
						showErrorPage(
								applyList.size() == 0 ? View.VISIBLE
										: View.GONE, (String) null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo)
					{
						setCommonProgressVisible(View.GONE);
						ListViewUtils.stopLoading(listView);
						if (Tools.isResultOk(resultInfo.result))
						{
							List<ApplyInfo> temp = parseApplyList(resultInfo.result);
							// The list is cleared only once page 1 arrives, so a failed refresh
							// keeps the old rows on screen.
							if (currentPage == 1)
							{
								applyList.clear();
							}
							// With pages 1 and 2 full, currentPage becomes 3; an empty page 3
							// leaves it at 3, turns off load-more and shows "no more data". An
							// empty page 1 shows only the error page.
							if (temp.size() > 0)
							{
								currentPage++;
								applyList.addAll(temp);
							}
							else
							{
								listView.setPullLoadEnable(false);
								if (currentPage > 1)
								{
									Toast.showMessage(getActivity(), "没有更多数据");
								}
							}
							adapter.notifyDataSetChanged();
						}
						else
						{
							// A server-side failure shows the server's message and keeps the
							// current list and page.
							Toast.showMessage(getActivity(),
									Tools.getFailInfo(resultInfo.result));
						}
						// The error page shows whenever the list is empty after a response,
						// whether the request succeeded or failed.
						showErrorPage(applyList.size() == 0 ? View.VISIBLE
								: View.GONE, (String) null);
						canLoadMore = true;
					}
				});

	}

	private List<ApplyInfo> parseApplyList(String data)
	{
		// Each array element is read with optJSONObject and passed to ApplyInfo.fromJson, in array
		// order.
		JSONArray array = Tools.getResultArray(data);
		List<ApplyInfo> list = new ArrayList<ApplyInfo>();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject json = array.optJSONObject(i);
			ApplyInfo info = ApplyInfo.fromJson(json);
			list.add(info);
		}
		return list;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}
