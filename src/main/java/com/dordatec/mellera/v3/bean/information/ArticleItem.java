/*
 * Holds one article entry's content, id, image URL and numeric state, with a done flag derived
 * from that state.
 */
package com.dordatec.mellera.v3.bean.information;

public class ArticleItem
{
	public static int STATE_IDLE = 1;
	public static int STATE_DONE = 2; // 已完成
	private String content;
	private int itemId;
	private String imageUrl;
	private int state;
	private boolean done = false;

	public void setItemId(int itemId)
	{
		this.itemId = itemId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public boolean isDone()
	{
		return done;
	}

	public String getContent()
	{
		return content;
	}

	/**
	 * done is recomputed on each call: true only for STATE_DONE (2), false for any other value
	 * such as STATE_IDLE (1). Before any call, state is 0 and done is false.
	 */
	public void setState(int state)
	{
		this.state = state;
		if (this.state == STATE_DONE)
		{
			done = true;
		}
		else
		{
			done = false;
		}
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public int getItemId()
	{
		return itemId;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public int getState()
	{
		return state;
	}
}
