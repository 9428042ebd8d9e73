/*
 * Shows one time-album product: its price, name, an auto-scrolling image pager and an HTML
 * description, with a button that starts ordering. onCreate runs initView, bindListeners, initData
 * and refreshContent in that order, because each step needs the views or data set up by the one
 * before it. The handler re-posts its own message to keep the pager turning until onDestroy clears
 * it. When a template product has several packages, a picker overlay is shown, and its choice
 * comes back as an EventBus event. Each ordering path clears the shared ChoosePhoto.selectedPhotos
 * list before it opens the next photo screen.
 */
package com.dordatec.mellera.v3.ui.timealbum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.bean.album.timealbum.ChoosePhoto;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.myalbum.view.AlbumProductPackageView;
import com.dordatec.mellera.v3.ui.score.adapter.ScoreProductImageAdapter;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 时光相册介绍
 */
public class TimeAlbumIntroductionActivity extends BaseActivity {
	private TextView priceText;
	private TextView nameText;
	private TextView commitButton;
	private ViewPager imagePager;
	private CirclePageIndicator pageIndicator;
	private WebView contentWebView;
	private LinearLayout packageContainer;

	private AlbumProduct albumProduct;
	private List<String> imageUrls;
	private ScoreProductImageAdapter imageAdapter;
	private AlbumProductPackageView packageView;
	private String pendingText;

    // Auto-scrolls the image pager to the next page every 4 seconds
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // The count check stops the modulo below from dividing by zero when there are no
            // images. With 3 images, index 2 wraps to (2+1)%3 = 0.
            if (msg.what == 1 && imagePager != null && imagePager.getAdapter().getCount() > 0) {
                imagePager.setCurrentItem((imagePager.getCurrentItem() + 1) % imagePager.getAdapter().getCount(),
                        true);
                imagePager.setCameraDistance(1.0f);
                // Posting the next message from inside the handler keeps the scrolling going. The
                // chain ends only when onDestroy removes all pending messages.
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        }

    };

	private void refreshContent(){
		if (albumProduct != null){
			priceText.setText(albumProduct.getPriceText());
			nameText.setText(albumProduct.getProductName());

			imageUrls = albumProduct.getFeatures();
            // With one image or none there is nothing to page between, so the dots are hidden but
            // still take their space.
            if (imageUrls.size() <= 1){
                pageIndicator.setVisibility(View.INVISIBLE);
            }
			imageAdapter.setImageList(imageUrls);
			imageAdapter.notifyDataSetChanged();
            // Starts the auto-scroll chain. The first step comes 4 seconds after the content is
            // shown.
            handler.sendEmptyMessageDelayed(1, 4000);

			// A null base URL and MIME type make the WebView treat the description string as HTML
			// text in UTF-8.
			contentWebView.loadDataWithBaseURL(null, albumProduct.getDescription(), null, "utf-8", null);
		}
		// The loading layout is hidden even when no product arrived in the intent.
		showProgressLayout(View.GONE, "");
	}

	private void startDealPhotoActivity(AlbumProductPackage pack){
		// Clears the shared static selection so the next screen starts with no photos left over
		// from an earlier order.
		ChoosePhoto.selectedPhotos.clear();
		Intent intent = new Intent(getCurrentActivity(), TimeAlbumDealPhotoActivity.class);
		intent.putExtra("albumProduct", albumProduct);
		intent.putExtra("packageInfo", pack);
		intent.putExtra("isShowHowUpload", true);
		intent.putExtra("from", ChoosePhoto.TYPE_DOUBLE);
		// CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task, removing the
		// activities above it, instead of stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void startChoosePhotoActivity(AlbumProductPackage pack, int photoNum, boolean isTemplate){
		ChoosePhoto.selectedPhotos.clear();
		Intent intent = new Intent(getCurrentActivity(), ChoosePhotoFromMyAlbumActivity.class);
		intent.putExtra("from", ChoosePhoto.TYPE_DOUBLE);
		intent.putExtra("isShowHowUpload", true);
		intent.putExtra("photo_num", photoNum);
        intent.putExtra("is_template", isTemplate);
		// The "package" extra is only added when a package is given. selectProduct always passes
		// null here, so the receiver finds no such extra.
		if (pack != null){
			intent.putExtra("package", pack);
		}
		intent.putExtra("albumProduct", albumProduct);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_album_introduction_layout);
		// Shows the loading layout right away; refreshContent hides it again at the end of
		// onCreate.
		showProgressLayout(View.VISIBLE, "");

		adjustHeadHeight();
		initView();
		bindListeners();
		initData();
		refreshContent();
		// Registration comes last, so package events can only arrive once the views and product
		// are ready.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Drops the pending scroll message so the handler does not touch the pager after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initData(){
		// The key "album_product" matches the extra that TimeAlbumProductAdapter puts in when a
		// row is tapped.
		albumProduct = (AlbumProduct) getIntent().getSerializableExtra("album_product");
		imageUrls = new ArrayList<String>();

		// The adapter starts with an empty list; refreshContent replaces it with the product's
		// feature images.
		imageAdapter = new ScoreProductImageAdapter(this, imageUrls);
		imagePager.setAdapter(imageAdapter);
		pageIndicator.setViewPager(imagePager);
	}

	private void bindListeners(){
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectProduct(albumProduct);
			}
		});
		packageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the overlay outside a package closes it without choosing anything.
				packageContainer.setVisibility(View.GONE);
			}
		});
	}

	private void initView(){
		initViews();
		setTitleText("时光相册详情");
		setProgressVisible(false);

		commitButton = (TextView) findViewById(R.id.id_commit);
		priceText = (TextView) findViewById(R.id.id_product_price);
		nameText = ((TextView) findViewById(R.id.id_product_name));
		packageContainer = (LinearLayout) findViewById(R.id.id_package_view);
		// The package view fills packageContainer, which is used as the picker overlay.
		packageView = new AlbumProductPackageView(getCurrentActivity(), packageContainer);

		imagePager = (ViewPager) findViewById(R.id.id_viewpager);
		// The pager is sized to the full screen width and the shared gridItemHeightA height.
		ViewAdapter.setViewSize(imagePager, Constants.screenWidth, Constants.gridItemHeightA);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.id_indicator);
		contentWebView = (WebView) findViewById(R.id.id_content);
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	/**
	 * For a template product: one package goes straight to photo handling, and several open the
	 * picker overlay, whose choice arrives in onAlbumPackageEvent. Any other product goes to photo
	 * choosing with its own photoNum and no package.
	 */
	public void selectProduct(AlbumProduct product){
		if (product != null){
			if (product.isTemplate()){
				if (product.getPackages() != null && product.getPackages().size() > 0){//有模板
					if (product.getPackages().size() == 1){
						startDealPhotoActivity(product.getPackages().get(0));
					} else {
						packageContainer.setVisibility(View.VISIBLE);
						packageView.setPackageData(product.getPackages());
					}
				} else {
					showToast("模板获取失败");
				}
			} else {
				startChoosePhotoActivity(null, product.getPhotoNum(), false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK answer to request 0 is passed on to this activity's caller, and this screen
		// closes.
		if (requestCode == 0 && resultCode == RESULT_OK){
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(priority = 1)
	public void onAlbumPackageEvent(AlbumProductPackage pack){
		packageContainer.setVisibility(View.GONE);
		startDealPhotoActivity(pack);
		// With priority 1, this subscriber runs before lower-priority ones. Cancelling the
		// delivery stops them from also acting on the same package.
		EventBus.getDefault().cancelEventDelivery(pack);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open package picker, and only closes the screen when no picker
			// is showing.
			if (packageContainer.getVisibility() == View.VISIBLE){
				packageContainer.setVisibility(View.GONE);
			} else {
				finish();
			}
			// Back is always consumed. Other keys return false without being passed to the
			// superclass.
			retVal = true;
			break;
		}
		return retVal;
	}

}
