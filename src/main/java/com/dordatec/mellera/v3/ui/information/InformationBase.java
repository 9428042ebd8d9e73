/*
 * Base activity for information list screens. onCreate sets the information_list layout.
 * initListView then wires the XListView: pull-to-refresh is on, load-more is off, image loading
 * pauses while scrolling, and the reload view restarts a refresh. The list, page index, refreshing
 * and hasMoreData flags, and the local database are protected state for subclasses to read and
 * update. Here onRefresh, onLoadMore, item clicks and handleMessage do nothing. initListView must
 * run after onCreate, because it looks up views in that layout.
 */
package com.dordatec.mellera.v3.ui.information;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.information.Information;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class InformationBase extends BaseActivity implements Handler.Callback, XListView.IXListViewListener {
	protected XListView listView = null;
	protected List<Information> informationList = null;
	/**
	 * Page numbering starts at 1.
	 */
	protected int pageIndex = 1;
	/**
	 * Starts true so the first batch that arrives is treated as a refresh.
	 */
	protected boolean refreshing = true;
	protected boolean hasMoreData = true;
	protected LocalDataBase localDataBase;

	protected void initListView() {
		// reloadView is dereferenced two lines below, so it has to be set up by the time initViews
		// returns.
		initViews();
		localDataBase = LocalDataBase.getInstance(InformationBase.this);
		this.reloadView.setOnClickListener(reloadClickListener);

		this.listView = ((XListView) findViewById(R.id.information_list));
		this.informationList = new ArrayList<Information>();
		this.listView.setOnItemClickListener(this.itemClickListener);
		// Only refresh pulls are accepted at first; load-more stays disabled.
		this.listView.setPullLoadEnable(false);// 先关闭加载
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		// Universal Image Loader pauses its work while the list scrolls or flings, according to
		// the two flags from ImageLoderConfigUtils.
		this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), ImageLoderConfigUtils.debugLogging,
				ImageLoderConfigUtils.cacheEnabled));
		// A refresh starts as soon as the list is wired, so the screen loads without the user
		// having to pull.
		listView.startRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_list);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	private View.OnClickListener reloadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the txt_reload id reacts; any other id falls through and does nothing.
			switch (v.getId()) {
			case R.id.txt_reload:
				// Shows progress, hides the reload view and restarts the refresh, in that order.
				setProgressVisible(true);
				InformationBase.this.reloadView.setVisibility(View.GONE);
				InformationBase.this.listView.startRefresh();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean handleMessage(Message message) {
		// Returning false leaves every message unhandled at this level.
		return false;
	}
}
