/*
 * Country selection screen that fills its list from either the country dictionary or the
 * nationality dictionary, chosen by isWithTelCode. The multi-state view shows the error state when
 * a load publishes null and the content when a list arrives.
 */
package com.solnevel.android.core.countryselection

import android.os.Bundle
import androidx.activity.viewModels
import com.solnevel.android.core.R
import com.solnevel.android.uikit.statusview.configure

class UserCenterCountrySelectionActivity : CountrySelectionActivity() {
    override fun isDelayedAdEnabled(): Boolean = false

    /**
     * Launcher contract that opens this screen.
     */
    class ActivityLauncher : CountrySelectionActivity.CountrySelectionContract(UserCenterCountrySelectionActivity::class.java)

    private val viewModel by viewModels<LoginCountryDictViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Retry shows the loading state and reloads whichever dictionary loadData picks.
         */
        binding.multiStateView.configure(
            emptyMessageId = R.string.s0,
            errorRetryAction = {
                binding.multiStateView.showLoading()
                loadData()
            }
        )

        /**
         * Both observers feed setCountryDicts, but loadData starts only one load, so only one of
         * them receives a value.
         */
        viewModel.getCountryDicts().observe(this) { countryDicts ->
            if (countryDicts == null) {
                binding.multiStateView.showError()
            }
            else {
                binding.multiStateView.showContent()
                setCountryDicts(countryDicts)
            }
        }

        viewModel.getNationalityDicts().observe(this) { countryDicts ->
            if (countryDicts == null) {
                binding.multiStateView.showError()
            }
            else {
                binding.multiStateView.showContent()
                setCountryDicts(countryDicts)
            }
        }
        loadData()
    }

    private fun loadData() {
        if (isWithTelCode()) {
            viewModel.loadCountryDict()
        }
        else {
            viewModel.loadNationalityDict()
        }
    }
}
