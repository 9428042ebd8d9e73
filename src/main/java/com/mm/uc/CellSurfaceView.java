/*
 * Wraps the SurfaceView that video is drawn on and switches its look between the playing and
 * stopped states. Surface callbacks travel from SurfaceCallback to CellSurfaceView to
 * CellPlayWindow and on to its CellWindow. While stopped, the surface is hidden and the resource's
 * focus or normal background is shown, chosen by mCellFocus.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class CellSurfaceView extends RelativeLayout
{
	private SurfaceView mSurfaceView;
	private CellPlayWindow mParent;
	/**
	 * True between playVideo and stopVideo. It decides whether showBackGround and showCellWindow
	 * hide the surface or make its background transparent.
	 */
	boolean mPlaying;
	boolean mCellFocus = false;
	
	/**
	 * mParent is set before initCellSurfaceView because its stopVideo call reaches the parent's
	 * resource.
	 */
	public CellSurfaceView(Context context, CellPlayWindow parent)
	{
		super(context);

		mParent = parent;
		initCellSurfaceView();
		mSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
	}
	
	public SurfaceView getSurfaceView()
	{
		return mSurfaceView;
	}
	
	protected void hidePlayWindow() 
	{
		mSurfaceView.setVisibility(View.GONE);
	}
	
	public void initCellSurfaceView()
	{
		mSurfaceView = new SurfaceView(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		mSurfaceView.setLayoutParams(layoutParams);
		// Runs while mPlaying and mCellFocus are false, so the new surface starts INVISIBLE with
		// the normal background.
		stopVideo();
		mSurfaceView.getHolder().addCallback(new SurfaceCallback(this));
		addView(mSurfaceView);
		mPlaying = false;
	}
	
	public void lostFocus()
	{
		mCellFocus = false;
		showBackGround();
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
	 * Setting alpha to 0 makes the background drawable transparent, so it no longer hides the
	 * video.
	 */
	public void playVideo()
	{
		mSurfaceView.setVisibility(View.VISIBLE);
		if (mSurfaceView.getBackground() != null)
		{
			mSurfaceView.getBackground().setAlpha(0);
		}
		
		mPlaying = true;
	}
	
	/**
	 * The container always gets the focus or normal background. The inner surface is hidden and
	 * given the same background only when it is not playing.
	 */
	protected void showBackGround()
	{
		if (mCellFocus)
		{
			mParent.getCusResource().setSurfaceFocusBackground(this);
		}
		else
		{
			mParent.getCusResource().setSurfaceNormalBackground(this);
		}
		
		if ((!mPlaying) && (mSurfaceView != null))
		{
			mSurfaceView.setVisibility(View.INVISIBLE);
			if (mCellFocus)
			{
				mParent.getCusResource().setSurfaceFocusBackground(mSurfaceView);
			}
			else
			{
				mParent.getCusResource().setSurfaceNormalBackground(mSurfaceView);
			}
		}
	}
	
	protected void showCellWindow()
	{	
		if (mPlaying)
		{
			mSurfaceView.setVisibility(View.VISIBLE);
			if (mSurfaceView.getBackground() != null)
			{
				mSurfaceView.getBackground().setAlpha(0);
			}
		}
		else
		{
			mParent.getCusResource().setSurfaceNormalBackground(mSurfaceView);
		}
	}
	
	public void showFocus()
	{
		mCellFocus = true;
		showBackGround();
	}
	
	/**
	 * Alpha 255 restores the background that playVideo made transparent.
	 */
	public void stopVideo()
	{
		mPlaying = false;
		
		if (mSurfaceView != null)
		{
			if (mSurfaceView.getBackground() != null)
			{
				mSurfaceView.getBackground().setAlpha(255);
			}
		}
		
		showBackGround();
	}
	
	/**
	 * surfaceDestroyed does nothing, so only create and change events are forwarded, and the
	 * format argument is dropped.
	 */
	public class SurfaceCallback implements SurfaceHolder.Callback
	{
		CellSurfaceView mPlayWin;
		
		SurfaceCallback(CellSurfaceView win)
		{
			mPlayWin = win;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height)
		{
			mPlayWin.onSurfaceChanged(holder, width, height);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			mPlayWin.onSurfaceCreated(holder);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
		}
	}
}
