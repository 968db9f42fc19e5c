package io.ilauncher.noty;

import rx.b.b_2;

final class BooleanValueAction implements b_2 {
    /**
     * Holds no state, so one shared instance serves every caller; each value must be a Boolean.
     */
    private static final BooleanValueAction INSTANCE = new BooleanValueAction();

    private BooleanValueAction() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object TValue) {
        NotyService.requireTrue((Boolean) TValue);
    }
}
