/*
 * Shows a clock format radio group and keeps a receiver for the system's once-a-minute time tick
 * broadcast registered while the fragment is on screen. It registers when the view is created and
 * again on resume, and unregisters on pause and when the view is destroyed. A private flag makes
 * both calls idempotent. Because of the flag, the overlapping lifecycle calls never register twice
 * and never unregister a receiver that is not registered, which would throw.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.widget.preference.CategoryEntryRadioGroup;

import io.ilauncher.noty.R;

public class ClockFormatFragment extends android.support.v4.app.Fragment {

    CategoryEntryRadioGroup clockFormatGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clock_format, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clockFormatGroup = (CategoryEntryRadioGroup) view.findViewById(R.id.clock_format_list);
        // registerTimeTick is also called from onResume(). The registered flag makes a second call do
        // nothing.
        registerTimeTick();
    }

    @Override
    public void onDestroyView() {
        unregisterTimeTick();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterTimeTick();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerTimeTick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final android.support.v4.app.FragmentActivity ctx = getActivity();
        ctx.setTitle(R.string.clock_format);
    }

    /**
     * True only between a successful registerReceiver and the matching unregisterReceiver.
     */
    private boolean registered;
    /**
     * One receiver instance is reused, so the object that is unregistered is the same one that was
     * registered.
     */
    private final BroadcastReceiver timeTickReceiver = new ForwardingReceiver(this);


    private void registerTimeTick() {
        final android.support.v4.app.FragmentActivity ctx = getActivity();
        // With no attached activity, nothing is registered and the flag stays false, so a later
        // call can still register.
        if (ctx != null && !registered) {
            IntentFilter timeTickIntent = new IntentFilter("android.intent.action.TIME_TICK");
            ctx.registerReceiver(timeTickReceiver, timeTickIntent);
            registered = true;
        }
    }

    private void unregisterTimeTick() {
        final android.support.v4.app.FragmentActivity ctx = getActivity();
        if (ctx != null && registered) {
            ctx.unregisterReceiver(timeTickReceiver);
            registered = false;
        }
    }

}
