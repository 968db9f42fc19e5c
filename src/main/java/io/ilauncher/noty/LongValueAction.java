/*
 * Rx callback bound to one NotyService that passes each emitted value, cast to Long, to
 * onColorHoldDone.
 */
package io.ilauncher.noty;

import rx.functions.Action1;

final class LongValueAction implements Action1 {
    private final NotyService service;

    private LongValueAction(NotyService service) {
        this.service = service;
    }

    public static Action1 create(NotyService service) {
        return new LongValueAction(service);
    }

    @Override
    public void call(Object t) {
        this.service.onColorHoldDone((Long) t);
    }
}
