package fragment;

import com.solnevel.android.base.view.BaseFragment;

/**
 * A list page: loads its first data once, when it first comes to the front (pages of a view
 * pager are created ahead of being shown).
 */
public abstract class BaseListFragment extends BaseFragment {
    private boolean dataLoaded;

    /** Loads the list's first page. */
    public abstract void onLoadData();

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            onLoadData();
        }
    }
}
