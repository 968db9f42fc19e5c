/*
 * Rx callback bound to one NotyService that passes each emitted value, cast to Long, to
 * onColorFadeDone.
 */
package io.ilauncher.noty;

import rx.functions.Action1;

final class TimeValueAction implements Action1 {
    private final NotyService service;

    private TimeValueAction(NotyService service) {
        this.service = service;
    }

    public static Action1 create(NotyService service) {
        return new TimeValueAction(service);
    }

    @Override
    public void call(Object t) {
        this.service.onColorFadeDone((Long) t);
    }
}
