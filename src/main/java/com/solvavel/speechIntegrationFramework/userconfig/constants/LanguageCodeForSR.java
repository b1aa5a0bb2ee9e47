/*
 * Speech-recognition languages, each tied to a code string that stands for it.
 */
package com.solvavel.speechIntegrationFramework.userconfig.constants;

public enum LanguageCodeForSR {
    English("default"),
    Hinglish("hi_en");
    private final String name;

    private LanguageCodeForSR(final String name) {
        this.name = name;
    }

    // compares the language code ignoring case
    public boolean equalsName(final String otherName) {
        return this.name.equalsIgnoreCase(otherName);
    }

    /**
     * Returns the code, not the constant name, so Hinglish prints as "hi_en".
     */
    public String toString() {
        return this.name;
    }

}
