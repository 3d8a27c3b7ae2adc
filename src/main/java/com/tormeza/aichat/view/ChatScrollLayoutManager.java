/*
 * Extends the vertical list layout so scrolling can be switched off, layout errors are logged
 * instead of thrown, and smooth scrolls to a position run at a slower fixed pace. The list reads
 * the scrollEnabled flag each time it asks whether it can scroll vertically. getDistanceToBottom
 * measures how far a laid-out row sits from the list's inner bottom edge.
 */
package com.tormeza.aichat.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLog;

public class ChatScrollLayoutManager extends LinearLayoutManager {

  /**
   * Checked on every canScrollVertically call, so setting it to false stops vertical scrolling
   * from the next touch or scroll request on.
   */
  public boolean scrollEnabled = true;

  public ChatScrollLayoutManager(Context context){
    super(context);
  }

  /**
   * Returns the distance between the row's decorated bottom and the height minus bottom padding.
   * For example, with height 1000, padding 20 and a bottom of 900, it returns 80, and a bottom of
   * 1100 returns 100, because the sign is dropped. It returns 0 when the row is not laid out,
   * which cannot be told apart from a row that is exactly aligned.
   */
  public int getDistanceToBottom(int position){
    View view = findViewByPosition(position);
    if(view != null){
      int bottomDis = getDecoratedBottom(view);
      int targetDis = this.getHeight() - getPaddingBottom();
      return Math.abs(targetDis-bottomDis);
    }
    return 0;
  }

  @Override
  public boolean canScrollVertically() {
    return scrollEnabled && super.canScrollVertically();
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Any exception thrown during layout is logged and swallowed here.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (Exception e) {
      //忽略布局异常
      AppLog.error("onLayoutChildren, " + e);
    }
  }
  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
  }

  @Override
  public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Only IndexOutOfBoundsException is caught here, and reporting 0 tells the list that nothing
    // was scrolled.
    try {
      return super.scrollHorizontallyBy(dx, recycler, state);
    } catch (IndexOutOfBoundsException e) {
      AppLog.error("scrollHorizontallyBy, IndexOutOfBoundsException");
      e.printStackTrace();
      return 0;
    }
  }

  //指定位置平滑滚动
  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // Negative positions are ignored, so no scroller is started for them.
    if (position < 0) {
      return;
    }
    SpeedScroller speedScroller = new SpeedScroller(recyclerView.getContext());
    speedScroller.setTargetPosition(position);
    startSmoothScroll(speedScroller);
  }

  /**
   * The value returned is milliseconds per pixel: at 400 dpi it is 0.5 ms, so a 1000 px scroll
   * takes about 500 ms.
   */
  public class SpeedScroller extends LinearSmoothScroller {
    public SpeedScroller(Context context) {
      super(context);
    }
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      //控制滚动速度
      return 200f / (float) displayMetrics.densityDpi;
    }
  }

}
