/*
 * Builds one video cell: a layout that stacks a CellSurfaceView for video, a progress spinner,
 * three centered open/replay/refresh buttons, eight direction arrows and two full-size zoom
 * overlays. The constructor only creates these views. initCellPlayWindow must run before they are
 * attached: its first call adds them and has the IResource supply their images, while later calls
 * and showDefaultView only reset layout and visibility. Button clicks and surface events are
 * passed up to the owning CellWindow. Fling and zoom gestures flash one overlay for mImageShowTime
 * milliseconds, and bShowImageFlag blocks a new overlay until a Runnable posted on the Handler
 * clears it.
 */
package com.mm.uc;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mm.uc.IResource.ResourceType;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;

public class CellPlayWindow extends RelativeLayout
{	
	/**
	 * Set by the first initCellPlayWindow call. It decides whether child views are added or only
	 * reset, and showDefaultView does nothing while it is false.
	 */
	private boolean mInitFlag = false;
	private IResource mResource;
	/**
	 * Owning CellWindow, which receives control clicks and surface events. Its event handle is
	 * read once in the constructor.
	 */
	private CellWindow mParent;
	private IMessage mMessage;

	/**
	 * Created with no Looper argument, so it is bound to the constructing thread's looper, and the
	 * overlay-hiding Runnables run there.
	 */
	final Handler handler = new Handler();//这个类无非也就是用来实现一个计时器功能
	private int mImageShowTime = 500;  //用来控制显示箭头时间
	boolean bShowImageFlag = false;  //是否在显示箭头，用来控制为防止箭头重叠
	
	/**
	 * The overlays are created in the constructor but are only positioned, given images and
	 * attached by the addCloud methods through initCloudControl.
	 */
	private ImageView mOutImage;
	private ImageView mInImage;
	private ImageView mLeftImage;
	private ImageView mLeftUpImage;
	private ImageView mLeftDownImage;
	private ImageView mRightImage;
	private ImageView mRightUpImage;
	private ImageView mRightDownImage;
	private ImageView mUpImage;
	private ImageView mDownImage;
	
	/**
	 * Refresh, replay and open all end up sharing one centered LayoutParams, so they overlap, and
	 * visibility plus bringToFront decide which one shows.
	 */
	private ImageView mReflashView;
	private ImageView mReplayView;
	private ImageView mOpenView;
	private CellSurfaceView mCellSurfaceView;
	private ProgressBar mProgressBar;
	
	/**
	 * mResource is assigned before the CellSurfaceView is built because that view's constructor
	 * calls back through getCusResource to set its background. A null celswin fails at
	 * getEventHandle.
	 */
	public CellPlayWindow(Context context, IResource resource, CellWindow celswin)
	{
		super(context);
		mResource = resource;
		
		mParent = celswin;
		mMessage = mParent.getEventHandle();
		
		mOutImage = new ImageView(getContext());
		mInImage = new ImageView(getContext());
		mLeftImage = new ImageView(getContext());
		mLeftUpImage = new ImageView(getContext());
		mLeftDownImage = new ImageView(getContext());
		mRightImage = new ImageView(getContext());
		mRightUpImage = new ImageView(getContext());
		mRightDownImage = new ImageView(getContext());
		mUpImage = new ImageView(getContext());
		mDownImage = new ImageView(getContext());
		mReflashView = new ImageView(getContext());
		// Each button click is turned into its ControlType and forwarded to the parent CellWindow.
		mReflashView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onControlClick(ControlType.Control_Reflash);
			}
		});
		
		mReplayView = new ImageView(getContext());
		mReplayView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onControlClick(ControlType.Control_Replay);
			}
		});
		
		mOpenView = new ImageView(getContext());
		mOpenView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onControlClick(ControlType.Control_Open);
			}
		});

		mCellSurfaceView = new CellSurfaceView(getContext(), this);
		mProgressBar = new ProgressBar(getContext());
	}
	
	/**
	 * Each addCloud method anchors its image at the matching edge or corner, hides it, lets the
	 * resource set its picture and adds it above the views already present. Calling one twice
	 * would add the same view again.
	 */
	public void addCloudDownImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM,TRUE);
		layoutParams.addRule(CENTER_HORIZONTAL,TRUE);
		mDownImage.setLayoutParams(layoutParams);
		mDownImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_DownImage,mDownImage);
		addView(mDownImage);
	}
	
	public void addCloudInImage()
	{
		// The zoom-in and zoom-out overlays fill the whole cell instead of wrapping their image.
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mInImage.setLayoutParams(layoutParams);
		mInImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_InImage,mInImage);
		addView(mInImage);
	}
	
	public void addCloudLeftDownImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM,TRUE);
		layoutParams.addRule(ALIGN_PARENT_LEFT,TRUE);
		mLeftDownImage.setLayoutParams(layoutParams);
		mLeftDownImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_LeftDownImage,mLeftDownImage);
		addView(mLeftDownImage);
	}
	
	public void addCloudLeftImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_VERTICAL,TRUE);
		layoutParams.addRule(ALIGN_PARENT_LEFT,TRUE);
		mLeftImage.setLayoutParams(layoutParams);
		mLeftImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_LeftImage,mLeftImage);
		addView(mLeftImage);
	}
	
	public void addCloudLeftUpImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_LEFT,TRUE);
		layoutParams.addRule(ALIGN_PARENT_TOP,TRUE);
		mLeftUpImage.setLayoutParams(layoutParams);
		mLeftUpImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_LeftUpImage,mLeftUpImage);
		addView(mLeftUpImage);
	}
	
	public void addCloudOutImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mOutImage.setLayoutParams(layoutParams);
		mOutImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_OutImage,mOutImage);
		addView(mOutImage);
	}
	
	public void addCloudRightDownImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM,TRUE);
		layoutParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
		mRightDownImage.setLayoutParams(layoutParams);
		mRightDownImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_RightDownImage,mRightDownImage);
		addView(mRightDownImage);
	}
	
	public void addCloudRightImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_VERTICAL,TRUE);
		layoutParams.addRule(ALIGN_PARENT_RIGHT,TRUE);
		mRightImage.setLayoutParams(layoutParams);
		mRightImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_RightImage,mRightImage);
		addView(mRightImage);
	}
	
	public void addCloudRightUpImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
		layoutParams.addRule(ALIGN_PARENT_TOP,TRUE);
		mRightUpImage.setLayoutParams(layoutParams);
		mRightUpImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_RightUpImage,mRightUpImage);
		addView(mRightUpImage);
	}
	
	public void addCloudUpImage()
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
		layoutParams.addRule(ALIGN_PARENT_TOP,TRUE);
		mUpImage.setLayoutParams(layoutParams);
		mUpImage.setVisibility(View.INVISIBLE);
		mResource.setControlImage(ResourceType.Cloud_UpImage,mUpImage);
		addView(mUpImage);
	}
	
	public IResource getCusResource()
	{
		return mResource;
	}

	/**
	 * Returns one sixth of the shorter side. For example, a cell 900 wide and 600 high gives 600 /
	 * 6 = 100. Before layout both sides are 0, so it returns 0.
	 */
	public int getImageSize()
	{
		int nImageSize = 0;
		
		if (getHeight() > getWidth())
		{
			nImageSize = getWidth() / 6;
		}
		else
		{
			nImageSize = getHeight() / 6;
		}
		
		return nImageSize;
	}
	
	public SurfaceView getSurfaceView()
	{
		return mCellSurfaceView.getSurfaceView();
	}
	
	/**
	 * Hides both the surface container and its inner SurfaceView. showCellWindow, showFocus or
	 * playVideo make the container visible again.
	 */
	protected void hidPlayWindow() 
	{	
		mCellSurfaceView.setVisibility(View.GONE);
		mCellSurfaceView.hidePlayWindow();
	}
	
	/**
	 * Clears every centered control, leaving only the video surface and any overlay.
	 */
	public void hideAllBtn()
	{
		hideReplayBtn();
		hideRefreshBtn();
		hideWaitProgress();
		hideOpenBtn();
	}
	
	/**
	 * Covers only the eight direction arrows, not the zoom overlays. Only VISIBLE arrows are
	 * changed, so a GONE one stays GONE.
	 */
	public void hideAllCloudImage()
	{
		if (mLeftImage.getVisibility() == View.VISIBLE)
		{
			mLeftImage.setVisibility(View.INVISIBLE);
		}
		
		if (mLeftDownImage.getVisibility() == View.VISIBLE)
		{
			mLeftDownImage.setVisibility(View.INVISIBLE);
		}
		
		if (mLeftUpImage.getVisibility() == View.VISIBLE)
		{
			mLeftUpImage.setVisibility(View.INVISIBLE);
		}

		if (mRightImage.getVisibility() == View.VISIBLE)
		{
			mRightImage.setVisibility(View.INVISIBLE);
		}
		
		if (mRightDownImage.getVisibility() == View.VISIBLE)
		{
			mRightDownImage.setVisibility(View.INVISIBLE);
		}
		
		if (mRightUpImage.getVisibility() == View.VISIBLE)
		{
			mRightUpImage.setVisibility(View.INVISIBLE);
		}
		
		if (mUpImage.getVisibility() == View.VISIBLE)
		{
			mUpImage.setVisibility(View.INVISIBLE);
		}
		
		if (mDownImage.getVisibility() == View.VISIBLE)
		{
			mDownImage.setVisibility(View.INVISIBLE);
		}
	}

	public void hideOpenBtn()
	{
		mOpenView.setVisibility(View.GONE);
	}
	
	public void hideRefreshBtn()
	{
		mReflashView.setVisibility(View.GONE);
	}
	
	public void hideReplayBtn()
	{
		mReplayView.setVisibility(View.GONE);
	}
	
	public void hideWaitProgress()
	{
		mProgressBar.setVisibility(View.GONE);
	}
	
	public void initCellPlayWindow()
	{
		// First pass: creates layout, sets images and attaches every child. Later passes take the
		// else branch.
		if (!mInitFlag)
		{
			mInitFlag = true;
			// The surface fills the cell and starts GONE until playVideo, showCellWindow or
			// showFocus shows it.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mCellSurfaceView.setLayoutParams(layoutParams);
			mCellSurfaceView.setVisibility(View.GONE);
			
			// This one params object is shared by refresh, open, replay and the spinner, so
			// changing it moves all four.
			android.widget.RelativeLayout.LayoutParams layoutParams1 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(CENTER_HORIZONTAL,TRUE);
			layoutParams1.addRule(CENTER_VERTICAL,TRUE);
			
			mReflashView.setLayoutParams(layoutParams1);
			mReflashView.setVisibility(GONE);
			mResource.setControlImage(ResourceType.Reflash_Image, mReflashView);
			
			
			mOpenView.setLayoutParams(layoutParams1);
			mOpenView.setVisibility(View.VISIBLE);
			mResource.setControlImage(ResourceType.Open_Image, mOpenView);
			
			mReplayView.setLayoutParams(layoutParams1);
			mReplayView.setVisibility(GONE);
			mResource.setControlImage(ResourceType.Replay_Image, mReplayView);
			
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setLayoutParams(layoutParams1);
			
			// The add order sets stacking: the surface is added first and so sits lowest, then the
			// spinner, open, replay and refresh. The cloud overlays added afterwards sit above all
			// of them.
			addView(mCellSurfaceView);
			addView(mProgressBar);
			addView(mOpenView);
			addView(mReplayView);
			addView(mReflashView);
			mResource.setPlayWinBackground(this);
			
			initCloudControl();
			// The arrows were added after the buttons, so the open button is raised back to the
			// top.
			mOpenView.bringToFront();
		}
		else
		{
			// The views are already attached here. Only layout and visibility are reset, and
			// neither setControlImage nor initCloudControl is repeated, so the overlays are added
			// only once.
			android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mCellSurfaceView.setLayoutParams(layoutParams);
			
			android.widget.RelativeLayout.LayoutParams layoutParams1 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(CENTER_HORIZONTAL, TRUE);
			layoutParams1.addRule(CENTER_VERTICAL, TRUE);
			mReflashView.setLayoutParams(layoutParams1);
			
			mReflashView.setVisibility(GONE);
			
			
			mOpenView.setLayoutParams(layoutParams1);
			mOpenView.setVisibility(View.VISIBLE);
			
			mReplayView.setLayoutParams(layoutParams1);
			mReplayView.setVisibility(GONE);
			
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setLayoutParams(layoutParams1);
			mOpenView.bringToFront();
		}
		
		// A 1-pixel padding insets the children, so the layout's own background, set by
		// setPlayWinBackground, shows as a thin frame.
		setPadding(1,1,1,1);
		
		// Every init ends in the stopped state: mPlaying is false and the surface background is
		// opaque.
		mCellSurfaceView.stopVideo();
	}
	
	public void initCloudControl()
	{
		addCloudLeftImage();
		addCloudDownImage();
		addCloudInImage();
		addCloudLeftDownImage();
		addCloudLeftUpImage();
		addCloudRightImage();
		addCloudRightUpImage();
		addCloudRightDownImage();
		addCloudUpImage();
		addCloudOutImage();
	}

	protected void lostFocus()
	{
		mCellSurfaceView.lostFocus();
	}

	public void onControlClick(ControlType eControlType)
	{
		mParent.onControlClick(eControlType);
	}

	/**
	 * Ignores a fling while another overlay is showing. The flag is set before showImage and
	 * cleared by its Runnable 500 ms later, so two flings 200 ms apart flash only the first arrow.
	 */
	public void onFling(Direction eDirection)
	{
		if (!bShowImageFlag)
		{
			bShowImageFlag = true;
			switch (eDirection) 
			{
			case Up:
			{
				showImage(ResourceType.Cloud_UpImage,mUpImage);
				break;
			}
			
			case Down:
			{
				showImage(ResourceType.Cloud_DownImage,mDownImage);
				break;
			}
			
			case Left:
			{
				showImage(ResourceType.Cloud_LeftImage,mLeftImage);
				break;
			}
			
			case Right:
			{
				showImage(ResourceType.Cloud_RightImage,mRightImage);
				break;
			}
			
			case Left_up:
			{
				showImage(ResourceType.Cloud_LeftUpImage,mLeftUpImage);
				break;
			}
				
			case Left_down:	
			{
				showImage(ResourceType.Cloud_LeftDownImage,mLeftDownImage);
				break;
			}
			
			case Right_up:
			{
				showImage(ResourceType.Cloud_RightUpImage,mRightUpImage);
				break;
			}
			
			case Right_down:
			{
				showImage(ResourceType.Cloud_RightDownImage,mRightDownImage);
				break;
			}
			
			default:
				// no arrow shown, so nothing will clear the flag later
				bShowImageFlag = false;
				break;
			}
		}
	}

	public void onSurfaceChanged(SurfaceHolder holder, int width, int height)
	{
		mParent.onSurfaceChanged(holder, width, height);
	}

	public void onSurfaceCreated(SurfaceHolder holder)
	{
		mParent.onSurfaceCreated(holder);
	}

	/**
	 * Uses the same gate as onFling: ZOOM_IN flashes the in overlay and ZOOM_OUT flashes the out
	 * overlay.
	 */
	public void onZoom(ZoomType eZoomType)
	{
		if (!bShowImageFlag)
		{
			bShowImageFlag = true;
			if (eZoomType == ZoomType.ZOOM_IN)
			{
				showCloudInImage();
			}
			else if(eZoomType == ZoomType.ZOOM_OUT)
			{
				showCloudOutImage();
			}
		}
	}

	/**
	 * Swaps the open button for the visible video surface and marks it as playing.
	 */
	public void playVideo() 
	{
		hideOpenBtn();
		mCellSurfaceView.setVisibility(View.VISIBLE);
		mCellSurfaceView.playVideo();
	}

	/**
	 * Replaces the resource and message handle, then reruns init. If the window was initialized
	 * before, only the reset branch runs, and that branch does not call setControlImage.
	 */
	public void reInit(IResource resource, IMessage msg)
	{
		mResource = resource;
		mMessage = msg;
		initCellPlayWindow();
	}

	/**
	 * Makes the image a square of getImageSize pixels. setLayoutParams, which requests a new
	 * layout, is called only when width or height differ. The image must already carry
	 * RelativeLayout params, as the addCloud methods set; other params fail the cast.
	 */
	public void setImageViewSize(ImageView imageView)
	{
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)
				imageView.getLayoutParams();
		if ((layoutParams.width != getImageSize())
				|| (layoutParams.height != getImageSize()))
		{
			layoutParams.width = getImageSize();
			layoutParams.height = getImageSize();
			imageView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Shows the surface container, then lets the inner view choose between a transparent
	 * background (playing) and the normal one (stopped).
	 */
	protected void showCellWindow()
	{
		mCellSurfaceView.setVisibility(View.VISIBLE);
		mCellSurfaceView.showCellWindow();
	}

	/**
	 * Reapplies the image, raises it above the other children, then hides it and releases the gate
	 * after mImageShowTime. Unlike showImage, it does not hide the arrows first.
	 */
	public void showCloudInImage()
	{
		mResource.setControlImage(ResourceType.Cloud_InImage,mInImage);
		mInImage.setVisibility(View.VISIBLE);
		mInImage.bringToFront();
		
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				mInImage.setVisibility(View.INVISIBLE);
				bShowImageFlag = false;
			}
		}, mImageShowTime);		
	}
	
	public void showCloudOutImage()
	{
		mResource.setControlImage(ResourceType.Cloud_OutImage,mOutImage);
		mOutImage.setVisibility(View.VISIBLE);
		mOutImage.bringToFront();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				mOutImage.setVisibility(View.INVISIBLE);
				bShowImageFlag = false;
			}
		}, mImageShowTime);
	}
	
	/**
	 * Same reset as the second branch of initCellPlayWindow, but without the padding or stopVideo.
	 * It is a no-op before the first init.
	 */
	public void showDefaultView()
	{
		if (mInitFlag)
		{
			android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mCellSurfaceView.setLayoutParams(layoutParams);
			
			android.widget.RelativeLayout.LayoutParams layoutParams1 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(CENTER_HORIZONTAL, TRUE);
			layoutParams1.addRule(CENTER_VERTICAL, TRUE);
			mReflashView.setLayoutParams(layoutParams1);
			
			mReflashView.setVisibility(GONE);
			
			
			mOpenView.setLayoutParams(layoutParams1);
			mOpenView.setVisibility(View.VISIBLE);
			
			mReplayView.setLayoutParams(layoutParams1);
			mReplayView.setVisibility(GONE);
			
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setLayoutParams(layoutParams1);
			mOpenView.bringToFront();
		}
	}
	
	/**
	 * Below API 19 (KitKat), the four centered controls are raised again after the surface is
	 * shown. The last one raised, replay, ends on top.
	 */
	protected void showFocus()
	{		
		mCellSurfaceView.setVisibility(View.VISIBLE);
		mCellSurfaceView.showCellWindow();
		
		mCellSurfaceView.showFocus();
		
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT)
		{
			mReflashView.bringToFront();
			mOpenView.bringToFront();
			mProgressBar.bringToFront();
			mReplayView.bringToFront();
		}
	}
	
	/**
	 * Hides any other arrow first, so only one arrow is visible at a time. The Runnable captures
	 * this image and hides it after mImageShowTime, then clears the gate.
	 */
	public void showImage(ResourceType eResourceType,
			final ImageView image)
	{
		hideAllCloudImage();
		mResource.setControlImage(eResourceType,image);
		image.setVisibility(View.VISIBLE);
		image.bringToFront();
		
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				image.setVisibility(View.INVISIBLE);
				bShowImageFlag = false;
			}
		}, mImageShowTime);
	}

	/**
	 * bringToFront keeps the shown control above the others that share its centered position.
	 */
	public void showOpenBtn()
	{
		mOpenView.setVisibility(View.VISIBLE);
		mOpenView.bringToFront();
	}
	
	public void showRefreshBtn()
	{
		mReflashView.setVisibility(View.VISIBLE);
		mReflashView.bringToFront();
	}
	
	public void showReplayBtn()
	{
		mReplayView.setVisibility(View.VISIBLE);
		mReplayView.bringToFront();
	}

	public void showWaitProgress()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.bringToFront();
	}

	public void stopVideo()
	{
		mCellSurfaceView.stopVideo();
	}
}
