/*
 * Checks, on a fresh Robolectric application, that with nothing saved the language reads as auto
 * and the system locale is chosen. The saved code "my" selects Malay for Malaysia, both directly
 * and through the wrapped context's resources. An unrecognised code falls back to the system
 * locale.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The language setting: the saved choice picks the locale that the app's resources take. */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void savedLanguageSelectsItsLocaleAndWrapsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("auto", LocaleHelper.getLanguage(context));
        assertEquals(LocaleHelper.getSystemLocale(), LocaleHelper.getSelectedLocale(context));

        LocaleHelper.savePreference(context, "CURRENT_LANGUAGE", "my");
        assertEquals(new Locale("ms", "MY"), LocaleHelper.getSelectedLocale(context));
        assertEquals(new Locale("ms", "MY"), LocaleHelper.getLocale(LocaleHelper.wrapContext(context)));

        // The save accepts an unknown code, and reading it back gives the system locale rather
        // than failing.
        LocaleHelper.savePreference(context, "CURRENT_LANGUAGE", "xx");
        assertEquals(LocaleHelper.getSystemLocale(), LocaleHelper.getSelectedLocale(context));
    }
}
