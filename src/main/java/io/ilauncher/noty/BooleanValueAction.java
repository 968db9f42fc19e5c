/*
 * Stateless shared Rx callback that casts each emitted value to Boolean and passes it to
 * NotyService.requireTrue.
 */
package io.ilauncher.noty;

import rx.functions.Action1;

final class BooleanValueAction implements Action1 {
    private static final BooleanValueAction INSTANCE = new BooleanValueAction();

    private BooleanValueAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object TValue) {
        NotyService.requireTrue((Boolean) TValue);
    }
}
