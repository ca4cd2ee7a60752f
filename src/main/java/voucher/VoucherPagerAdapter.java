/*
 * ViewPager2 adapter with exactly two pages: page 0 holds a wheel lucky draw fragment and page 1 a
 * grid lucky draw fragment. Each page gets the matching entry from the list passed to setItems,
 * plus the showDetails flag. setItems replaces that list and notifies the pager.
 */
package voucher;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.luckydraw.GridLuckyDrawFragment;
import app.luckydraw.WheelLuckyDrawFragment;

public class VoucherPagerAdapter extends FragmentStateAdapter {
    private final List<Integer> items = new ArrayList<>();
    private boolean showDetails;

    public VoucherPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setItems(@NonNull List<Integer> promotions, boolean showDetails) {
        this.showDetails = showDetails;
        items.clear();
        items.addAll(promotions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 2 whatever the list holds, so setItems must supply at least two
        // entries before pages are created, or items.get throws IndexOutOfBoundsException.
        return 2;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return WheelLuckyDrawFragment.newInstance(items.get(0), showDetails);
        }
        // Every position other than 0 gets the grid fragment with the second entry.
        return GridLuckyDrawFragment.newInstance(items.get(1), showDetails);
    }
}
