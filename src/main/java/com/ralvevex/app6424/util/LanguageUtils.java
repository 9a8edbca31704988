/*
 * Looks up account languages from the AccountLanguage enum, either by short name or by numeric
 * code, and falls back to the first entry when nothing matches.
 */
package com.ralvevex.app6424.util;

import com.ralvevex.app6424.model.settings.AccountLanguage;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class LanguageUtils {

    public static final String ENGLISH_LANGUAGE_CODE = "en";

    public static List<AccountLanguage> getLanguageCodes() {
        // Returns a new mutable list in enum declaration order, because EnumSet iterates by
        // ordinal.
        return new ArrayList<>(EnumSet.allOf(AccountLanguage.class));
    }

    public static AccountLanguage getLanguageByShortName(String shortName, List<AccountLanguage> languages) {
        for (AccountLanguage language : languages) {
            if (shortName.equals(language.getLanguageShortName())) {
                return language;
            }
        }
        // With no match this returns the list's first element. An empty list throws here, and a
        // null shortName throws on the equals call above.
        return languages.get(0);
    }

    public static AccountLanguage getLanguageById(int id) {
        AccountLanguage[] languages = AccountLanguage.values();
        for (AccountLanguage language : languages) {
            if (language.getLanguageCode() == id) {
                return language;
            }
        }
        return languages[0];
    }
}
