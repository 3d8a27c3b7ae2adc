/*
 * Hosts three TemplateListFragment pages in a ViewPager with a sliding tab strip, and provides an
 * add button that leads to template creation. The button goes to login when hasVipModule() is
 * false, shows the open-VIP prompt for non-VIP users, and otherwise opens CreateTemplateActivity.
 * initViews builds the pager, and initData then attaches the listeners to it.
 */
package app.fragment;

import app.callback.PlaceholderListener;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.presenter.HomePresenter;

import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.CreateTemplateActivity;
import com.tormeza.aichat.activity.LoginActivity;
import com.flyco.tablayout.SlidingTabLayout;

import app.request.BaseController;
import app.request.TitleFragment;
import ui.adapter.PagerAdapter;

public class TemplateTabFragment extends TitleFragment implements PlaceholderListener {

  public HomePresenter presenter;
  public ViewPager viewPager;
  public SlidingTabLayout tabLayout;

  public View.OnClickListener addClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v.getId() == R.id.iv_add) {
        // Login is checked before VIP status, so a signed-out user is never shown the VIP prompt.
        if (!presenter.hasVipModule()){
          openPage(LoginActivity.class);
          return;
        }
        if (!presenter.isVip()) {
          presenter.getAppHost().getVipHandler().showOpenVip(getStringSafe(R.string.tv_open_vip_with_create_template), "");
          return;
        }
        openPage(CreateTemplateActivity.class);
      }
    }
  };
  public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
  };

  @Override public void initData() {
    viewPager.addOnPageChangeListener(pageChangeListener);
    setOnClickById(R.id.iv_add, addClickListener);
  }

  @Override public void initViews(Bundle savedInstanceState) {
    inflateLayout(R.layout.fragment_home_tab);
    super.initViews(savedInstanceState);
    tabLayout = findView(R.id.sliding_tab);
    viewPager = findView(R.id.viewPager);

    // Child pages use the child fragment manager so they follow this fragment's lifecycle; the
    // list types are 1 for shared, 3 for mine and 2 for history.
    PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
    adapter.addFragment(TemplateListFragment.newInstance(1), getString(R.string.share_template));
    adapter.addFragment(TemplateListFragment.newInstance(3), getString(R.string.mine_template));
    adapter.addFragment(TemplateListFragment.newInstance(2), getString(R.string.history));

    viewPager.setAdapter(adapter);
    // A limit of 3 covers both neighbours of any of the three pages, so each list keeps its loaded
    // data when the user switches tabs.
    viewPager.setOffscreenPageLimit(3);
    tabLayout.setViewPager(viewPager);
  }

  @Override public BaseController createPresenter() {
    if (presenter == null) {
      presenter = new HomePresenter(this);
    }
    return presenter;
  }
}
