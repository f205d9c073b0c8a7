// Stand-in for the Localization library's OnLocaleChangedListener
// (com.akexorcist.localizationactivity.core), not served by the Maven registry here: told around
// a language change made through LocalizationActivityDelegate.setLanguage.
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
