package io.ilauncher.noty;

import rx.b.b_2;

/**
 * Routes each emitted Integer to NotyService.updateSignalIcons; any other value type throws
 * ClassCastException.
 */
final class IntegerValueAction implements b_2 {
    private final NotyService service;

    private IntegerValueAction(NotyService service) {
        this.service = service;
    }

    public static b_2 create(NotyService service) {
        return new IntegerValueAction(service);
    }

    @Override
    public void a(Object t) {
        NotyService.updateSignalIcons(this.service, (Integer) t);
    }
}
