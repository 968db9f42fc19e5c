/*
 * Renders a clock-format preference value as the current time formatted with that pattern. For
 * example, the pattern "HH:mm" at 14:05 shows "14:05".
 */
package io.ilauncher.noty.preferences;

import android.content.Context;

import iandroid.preference.EntryProvider;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ClockFormatEntryProvider implements EntryProvider {
	@Override
	public CharSequence getEntry(Context context, CharSequence value) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(value.toString(), Locale.getDefault());
		return dateFormat.format(GregorianCalendar.getInstance().getTime());
	}
}
