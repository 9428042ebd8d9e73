/*
 * Search condition giving a start and an end time, both allocated up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class FIND_RECORD_BURN_CASE_CONDITION implements Serializable
{
  private static final long serialVersionUID = 1L;

  public NET_TIME startTime = new NET_TIME();
  public NET_TIME endTime = new NET_TIME();
}
