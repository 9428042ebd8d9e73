/*
 * Shows the bound email address as three coloured parts (label, address, bound tag) and passes
 * taps on the commit button to a listener set by the host. The view is inflated and filled once in
 * onCreate and then reused by onCreateView.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnButtonClickListener;

public class BoundEditEmailFragment extends BaseFragment {
  /**
   * Inflated once in onCreate with no parent, then returned by every onCreateView call.
   */
  private View rootView10;
  private TextView emailText, commitButton;
  private OnButtonClickListener buttonListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView10 = LayoutInflater.from(getActivity()).inflate(
        R.layout.bound_edit_email_layout, null);
    initViews();
    showBoundEmail();
  }

  private void showBoundEmail() {
    SpannableStringBuilder spannableStringBuilder = StringUtil
        .buildThreeColorText("邮箱", getResources().getColor(
            R.color.common_black_text), UserInfo.getCurrentUser().getEmail(),
            getResources().getColor(R.color.score_orange), " (已绑定)",
            getResources().getColor(R.color.common_gray_text));
    emailText.setText(spannableStringBuilder);
  }

  private void initViews() {
    emailText = (TextView) rootView10.findViewById(R.id.id_email);
    commitButton = (TextView) rootView10.findViewById(R.id.id_commit);
    commitButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // There is no null check here, so setButtonClickListener must be called before the button
        // can be tapped.
        buttonListener.onButtonClick();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // The reused root view is detached from its earlier parent, because a View can belong to only
    // one parent at a time.
    if (rootView10.getParent() != null) {
      ((ViewGroup) rootView10.getParent()).removeAllViews();
    }
    return rootView10;
  }

  public void setButtonClickListener(OnButtonClickListener buttonListener) {
    this.buttonListener = buttonListener;
  }

}
