/*
 * Shows a custom-album product so the user can choose one package and go on to order it. onCreate
 * finds the views, binds the listeners and sets up empty adapters, then loadIntroduction fetches
 * the product named by the "productId" extra. On success, showIntroduction fills the image
 * carousel, the package list, the price line and the HTML detail. The carousel moves itself
 * forward through autoScrollHandler every 4 seconds until onDestroy clears its messages. The
 * commit button passes the chosen package on with request code 0, and a RESULT_OK coming back is
 * forwarded to this screen's caller.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.AlbumPackageIntroduction;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.adapter.ScoreProductImageAdapter;
import com.dordatec.mellera.v3.ui.user.mycustomservice.adapter.AlbumPackageAdapter;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class OrderAlbumIntroductionActivity extends BaseActivity{
	private TextView commitButton;
	private TextView priceView;
	private MyListView packageListView;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private WebView contentWebView;
	
	private AlbumPackageIntroduction introduction;
	private List<String> imageUrls;
	private List<AlbumPackage> albumPackages;
	private AlbumPackageAdapter packageAdapter;
	private ScoreProductImageAdapter imageAdapter;
	
	private String productId;
	
	/**
	 * Nothing is requested when there is no network. On success the data is shown only when
	 * resultCode is 0 and the data is non-null; a non-zero code shows the server's failure text
	 * instead.
	 */
	private void loadIntroduction(){
		if (ConnectionDetector.checkNetworkOrToast(this)) {
			productId = getIntent().getStringExtra("productId");
			
			AppRequestManager.getInstance(this).packageDetail(productId, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException e, String msg) {
					showProgressLayout(View.GONE);
					Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					showProgressLayout(View.GONE);
					if(responseInfo != null){
						ConnResult<AlbumPackageIntroduction> connResult = JsonParseUtil.getAlbumPackageIntroduction(responseInfo.result);
						if(connResult != null){
							if(connResult.getResultCode() == 0){
								if(connResult.getResultData() != null){
									introduction = connResult.getResultData();
									showIntroduction();
								}
							}
							else{
								Constants.showToastText(getCurrentActivity(), connResult.getFailInfo());
							}
						}
					}
				}
				
			});
			
		}
	}
	
	/**
	 * Marks only the tapped package as recommended and clears the flag on all the others; tapping
	 * position 1 of three gives false, true, false.
	 */
	private void selectPackage(int position){
		for(int i = 0; i < albumPackages.size(); i++){
			if(i == position){
				albumPackages.get(i).setRecommended(true);
			}
			else{
				albumPackages.get(i).setRecommended(false);
			}
		}
	}
	
	private void showIntroduction(){
		if(introduction != null){
			// Until a package is tapped, the price line shows the price range. Tapping a
			// package replaces it with that package's price text.
			priceView.setText(introduction.getPriceRange() + "元");
			imageUrls = introduction.getPhotoUrls();
			// With zero or one image the indicator is hidden because there is nothing to page
			// through; INVISIBLE still keeps its space in the layout.
			if(imageUrls.size() <= 1){
				pageIndicator.setVisibility(View.INVISIBLE);
			}
			imageAdapter.setImageList(imageUrls);
			imageAdapter.notifyDataSetChanged();
			
			// Starts the carousel. Each message queues the next one, so this single send keeps it
			// running.
			autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
			
			albumPackages = introduction.getAlbumPackages();
			packageAdapter.setPackages(albumPackages);
			packageAdapter.notifyDataSetChanged();
			// The product detail is rendered as HTML content with a null base URL.
			contentWebView.loadDataWithBaseURL(null, introduction.getProductDetail(), null, "utf-8", null);
		}
	}
	
	/**
	 * The adapters start with empty lists so the views are bound before the request returns;
	 * showIntroduction later hands them the loaded lists.
	 */
	private void initAdapters(){
		imageUrls = new ArrayList<>();
		imageAdapter = new ScoreProductImageAdapter(this, imageUrls);
		viewPager.setAdapter(imageAdapter);
		pageIndicator.setViewPager(viewPager);
		
		albumPackages = new ArrayList<>();
		packageAdapter = new AlbumPackageAdapter(this, albumPackages);
		packageListView.setAdapter(packageAdapter);
	}
	
	private void bindListeners(){
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A value of -1 from the adapter means no package has been chosen yet.
				if(packageAdapter.getSelectedPosition() == -1){
					Constants.showToastText(getCurrentActivity(), "请选择一款定制相册套餐！");
					return;
				}
				Intent intent = new Intent(getCurrentActivity(), AlbumCheckOrderActivity.class);
				// The chosen AlbumPackage travels as a serializable extra under "albumPackage",
				// the same key OnlinePayActivity reads for type 1.
				intent.putExtra("albumPackage", albumPackages.get(packageAdapter.getSelectedPosition()));
				startActivityForResult(intent, 0);
			}
		});
		
		packageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The price line switches from the range to this package's own text, and then the
				// list is redrawn to show the new choice.
				priceView.setText(albumPackages.get(position).getPriceText());
				selectPackage(position);
				packageAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private void initIntroductionViews(){
		initViews();
		setTitleText("选择套餐");
		commitButton = (TextView) findViewById(R.id.id_commit);
		priceView = (TextView) findViewById(R.id.id_price);
		packageListView = (MyListView) findViewById(R.id.id_package_list);
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// Sizes the pager to the screen width and Constants.gridItemHeightA before any image
		// loads.
		ViewAdapter.setViewSize(viewPager, Constants.screenWidth, Constants.gridItemHeightA);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.id_indicator);
		contentWebView = (WebView) findViewById(R.id.id_content);
		
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	// 轮播图自动翻页
	@SuppressLint("HandlerLeak")
	private Handler autoScrollHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// With 3 images and the current item at 2, (2+1)%3 = 0, so the carousel wraps back to
			// the first image. The next message is queued only while the pager has images, so an
			// empty adapter ends the loop.
			if (msg.what == 1) {
				if (viewPager != null && viewPager.getAdapter().getCount() > 0) {
					viewPager.setCurrentItem(
							(viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
					viewPager.setCameraDistance(1.0f);
					autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
				}
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the package order started by the commit button.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_order_introduction_layout);
		adjustHeadHeight();
		initIntroductionViews();
		bindListeners();
		showProgressLayout(View.VISIBLE);
		initAdapters();
		loadIntroduction();
	}

	@Override
	protected void onDestroy() {
		// Clears any pending carousel messages so the handler no longer touches the pager once the
		// activity is gone.
		autoScrollHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
