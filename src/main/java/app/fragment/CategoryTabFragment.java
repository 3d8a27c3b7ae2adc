/*
 * Tabbed screen of explore categories. initViews finds the tab strip and the pager and asks
 * ExploreCategoryPresenter for categories. onCategoriesLoaded builds one CategoryListFragment per
 * category from its id and title code, places them in a PagerAdapter under the category titles,
 * and links the SlidingTabLayout to the pager.
 */
package app.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.callback.CategoryListener;
import app.presenter.ExploreCategoryPresenter;
import app.request.BaseController;
import app.request.TitleFragment;
import ui.adapter.PagerAdapter;

import com.app.module.protocol.bean.Category;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.TabEntity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabFragment extends TitleFragment implements CategoryListener {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ExploreCategoryPresenter presenter;

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle state) {
        inflateLayout(R.layout.fragment_category_tab);
        super.initViews(state);
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby category lists
        // are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        presenter.loadCategories();
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) presenter = new ExploreCategoryPresenter(this);
        return presenter;
    }

    @Override
    public void onCategoriesLoaded(List<Category> categories) {
        // A new adapter is built on each load and uses the child fragment manager, because the
        // pages belong to this fragment.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        ArrayList<TabEntity> tabs = new ArrayList<>();
        for (int index = 0; index < categories.size(); index++) {
            Category category = categories.get(index);
            // The same launcher icon serves as both the selected and unselected tab icon.
            tabs.add(new TabEntity(category.getTitle(), R.mipmap.ic_launcher, R.mipmap.ic_launcher));
            adapter.addFragment(CategoryListFragment.newInstance(category.getId(),
                    category.getTitleCode()), category.getTitle());
        }
        viewPager.setAdapter(adapter);
        // setViewPager reads the pager's adapter, so the adapter must be set first.
        tabLayout.setViewPager(viewPager);
        // Any non-empty result opens on index 1. For example, with five categories the second tab
        // is shown first.
        if (categories.size() > 0) viewPager.setCurrentItem(1);
    }
}
