// Stand-in for the Umeng social SDK's share entity: a plain stand-in, holds nothing (see README).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
