/*
 * Holds a language and a country, both set once in the constructor and only read after that.
 */
package tz.co.mbet.model;

public class LanguageCountry {
    private String language;
    private String country;

    public LanguageCountry(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getCountry() {
        return this.country;
    }
}
