package ixlevan.core;

import ixlevan.SystemComponent;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the localisation of the system. Texts are written in en-US in the source code,
 * and these source texts are the keys of their translations into other locales.
 */
public class Locale extends SystemComponent
{
    /** The locale the source texts are written in. */
    private static final String SOURCE_LOCALE = "en-US";

    /** The translations for the chosen locale, keyed by their source text. */
    private static volatile Map<String, String> entries = new HashMap<String, String>();

    /** The locale used for formatting values into the texts. */
    private static volatile java.util.Locale formatLocale = java.util.Locale.forLanguageTag(SOURCE_LOCALE);

    /** The code of the chosen locale. */
    private String locale = SOURCE_LOCALE;

    /**
     * Creates the localisation for the given system, using the source texts until a locale is set.
     *
     * @param   system the system to attach to
     */
    public Locale(ixlevan.System system)
    {
        super(system);
    }

    /**
     * Chooses the locale of the system and loads its translations.
     *
     * @param   locale the code of the locale, such as en-US
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
        reload();
    }

    /**
     * Reloads the translations for the chosen locale from the database. The source
     * locale needs none, since its texts are the keys themselves.
     */
    public void reload()
    {
        Map<String, String> loaded = new HashMap<String, String>();

        if (!locale.equalsIgnoreCase(SOURCE_LOCALE))
        {
            DatabaseResult result = getDb().query(String.format("SELECT original, translation FROM system_locale WHERE locale = '%s'", SQLHelper.escape(locale)));
            while (result.row())
            {
                loaded.put(result.getString("original"), result.getString("translation"));
            }
            result.release();
        }

        entries = loaded;
        formatLocale = java.util.Locale.forLanguageTag(locale);
        getLogger().info(this, String.format("Loaded %d entries for %s.", loaded.size(), locale));
    }

    /**
     * Gets the number of translations loaded for the chosen locale.
     *
     * @return the number of entries
     */
    public int size()
    {
        return entries.size();
    }

    /**
     * Gets the code of the chosen locale.
     *
     * @return the locale code
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * Translates a source text into the chosen locale, and formats the given values into it.
     * Texts without a translation are formatted as they are.
     *
     * @param   text    the source text, a format string
     * @param   args    the values referenced by the format specifiers
     * @return the formatted text for the chosen locale
     */
    public static String _I(String text, Object... args)
    {
        String translation = entries.get(text);
        return String.format(formatLocale, translation != null ? translation : text, args);
    }
}
