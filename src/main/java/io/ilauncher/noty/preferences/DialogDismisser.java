package io.ilauncher.noty.preferences;

import android.app.ProgressDialog;

/**
 * Dismisses the progress dialog that loadImageColor showed, once invoked.
 */
final class DialogDismisser implements rx.b.a_2 {
    private final ProgressDialog dialog;

    private DialogDismisser(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.b.a_2 create(ProgressDialog dialog) {
        return new DialogDismisser(dialog);
    }

    @Override
    public void a() {
        dialog.dismiss();
    }
}
