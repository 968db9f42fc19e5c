package io.ilauncher.noty;

import rx.b.b_2;

/**
 * Routes each emitted Long to NotyService.onColorHoldDone for the bound service.
 */
final class LongValueAction implements b_2 {
    private final NotyService service;

    private LongValueAction(NotyService service) {
        this.service = service;
    }

    public static b_2 create(NotyService service) {
        return new LongValueAction(service);
    }

    @Override
    public void a(Object t) {
        NotyService.onColorHoldDone(this.service, (Long) t);
    }
}
