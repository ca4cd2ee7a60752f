/*
 * Defers loadData until the fragment's activity has been created and the fragment is marked
 * visible, in whichever order the two arrive; tryLoadData checks both flags plus dataLoaded, so
 * data loads once per view.
 */
package app.core;

import android.os.Bundle;

import com.solnevel.android.base.view.BaseFragment;

/**
 * 可延迟加载数据的Fragment
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean dataLoaded;

    protected boolean visibleToUser;

    protected boolean viewCreated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public void tryLoadData() {
        if (visibleToUser && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * 在 onActivityCreated 之后且 setUserVisibleHint 为 true 的情况下加载数据
     */
    public abstract void loadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view load its data again once it is visible.
        dataLoaded = false;
        viewCreated = false;
    }

}
