package com.dordatec.mellera.v3.bean.video;

/**
 * 
 * <p>
 * Title: ChatRoomBean.java
 * </p>
 * <p>
 * Description: 聊天室信息
 * </p>
 */
public class ChatRoomBean
{
	/**
	 * 聊天室id
	 */
	private int roomId;

	/**
	 * 聊天室编号
	 */
	private String roomCode;

	/**
	 * 聊天室名称
	 */
	private String roomName;

	/**
	 * 是否开放
	 */
	private boolean open;

	/**
	 * roomId is a separate int from the string roomCode. The two are set independently and roomId
	 * defaults to 0.
	 */
	public int getRoomId()
	{
		return roomId;
	}

	/**
	 * @param roomId
	 *            要设置的 roomId
	 */
	public void setRoomId(int roomId)
	{
		this.roomId = roomId;
	}

	/**
	 * @param roomName
	 *            要设置的 roomName
	 */
	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	/**
	 * @param open
	 *            要设置的 open
	 */
	public void setOpen(boolean open)
	{
		this.open = open;
	}

	/**
	 * @return 返回 roomName。
	 */
	public String getRoomName()
	{
		return roomName;
	}

	/**
	 * @param roomCode
	 *            要设置的 roomCode
	 */
	public void setRoomCode(String roomCode)
	{
		this.roomCode = roomCode;
	}

	/**
	 * @return 返回 roomCode。
	 */
	public String getRoomCode()
	{
		return roomCode;
	}

	/**
	 * @return 返回 open。
	 */
	public boolean isOpen()
	{
		// false until setOpen(true) is called.
		return open;
	}

}
