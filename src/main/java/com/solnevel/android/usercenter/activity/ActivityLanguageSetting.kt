/*
 * Lets the user pick the app language from three radio buttons and applies the choice only when
 * the toolbar item R.id.K3 is tapped. LocaleHelper's stored language preselects a button, the
 * radio listener records a code, and the toolbar handler passes that code to LocaleHelper before
 * finishing.
 */
package com.solnevel.android.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioGroup
import app.util.LocaleHelper
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.usercenter.R
import usercenter.databinding.RadioToolbarBinding

class ActivityLanguageSetting : BaseActivity() {

    private lateinit var binding: RadioToolbarBinding
    /**
     * Stays null until the user changes the checked button, so tapping done without a change
     * leaves the language untouched.
     */
    private var selectedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar { item: MenuItem ->
            val itemId = item.itemId
            val isDone = itemId == R.id.K3
            if (isDone) {
                if (!selectedLanguage.isNullOrEmpty()) {
                    LocaleHelper.setLanguage(this, selectedLanguage)
                }
                finish()
            }
            // The lambda returns whether the clicked item was R.id.K3, so every other item gives
            // false.
            isDone
        }

        val currentLanguage: String? = LocaleHelper.getLanguage(this)
        // Any value other than "en" or "zh", null included, checks radioTwo. This runs before the
        // listener is attached, so preselection never sets selectedLanguage.
        if ("en" == currentLanguage) {
            binding.radioOne.setChecked(true)
        } else if ("zh" == currentLanguage) {
            binding.radioThree.setChecked(true)
        } else {
            binding.radioTwo.setChecked(true)
        }
        binding.radioGroup
            .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener setOnCheckedChangeListener@{ group: RadioGroup?, checkedId: Int ->
                if (checkedId == R.id.z5) {
                    selectedLanguage = "auto"
                } else if (checkedId == R.id.w5) {
                    selectedLanguage = "en"
                } else if (checkedId == R.id.C5) {
                    selectedLanguage = "zh"
                }
            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityLanguageSetting::class.java))
        }
    }
}
