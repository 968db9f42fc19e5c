/*
 * Keeps a colour as three channel fields that are the dialog's single source of truth. Every input
 * path writes those fields and then calls showColor to repaint the preview, the value labels and
 * the hex field. A slider drag writes one channel, and a hex code typed into the field writes all
 * three. The views exist only after onCreate, so showColor and the input callbacks must not run
 * before the dialog is shown.
 */
package iandroid.preference;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Picks an opaque RGB colour with three sliders (0-255) or a hex code, and shows it in a preview.
 * The caller wires the OK button (okColorButton) after show() and reads getColor().
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener {

	/**
	 * Each holds 0-255, whether it comes from Color.red/green/blue in the constructor or from a
	 * slider whose maximum is 255; alpha is not kept.
	 */
	private int red, green, blue;

	private View colorView;
	private SeekBar redSeekBar, greenSeekBar, blueSeekBar;
	private TextView redToolTip, greenToolTip, blueToolTip;
	private EditText codHex;

	public ColorPickerDialog(Activity activity) {
		this(activity, Color.BLACK);
	}

	public ColorPickerDialog(Activity activity, int color) {
		super(activity);
		// Alpha is dropped here: for 0x80FF8000 the fields become red 255, green 128, blue 0, and
		// getColor later returns 0xFFFF8000.
		red = Color.red(color);
		green = Color.green(color);
		blue = Color.blue(color);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Build.VERSION.SDK_INT >= 16 ? LayoutRes.materialcolorpicker__layout_color_picker
				: LayoutRes.materialcolorpicker__layout_color_picker_old_android);

		colorView = findViewById(IdRes.colorView);
		redSeekBar = (SeekBar) findViewById(IdRes.redSeekBar);
		greenSeekBar = (SeekBar) findViewById(IdRes.greenSeekBar);
		blueSeekBar = (SeekBar) findViewById(IdRes.blueSeekBar);
		redToolTip = (TextView) findViewById(IdRes.redToolTip);
		greenToolTip = (TextView) findViewById(IdRes.greenToolTip);
		blueToolTip = (TextView) findViewById(IdRes.blueToolTip);
		codHex = (EditText) findViewById(IdRes.codHex);

		// The maximum is set before showColor(true) calls setProgress, because a value above the
		// default maximum would be clamped.
		redSeekBar.setMax(255);
		greenSeekBar.setMax(255);
		blueSeekBar.setMax(255);
		redSeekBar.setOnSeekBarChangeListener(this);
		greenSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar.setOnSeekBarChangeListener(this);
		codHex.setOnEditorActionListener(this);

		// The listeners are already attached, but the setProgress calls made here arrive with
		// fromUser false, so onProgressChanged ignores them.
		showColor(true);
	}

	/**
	 * Shows the current colour in the preview, the value texts and the hex field; with
	 * moveSeekBars the sliders follow too.
	 */
	private void showColor(boolean moveSeekBars) {
		if (moveSeekBars) {
			redSeekBar.setProgress(red);
			greenSeekBar.setProgress(green);
			blueSeekBar.setProgress(blue);
		}
		colorView.setBackgroundColor(getColor());
		redToolTip.setText(String.valueOf(red));
		greenToolTip.setText(String.valueOf(green));
		blueToolTip.setText(String.valueOf(blue));
		// Two upper-case hex digits per channel, so red 255, green 128, blue 0 shows FF8000, the
		// same form onEditorAction accepts.
		codHex.setText(String.format("%02X%02X%02X", red, green, blue));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skips the setProgress calls made by showColor(true), so only a drag by the user changes
		// a channel.
		if (!fromUser)
			return;
		// Only the three sliders are registered, so any bar that is not the red or the green one
		// is the blue one.
		if (seekBar == redSeekBar)
			red = progress;
		else if (seekBar == greenSeekBar)
			green = progress;
		else
			blue = progress;
		// The sliders are not moved again, because the dragged one already shows its progress and
		// the others are unchanged.
		showColor(false);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Takes the typed hex code (RRGGBB, with or without '#') when the keyboard action is sent; a
	 * code that does not parse restores the current one.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, android.view.KeyEvent event) {
		String text = view.getText().toString().trim();
		if (text.startsWith("#"))
			text = text.substring(1);
		// Any other length, such as F80 or FF80001, leaves the fields as they are; six hex digits
		// never exceed 0xFFFFFF, so parseInt cannot overflow.
		if (text.length() == 6) {
			try {
				// For FF8000 this gives 0xFF8000, which is split into red 255, green 128, blue 0.
				int color = Integer.parseInt(text, 16);
				red = Color.red(color);
				green = Color.green(color);
				blue = Color.blue(color);
			} catch (NumberFormatException ignored) {
			}
		}
		// Runs after both success and failure, so a rejected code is overwritten with the hex of
		// the current colour and the sliders follow an accepted one.
		showColor(true);
		// The action is reported as not consumed, whatever its actionId.
		return false;
	}

	/**
	 * The chosen colour, fully opaque.
	 */
	public int getColor() {
		// Color.rgb sets alpha to 0xFF, so the result is always opaque.
		return Color.rgb(red, green, blue);
	}

	public int getSelectedColor() {
		return getColor();
	}

}
