/*
 * Shares app items through the Umeng social SDK. Each share method asks the server for a share
 * page through AppRequestManager and passes a ShareCallBack that carries the item's text and the
 * score task id. On a successful answer the callback sets the SDK's share content to that text
 * plus the page, then opens CustomShareBoard at the bottom of the activity. SERVICE is the one
 * controller that UMLoginUtils also uses, so the platform list set by init and the SSO handlers
 * apply to both sharing and sign-in.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.information.ArticleDetail;
import com.dordatec.mellera.v3.bean.myspace.MySpaceItem;
import com.dordatec.mellera.v3.ui.view.CustomShareBoard;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Sharing through the Umeng social SDK: the server's share call answers with the page to share
 * (resultInfo); the item's text and that page go to the SDK and the share board opens. taskId is the score
 * task the board reports a finished share to.
 */
public class ShareUtils {
	/** The controller the share board posts with. */
	static final UMSocialService SERVICE = UMServiceFactory.getUMSocialService("com.umeng.share");

	/** The platforms the share board offers. */
	public static void init(Activity activity) {
		// Sets the list on the shared controller, so it holds for every later share board and
		// sign-in until it is set again. The activity argument is not read.
		SERVICE.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
	}

	/** Passes a platform's sign-in result back to the SDK. */
	public static void handleSsoResult(int requestCode, int resultCode, Intent data) {
		// Only a platform that signed in through an SSO handler has a handler for this request
		// code. Any other result is ignored, so this can be called for every request that reaches
		// onActivityResult.
		UMSsoHandler handler = SERVICE.getConfig().getSsoHandler(requestCode);
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public static void deleteSinaOauth(Context context) {
		// Removes the stored Weibo authorisation. Both listener methods are empty, so the caller
		// is never told whether or when it finished.
		SERVICE.deleteOauth(context, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {
			}
		});
	}

	public static void shareProduct(Activity activity, ProductInfo product, int taskId) {
		AppRequestManager.getInstance(activity).shareProduct(product,
				new ShareCallBack(activity, taskId, product.getProductDescription()));
	}

	public static void shareAlbumPhoto(Activity activity, PhotoInfo photo, int taskId) {
		AppRequestManager.getInstance(activity).shareAlbum(photo,
				new ShareCallBack(activity, taskId, photo.getDescription()));
	}

	public static void shareOrderAlbumPhoto(Activity activity, PhotoInfo photo, int taskId) {
		AppRequestManager.getInstance(activity).sharePhoto(photo,
				new ShareCallBack(activity, taskId, photo.getDescription()));
	}

	public static void sharePhotoRelay(Activity activity, PhotoInfo photo, int taskId) {
		AppRequestManager.getInstance(activity).shareMyAlbumPhoto(photo,
				new ShareCallBack(activity, taskId, photo.getDescription()));
	}

	public static void shareCollectedPhoto(Activity activity, PhotoInfo photo, int taskId) {
		// The item goes through the shareVideo request, but the text is still the photo's
		// description.
		AppRequestManager.getInstance(activity).shareVideo(photo,
				new ShareCallBack(activity, taskId, photo.getDescription()));
	}

	public static void shareSpaceItem(Activity activity, MySpaceItem item, int taskId) {
		AppRequestManager.getInstance(activity).shareSpace(item,
				new ShareCallBack(activity, taskId, item.getContent()));
	}

	public static void shareArticle(Activity activity, ArticleDetail article, String articleId, int taskId) {
		// The server is asked by articleId alone. article only supplies the title, and a null
		// article shares the page with no text before it.
		AppRequestManager.getInstance(activity).shareInfo(articleId,
				new ShareCallBack(activity, taskId, article == null ? "" : article.getTitle()));
	}

	/**
	 * A callback made for each request. It holds the activity so that the toast and the board
	 * appear over the screen that started the share.
	 */
	private static class ShareCallBack extends RequestCallBack<String> {
		private final Activity activity;
		private final int taskId;
		private final String text;

		ShareCallBack(Activity activity, int taskId, String text) {
			this.activity = activity;
			this.taskId = taskId;
			// Null text becomes "" so the joined share text below never contains the word null.
			this.text = text == null ? "" : text;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.showMessage(activity, "分享失败，请稍后再试");
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			// When the result code is not success, the server's failInfo is shown instead of the
			// board.
			if (!Tools.isResultOk(info.result)) {
				Toast.showMessage(activity, Tools.getFailInfo(info.result));
			} else if (!activity.isFinishing()) {
				// trim() drops the joining space when either side is empty, e.g. text "" and page
				// P give "P".
				SERVICE.setShareContent((text + " " + Tools.getResultInfo(info.result)).trim());
				// taskId goes to the board, which reports a finished share to that score task.
				new CustomShareBoard(activity, taskId).showAtLocation(activity.getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
			}
		}
	}
}
