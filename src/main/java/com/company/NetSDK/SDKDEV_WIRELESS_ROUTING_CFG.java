/*
 * Describes one route: name, destination, netmask, gateway, interface and description in fixed
 * byte buffers, with metric, priority, MTU and flags for enable, auto connect and default route.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_WIRELESS_ROUTING_CFG implements Serializable {
  private static final long serialVersionUID = 1L;

  public boolean enable;            // 是否启用此路由
  public byte[] routeName;            // 路由项名字
  public byte[] destination;       // 目的地址
  public byte[] netmask;              // 子网掩码
  public byte[] gateway;              // 网关地址
  public byte[] interfaceName;            // 路由接口名称
  public byte[] description;                 // 描述
  public int metric;           // Metric（用来寻路）
  public boolean autoConnect;       // 是否按线路自动连接 
  public int priority;
  public int mtu;               // MTU值
  public boolean isDefault; // 是否为默认路由
  
  public SDKDEV_WIRELESS_ROUTING_CFG() {
      // 32 + 4 gives a 36-byte buffer, four bytes more than the 32-byte interface name and
      // description buffers.
      routeName = new byte[32 + 4];
      destination = new byte[16];
      netmask = new byte[16];
      gateway = new byte[16];
      interfaceName = new byte[32];
      description = new byte[32];
  }
}
