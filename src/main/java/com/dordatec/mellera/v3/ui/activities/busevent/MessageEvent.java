package com.dordatec.mellera.v3.ui.activities.busevent;

import com.dordatec.mellera.v3.bean.activities.CommentInfo;

/**
 * Plain holder with public mutable fields and no behaviour: a product was praised, collected or
 * commented on.
 */
public class MessageEvent {
    public CommentInfo commentInfo;
    public String productId;
    public boolean praised;
    public boolean collected;

}
