/*
 * Status bar settings screen with entries for the clock format, the carriers name and the tint.
 * onClick routes clicks by view id: clock format and tint push their own fragments onto the
 * FragmentStackActivity, while the carriers name opens an edit dialog. That dialog's listeners
 * save the value and hide the keyboard. While the fragment is resumed, a ClockTickReceiver
 * refreshes the clock format entry each minute.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import iandroid.dialog.DialogCompat;
import iandroid.stack.FragmentStackActivity;
import iandroid.stack.ScrollRestoreFragment;
import iandroid.widget.preference.PreferenceEntryView;

import io.ilauncher.noty.R;

public class StatusBarFragment extends ScrollRestoreFragment implements View.OnClickListener {
    private PreferenceEntryView clockFormatView;

    /**
     * Created with the fragment and registered only between onResume and onPause.
     */
    private final BroadcastReceiver timeTickReceiver = new ClockTickReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statusbar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.pref_status_bar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clockFormatView = (PreferenceEntryView) view.findViewById(R.id.clock_format);
        clockFormatView.setOnClickListener(this);

        view.findViewById(R.id.edit_carriers_name).setOnClickListener(this);
        view.findViewById(R.id.pref_item_tint).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        clockFormatView = null;
        super.onDestroyView();
    }

    void editCarriersName() {
        if (isAdded()) {
            String value = AppPreferences.getInstance().getCustomizedCarriersName();
            // Null means no custom name is stored, and the field then starts empty.
            if (value == null) {
                value = "";
            }

            final FragmentActivity activity = getActivity();
            final EditText editText = new EditText(activity);
            editText.setText(value);
            // Places the cursor after the existing text so typing appends to it.
            editText.setSelection(value.length());
            // Plain single-line text, without suggestions.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            DialogCompat.createAlertBuilder(activity, DialogCompat.dialogTheme)
                    .setTitle(R.string.customize_carriers_name)
                    .setView(editText)
                    .setNegativeButton(android.R.string.cancel, new CarriersNameCancelListener(this, editText))
                    .setPositiveButton(android.R.string.ok, new CarriersNameConfirmListener(this, editText))
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host is a FragmentStackActivity; if the fragment is detached, the
        // activity is null and the click does nothing.
        final FragmentStackActivity stackActivity = (FragmentStackActivity) getActivity();

        if (stackActivity != null) {

            switch (v.getId()) {
                case R.id.clock_format:
                    stackActivity.pushFragment(new ClockFormatFragment());
                    break;
                case R.id.edit_carriers_name:
                    editCarriersName();
                    break;
                case R.id.pref_item_tint:
                    stackActivity.pushFragment(new TintFragment());
                    break;
            }
        }
    }

    void refreshClock() {

        // Relies on clockFormatView being set, which holds while the fragment is resumed because
        // its view exists then.
        clockFormatView.refreshValue();
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregisterSafely is used because onResume skips registration when there is no activity.
        iandroid.support.ReceiverUtils.unregisterSafely(getActivity(), timeTickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            activity.registerReceiver(timeTickReceiver, filter);
        }

        // Refreshing here also covers the time that passed while paused, before the next tick
        // arrives.
        refreshClock();
    }
}
