/*
 * Lets the user pick auto, English or Chinese and saves the choice through LocaleHelper when the
 * done menu item is pressed. The radio group listener only records the pick in selectedLanguage,
 * and nothing is stored until done.
 */
package com.solnevel.popcorn.uc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioGroup
import app.util.LocaleHelper
import com.solnevel.android.base.view.BaseActivity
import ui.binding.SortOptionsBinding

/**
 * 语言设置页面
 *
 * 选项：auto、en、zh
 * 当前语言不是 en 或 zh 时选中 auto
 */
class LanguageSettingActivity : BaseActivity() {

    private var selectedLanguage: String? = null
    private lateinit var binding: SortOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SortOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar { item: MenuItem -> handleMenuItem(item) }

        // 设置当前选中语言
        val currentLang = LocaleHelper.getLanguage(this)
        // The initial check is made before the listener is registered below. Because of that,
        // selectedLanguage stays null until the user actually changes the selection.
        when (currentLang) {
            "en" -> binding.radioOne.isChecked = true
            "zh" -> binding.radioThree.isChecked = true
            else -> binding.radioTwo.isChecked = true // auto 或其他
        }

        // 监听单选变化
        binding.radioGroup.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
            when (i) {
                R.id.radioOne -> selectedLanguage = "en"
                // The middle button stands for auto, not a third language.
                R.id.radioTwo -> selectedLanguage = "auto"
                R.id.radioThree -> selectedLanguage = "zh"
            }
        }
    }

    private fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.language_done) {
            // If the selection was never changed, done just closes the screen without calling
            // setLanguage.
            if (!selectedLanguage.isNullOrEmpty()) {
                selectedLanguage?.let { LocaleHelper.setLanguage(this, it) }
            }
            // The screen closes after done whether or not a language was saved.
            finish()
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LanguageSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
