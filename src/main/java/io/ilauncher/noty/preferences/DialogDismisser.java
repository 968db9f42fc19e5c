/*
 * Rx no-argument action that dismisses one progress dialog; TintUtils attaches it as the
 * unsubscribe hook, so the dialog closes when the color pipeline's subscription is released.
 */
package io.ilauncher.noty.preferences;

import android.app.ProgressDialog;

final class DialogDismisser implements rx.functions.Action0 {
    private final ProgressDialog dialog;

    private DialogDismisser(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action0 create(ProgressDialog dialog) {
        return new DialogDismisser(dialog);
    }

    @Override
    public void call() {
        dialog.dismiss();
    }
}
