/*
 * Lets the user pick one country from an alphabetically grouped list and hands it back to the
 * caller. The nested contract launches the screen with a flag that says whether telephone codes
 * are shown, and the activity reads that flag in onCreate to pick its title and search hint.
 * setCountryDicts flattens the grouped data into one list and records where each letter group
 * starts, which findLetterPosition uses for letter jumps. Until setCountryDicts runs, filtering
 * yields nothing. A chosen country travels back as a serializable extra that parseResult reads.
 */
package com.solnevel.android.core.countryselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.solnevel.android.core.R
import com.solnevel.android.restfulapi.usercenter.model.login.Country
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict
import java.io.Serializable
import java.util.Locale

open class CountrySelectionActivity : BaseAbcOrderSelectionActivity() {

    companion object {
        private const val INTENT_EXTRA_WITH_TEL_CODE = "INTENT_EXTRA_WITH_TEL_CODE"
        private const val INTENT_EXTRA_RESULT = "INTENT_EXTRA_RESULT"
    }

    /**
     * The input is the tel-code flag; the output is the picked country, or null when no country
     * came back.
     */
    open class CountrySelectionContract(
            private val activityClass: Class<*>
    ) : ActivityResultContract<Boolean, Country?>() {

        override fun createIntent(context: Context, input: Boolean): Intent {
            return createIntentWithTelCode(context, input)
        }

        /**
         * Launches activityClass rather than this class, so a subclass activity can be started
         * through the same contract.
         */
        open fun createIntentWithTelCode(context: Context, withTelCode: Boolean): Intent {
            return Intent(context, activityClass).apply {
                putExtra(INTENT_EXTRA_WITH_TEL_CODE, withTelCode)
            }
        }

        /**
         * Any code other than RESULT_OK gives null, and so does a missing extra or one that is not
         * a Country, because of the safe cast.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Country? {
            if (resultCode == Activity.RESULT_OK) {
                return intent?.getSerializableExtra(INTENT_EXTRA_RESULT) as? Country
            }
            return null
        }
    }

    /**
     * Stays null until setCountryDicts is called; filterItems then maps an empty list.
     */
    private var countries: List<Country>? = null

    /**
     * Keys are dict titles; values are indices into the flattened countries list.
     */
    private val indexByLetter = HashMap<String, Int>()

    private var withTelCode: Boolean = false

    protected fun isWithTelCode() = withTelCode

    protected fun setCountryDicts(dicts: List<CountryDict>?) {
        // Dict order is kept, so each letter's countries stay contiguous; null dicts leaves
        // countries null.
        countries = dicts?.let { list ->
            ArrayList<Country>().apply {
                list.forEach {
                    addAll(it.countries)
                }
            }
        }

        // Maps each initial letter to the position of its first country in the flattened list
        dicts?.let {
            var position = 0
            it.forEach { dict ->
                dict.title?.let { letter ->
                    indexByLetter[letter] = position
                }
                // Advances even for a dict with a null title, so later offsets stay aligned.
                // Example: A with 3 countries, B with 2, gives A→0, B→3.
                position += dict.countries.size
            }
        }

        resetList()
    }

    /**
     * A null item finishes without setting a result, so the caller sees RESULT_CANCELED and
     * parseResult returns null.
     */
    override fun onItemSelected(item: Serializable?) {
        item?.let {
            val result = Intent()
            result.putExtra(INTENT_EXTRA_RESULT, it)
            setResult(RESULT_OK, result)
        }
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the screen is started without the extra.
        withTelCode = intent.getBooleanExtra(INTENT_EXTRA_WITH_TEL_CODE, false)

        if (withTelCode) {
            binding.toolbar.title = resources.getString(R.string.select_country_code_title)
            binding.searchEdit.hint = resources.getString(R.string.search_country_or_code_hint)
        } else {
            binding.toolbar.title = resources.getString(R.string.select_country_title)
            binding.searchEdit.hint = resources.getString(R.string.search_country_hint)
        }
    }

    /**
     * Matching is a case-insensitive substring test using Locale.ROOT, so "ger" matches "Germany".
     * With tel codes on, "49" also matches a code containing 49. A null keyword returns every
     * country.
     */
    override fun filterItems(keyword: String?): List<Item> {
        val items = keyword?.run {
            val lowerCase = lowercase(Locale.ROOT)
            countries?.filter {
                it.name.lowercase(Locale.ROOT).contains(lowerCase) ||
                        (isWithTelCode() && it.telCode?.lowercase(Locale.ROOT)?.contains(lowerCase) == true)
            }
        } ?: countries
        return items.orEmpty().map { item ->
            Item(
                    item.name,
                    if (withTelCode) {
                        // The country's telCode fills the tel_code_format string.
                        getString(R.string.tel_code_format, item.telCode)
                    } else null,
                    item
            )
        }
    }

    override fun findLetterPosition(initialLetter: String): Int? {
        return indexByLetter[initialLetter]
    }

}
