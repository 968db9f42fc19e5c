package io.ilauncher.noty;

import android.widget.ImageView;

/**
 * Hands an icon load error and its target ImageView to NotyService.onIconLoadFailed.
 */
final class ImageErrorAction implements rx.b.b_2 {
    private final ImageView view;

    private ImageErrorAction(ImageView view) {
        this.view = view;
    }

    public static rx.b.b_2 create(ImageView view) {
        return new ImageErrorAction(view);
    }

    @Override
    public void a(Object value) {
        NotyService.onIconLoadFailed(view, (Throwable) value);
    }
}
