/*
 * Keeps the user's chosen app language in shared preferences under "CURRENT_LANGUAGE" and turns it
 * into a Locale that is pushed into resource configurations. getSelectedLocale maps the stored
 * code to a Locale, falling back to the system locale for "auto" or any unknown code. needsUpdate
 * compares that Locale with the one a context currently uses, and applyLocale or wrapContext
 * install it. setLanguage is the write path: it stores the code, applies it to the application
 * context and, only if the locale actually changes, restarts the process. The preference handle is
 * cached in a static field on first use.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Filled lazily by getPrefs and shared by every method here; it names the same preference file
     * that PrefsHelper opens.
     */
    private static SharedPreferences prefs;

    @NonNull
    public static Locale getLocale(Context context) {
        // API 24 added per-configuration locale lists, so the first entry is used there; older
        // levels only have the single deprecated locale field.
        return Build.VERSION.SDK_INT >= 24
               ? context.getResources().getConfiguration().getLocales().get(0)
               : context.getResources().getConfiguration().locale;
    }

    public static String getLanguage(Context context) {
        // Returns "auto" when nothing has been saved, and getSelectedLocale treats that as
        // following the system.
        return getPrefs(context).getString("CURRENT_LANGUAGE", "auto");
    }

    public static String getSystemLanguageTag(Context context) {
        // Reads this context's own configuration, so any app-level override shows up here; an
        // empty list gives an empty string rather than a tag.
        LocaleListCompat locales = ConfigurationCompat.getLocales(context.getResources().getConfiguration());
        return !locales.isEmpty()
               ? locales.get(0).toLanguageTag()
               : "";
    }

    public static Locale getLocaleFromConfig(final Configuration configuration) {
        Locale appLocale;
        if (Build.VERSION.SDK_INT >= 24) {
            appLocale = configuration.getLocales().get(0);
        } else {
            appLocale = configuration.locale;
        }
        return appLocale;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Only the first non-null context is used; once the field is set, later contexts are
        // ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "com.solnevel.living.base.utils.PREF_FILE_NAME", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getSystemLanguage() {
        // Resources.getSystem() carries the device configuration, which applyLocale and
        // wrapContext do not touch, unlike the context read by getSystemLanguageTag.
        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        return !locales.isEmpty()
               ? locales.get(0).toLanguageTag()
               : "";
    }

    @NonNull
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    @NonNull
    public static Locale getSelectedLocale(Context context) {
        // For example, a stored "my" yields ms-MY, while "auto", an empty string or "fr" all reach
        // the default branch and follow the system locale.
        String selectedLang = getLanguage(context);
        Locale selectedLocale;
        switch (selectedLang) {
        case "en":
            selectedLocale = Locale.ENGLISH;
            break;
        case "zh":
            selectedLocale = Locale.SIMPLIFIED_CHINESE;
            break;
        case "tw":
            selectedLocale = Locale.TRADITIONAL_CHINESE;
            break;
        case "my":
            selectedLocale = new Locale("ms", "MY");
            break;
        default:
            selectedLocale = getSystemLocale();
            break;
        }
        return selectedLocale;
    }

    public static void updateLocale(final Context context) {
        // A null context is ignored; otherwise the locale is applied only when it differs from the
        // context's current one.
        if (context == null) return;
        final Locale selectedLocale = getSelectedLocale(context);
        if (LocaleHelper.needsUpdate(context, selectedLocale)) {
            LocaleHelper.applyLocale(context, selectedLocale);
        }
    }

    public static boolean isAutoLanguage(Context context) {
        return "auto".equals(getLanguage(context));
    }

    public static boolean needsUpdate(Context context, final Locale locale) {
        // A null locale never triggers an update, and an equal locale means there is nothing to
        // do, so repeated calls make no change.
        return (locale != null) && !LocaleHelper.getLocale(context).equals(locale);
    }

    public static void updateConfiguration2(final Context context, final Configuration configuration) {
        if (context == null) return;
        final Context newContext = context.getApplicationContext();
        // Runs only while the language is "auto": the incoming configuration's first locale is set
        // on a copy, which is installed on the application context, so an explicitly chosen
        // language is never replaced here.
        if (LocaleHelper.isAutoLanguage(context)) {
            final Locale locale = getLocaleFromConfig(configuration);
            final Configuration newConfig = new Configuration(configuration);
            if (Build.VERSION.SDK_INT >= 24) {
                newConfig.setLocale(locale);
                final LocaleList localeList = new LocaleList(locale);
                // LocaleList.setDefault changes the process-wide default, so Locale-dependent
                // formatting outside these resources follows it too.
                LocaleList.setDefault(localeList);
                newConfig.setLocale(locale);
                newConfig.setLocales(localeList);
            } else {
                newConfig.setLocale(locale);
            }
            newContext.getResources()
                      .updateConfiguration(newConfig, newContext.getResources().getDisplayMetrics());
        }
    }

    @SuppressLint("ApplySharedPref")
    public static void savePreference(final Context context, final String key, final String value) {
        // commit blocks until the write finishes, so the value is stored before setLanguage's
        // restart ends the process.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void restartApp(final Context context) {
        final Intent intent = context.getPackageManager()
                                     .getLaunchIntentForPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK with CLEAR_TASK lets a non-activity context start the launcher activity and
        // drops the existing back stack; System.exit then ends the process, so the app starts
        // again with fresh static state.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        System.exit(0);
    }

    public static void setLanguage(@NonNull final Context context, final String lang) {
        final Context newContext = context.getApplicationContext();
        // The code is saved before getSelectedLocale reads it back, so the new choice is the one
        // compared and applied; no restart happens when that locale is already in effect.
        LocaleHelper.savePreference(context, "CURRENT_LANGUAGE", lang);
        final Locale selectedLocale = getSelectedLocale(context);
        if (LocaleHelper.needsUpdate(newContext, selectedLocale)) {
            LocaleHelper.applyLocale(newContext, selectedLocale);
            LocaleHelper.restartApp(newContext);
        }
    }

    public static void applyLocale(Context context, final Locale locale) {
        if (LocaleHelper.needsUpdate(context, locale)) {
            // Changes the Configuration object held by the context's resources in place, then
            // pushes it back with updateConfiguration along with the current display metrics.
            final Resources resources = context.getResources();
            final Configuration configuration = resources.getConfiguration();
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocale(locale);
                configuration.setLocales(localeList);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.setLocale(locale);
            }
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            resources
                   .updateConfiguration(configuration, metrics);
        }
    }

    public static Context wrapContext(Context context) {
        // Sets the selected locale on the given context's configuration and returns a new context
        // built from it. Both branches end in createConfigurationContext; the API 24 branch also
        // sets the locale list and the process default.
        final Configuration configuration = context.getResources().getConfiguration();
        final Locale selectedLocale = getSelectedLocale(context);
        final Context wrappedContext;
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(selectedLocale);
            LocaleList localeList = new LocaleList(selectedLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocale(selectedLocale);
            configuration.setLocales(localeList);
            wrappedContext = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(selectedLocale);
            wrappedContext = context.createConfigurationContext(configuration);
        }
        return wrappedContext;
    }
}
