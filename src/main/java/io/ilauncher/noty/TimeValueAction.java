package io.ilauncher.noty;

import rx.b.b_2;

/**
 * Routes each emitted Long to NotyService.onColorFadeDone for the bound service.
 */
final class TimeValueAction implements b_2 {
    private final NotyService service;

    private TimeValueAction(NotyService service) {
        this.service = service;
    }

    public static b_2 create(NotyService service) {
        return new TimeValueAction(service);
    }

    @Override
    public void a(Object t) {
        NotyService.onColorFadeDone(this.service, (Long) t);
    }
}
