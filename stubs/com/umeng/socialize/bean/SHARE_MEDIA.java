// Stand-in for the Umeng social SDK's platform list: a plain stand-in (see README).
package com.umeng.socialize.bean;

/**
 * Only these six platforms are listed here; the Umeng enum has many more.
 */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT }
