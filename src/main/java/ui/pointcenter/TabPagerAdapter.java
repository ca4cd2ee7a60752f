/*
 * Supplies a ViewPager2 with one product-list page per tab. Each position has a stable id in
 * itemIds. getItemId and containsItem expose these ids so FragmentStateAdapter can keep or drop
 * fragments. When setTabs gets a list that differs from the old one, every id is replaced with a
 * fresh one from a counter that only grows, so each page is rebuilt.
 */
package ui.pointcenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.usercenter.point.ui.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStateAdapter {
    private List<Tab> tabs = new ArrayList<>();
    private final List<Long> itemIds = new ArrayList<>();
    /**
     * Ids are never reused, so a new page cannot match the saved state of a dropped one.
     */
    private long nextItemId = 0;

    public TabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setTabs(List<Tab> tabs) {
        // A snapshot is taken before clearing, because this.tabs is cleared in place.
        List<Tab> oldTabs = new ArrayList<>(this.tabs);
        this.tabs.clear();
        if (tabs != null && tabs.size() > 0) {
            this.tabs.addAll(tabs);
        }
        // Unchanged tabs keep their pages; changed tabs get new ids so their pages are rebuilt.
        if (!oldTabs.equals(this.tabs)) {
            // Any difference renews the id of every position, not only the positions that changed.
            // For example, ids 0,1,2 become 3,4,5.
            itemIds.clear();
            for (int i = 0; i < this.tabs.size(); i++) {
                itemIds.add(nextItemId++);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // This must agree with getItemId so the adapter can tell which saved fragments still
        // belong to a current page.
        return itemIds.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return ProductListFragment.newInstance(tabs.get(position));
    }
}
