/*
 * Decides for each locale whether text should fall back to the system font, by looking the
 * locale's language code up in a fixed set.
 */
package iandroid.locale;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class LocaleUtils {

	/**
	 * Languages whose scripts the bundled fonts (assets hn.ttf, hnb.ttf, hnl.ttf) do not cover:
	 * Chinese, Japanese, Korean, Thai, Lao, Khmer, Burmese, Arabic, Persian, Urdu, Hebrew, the
	 * Indic scripts, Georgian, Armenian, Amharic and Sinhala.
	 */
	private static final Set<String> DEFAULT_FONT_LANGUAGES = new HashSet<>(Arrays.asList(
			"zh", "ja", "ko", "th", "lo", "km", "my", "ar", "fa", "ur", "he", "iw", "yi", "ji",
			"hi", "bn", "ta", "te", "mr", "gu", "kn", "ml", "pa", "or", "ne", "si", "ka", "hy",
			"am"));

	/**
	 * The class holds only static helpers, and the private constructor stops anyone making
	 * instances.
	 */
	private LocaleUtils() {
	}

	/**
	 * True when text in this locale should use the system font because the bundled fonts cannot
	 * render its script.
	 */
	public static boolean isDefaultFontLocale(Locale locale) {
		// A null locale gives false. Only the language code is compared, so the country and
		// variant are ignored; on Java, getLanguage can return older codes such as "iw" and "ji",
		// so the set holds both forms.
		return locale != null && DEFAULT_FONT_LANGUAGES.contains(locale.getLanguage());
	}
}
