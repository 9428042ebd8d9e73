/*
 * Search condition for the traffic red list: enable flag, 32-byte plate number and color buffers,
 * and channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class FIND_RECORD_TRAFFICREDLIST_CONDITION implements Serializable
{
  private static final long serialVersionUID = 1L;
  public boolean enable;
  /** 车牌号码 */
  public byte plateNumber[] = new byte[32];
  /** 车牌颜色 */
  public byte plateColor[] = new byte[32];
  /** 通道数 */
  public int channel;
}
