// Stand-in for the Localization library's LocalizationActivityDelegate
// (com.akexorcist.localizationactivity.core), not served by the Maven registry here: only the
// members the library BaseActivity calls. It keeps the chosen locale in SharedPreferences, applies
// it to the activity (override configuration), the application context and resources, and
// recreates the activity when the language changes.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {

    private static final String PREFS_NAME = "localization_activity";
    private static final String KEY_LANGUAGE = "language_tag";

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The locale given to this activity in attachBaseContext; null before that. */
    private Locale appliedLocale;
    /** The locale the activity was created with, to notice a change made by another activity. */
    private Locale createdLocale;

    /** Created with the activity (before its base context exists, so nothing is read here). */
    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    /** Call before super.onCreate: remembers the locale this activity shows. */
    public void onCreate() {
        createdLocale = getLanguage(activity);
    }

    /** Recreates the activity when the language was changed elsewhere while it was away. */
    public void onResume(Context context) {
        Locale current = getLanguage(context);
        if (createdLocale != null && !createdLocale.equals(current)) {
            recreateWith(context, current, false);
        }
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, new Locale(language));
    }

    public void setLanguage(Context context, String language, String country) {
        setLanguage(context, new Locale(language, country));
    }

    /** Saves the locale and recreates the activity with it; nothing happens if it is the current one. */
    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        recreateWith(context, locale, true);
    }

    /** The chosen locale, or the device's default when none was chosen. */
    public Locale getLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /**
     * The configuration to give applyOverrideConfiguration in attachBaseContext: only the chosen
     * locale, laid over the base configuration.
     */
    public Configuration updateConfigurationLocale(Context context) {
        appliedLocale = getLanguage(context);
        Configuration configuration = new Configuration();
        configuration.setLocale(appliedLocale);
        return configuration;
    }

    /** The application context with its resources switched to the chosen locale. */
    public Context getApplicationContext(Context applicationContext) {
        applyLocale(applicationContext.getResources(), getLanguage(applicationContext));
        return applicationContext;
    }

    /** The activity's resources, switched to the chosen locale if they do not show it. */
    public Resources getResources(Resources resources) {
        if (appliedLocale != null) {
            applyLocale(resources, appliedLocale);
        }
        return resources;
    }

    /** Tells the listeners around saving (if asked) the locale and recreating the activity. */
    private void recreateWith(Context context, Locale locale, boolean save) {
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        if (save) {
            prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
            Locale.setDefault(locale);
        }
        createdLocale = locale;
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration current = resources.getConfiguration();
        if (!current.getLocales().isEmpty() && locale.equals(current.getLocales().get(0))) {
            return;
        }
        Configuration configuration = new Configuration(current);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
