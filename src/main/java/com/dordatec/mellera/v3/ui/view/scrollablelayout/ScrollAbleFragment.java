package com.dordatec.mellera.v3.ui.view.scrollablelayout;

import android.support.v4.app.Fragment;

/** A page of a ScrollableLayout's pager: it names the view that scrolls inside it. */
public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
