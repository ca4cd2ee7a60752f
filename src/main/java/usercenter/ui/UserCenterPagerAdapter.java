/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with
 * string-resource titles for the first two pages. The fragments and the Context used for titles
 * both arrive through setFragments, which also triggers a refresh. Until that call, the adapter
 * reports zero pages.
 */
package usercenter.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnevel.android.usercenter.R;

import java.util.List;

public class UserCenterPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;

    public UserCenterPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the fragment at that index from the list passed in, so the pager shows exactly
        // the fragments supplied, in list order.
        return fragments.get(i);
    }

    public void setFragments(List<Fragment> list, Context context) {
        this.fragments = list;
        this.context = context;
        // Notifying after both fields are set lets the pager query the count and titles with the
        // new list and Context in place.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles, and any later page gets null. The context comes from
        // setFragments, so titles can only be looked up after that call.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.a1);
            case 1:
                return context.getResources().getString(R.string.Z0);
            default:
                return null;
        }
    }
}
