package explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.fragment.PointCenterFragment

/**
 * The explore tab of the main screen: the point centre (products to redeem by tab, the user's
 * balance). The points deep link `/home` opens this tab.
 */
class ExploreFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.explore_content }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.explore_content, PointCenterFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun create() = ExploreFragment()
    }
}
