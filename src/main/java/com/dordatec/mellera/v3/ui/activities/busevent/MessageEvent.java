package com.dordatec.mellera.v3.ui.activities.busevent;

import com.dordatec.mellera.v3.bean.activities.CommentInfo;

/**
 * Plain holder with public mutable fields and no behaviour.
 */
public class MessageEvent {
    public CommentInfo commentInfo;
    public String content;
    public boolean isDeleted;
    public boolean isReply;

}
