/*
 * Shows a connection status banner when given a state code, and hides it when the code is not one
 * of the four it handles. The text view is found once during construction and reused by every
 * later state update.
 */
package com.tormeza.aichat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormeza.aichat.R;

public class WsTipView extends FrameLayout {

  public TextView statusText;

  public WsTipView(Context context) {
    this(context, null);
  }

  public WsTipView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WsTipView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * The view is hidden first, so every code other than 3, 4, 5 and 6 leaves it hidden. Codes 4 and
   * 5 show the connecting text, and codes 3 and 6 show the disconnected text.
   */
  public void setState(int wsState){
    setVisibility(GONE);
    switch (wsState){
      case 4:
      case 5:
        setVisibility(VISIBLE);
        statusText.setText(R.string.status_connecting);
        break;
      case 3:
      case 6:
        setVisibility(VISIBLE);
        statusText.setText(R.string.status_disconnected);
        break;
      default:
    }

  }

  /**
   * Attaches the status layout to this view and keeps its text view for setState.
   */
  public final void initViews(Context context) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_ws_status, this, true);
    statusText = view.findViewById(R.id.statusText);
  }

}
