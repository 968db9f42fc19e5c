/*
 * Error handler bound to an image view: each Throwable received is passed with that view to
 * NotyService.clearIcon.
 */
package io.ilauncher.noty;

import android.widget.ImageView;

final class ImageErrorAction implements rx.functions.Action1 {
    private final ImageView view;

    private ImageErrorAction(ImageView view) {
        this.view = view;
    }

    public static rx.functions.Action1 create(ImageView view) {
        return new ImageErrorAction(view);
    }

    @Override
    public void call(Object value) {
        NotyService.clearIcon(view, (Throwable) value);
    }
}
