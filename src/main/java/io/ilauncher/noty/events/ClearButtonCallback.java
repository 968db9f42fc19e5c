/*
 * Makes a ClearButton that fires onClear the selected view of its AllPage, so the other visible
 * rows become non-interactive.
 */
package io.ilauncher.noty.events;

import iandroid.widget.ClearButton;
import iandroid.widget.ClearButtonListener;

final class ClearButtonCallback implements ClearButtonListener {
    private final AllPage page;

    private ClearButtonCallback(AllPage page) {
        this.page = page;
    }

    public static ClearButtonListener create(AllPage page) {
        return new ClearButtonCallback(page);
    }

    @Override
    public void onClear(ClearButton button) {
        page.setSelectedView(button);
    }
}
