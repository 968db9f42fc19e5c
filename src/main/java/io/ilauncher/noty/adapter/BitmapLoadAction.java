/*
 * Rx callback that ends an icon load: it casts the value to a Bitmap and passes it, with the bound
 * position, to the holder, which ignores it once the row has moved.
 */
package io.ilauncher.noty.adapter;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class BitmapLoadAction implements Action1 {
    private final IStyleHolder holder;
    private final int position;

    private BitmapLoadAction(IStyleHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public static Action1 create(IStyleHolder holder, int position) {
        return new BitmapLoadAction(holder, position);
    }

    @Override
    public void call(Object result) {
        holder.showIcon(position, ((Bitmap) result));
    }
}
