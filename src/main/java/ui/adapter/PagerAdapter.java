/*
 * Supplies a fixed set of fragments and titles to a view pager; both are registered through
 * addFragment in matching order. Whenever the pager creates or restores a page, the adapter
 * records that page's fragment-manager tag under the fragment's class name. Callers can then find
 * a page's fragment by that tag later.
 */
package ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public Map<String, String> tagMap = new HashMap<>();

    public PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same index as fragments, and addFragment keeps the two lists
        // aligned.
        return titles.get(position);
    }

    // Remembers the tag of each created fragment, keyed by its class name.
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentName = fragment.getClass().getSimpleName();
        // FragmentPagerAdapter builds its tag from the item id, which defaults to the position
        // unless getItemId is overridden.
        long itemId = getItemId(position);
        String tag = makeFragmentTag(container.getId(), itemId);
        // Two pages of the same class share one key, so the later page's tag replaces the earlier
        // one.
        tagMap.put(fragmentName, tag);
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public static String makeFragmentTag(int id, long index) {
        // Builds the same tag format that FragmentPagerAdapter gives its fragments. For container
        // id 7 and item 1, it returns android:switcher:7:1.
        return "android:switcher:" + id + ":" + index;
    }
}
