/*
 * Rx callback bound to one NotyService that casts each emitted value to Integer and passes it to
 * updateSignalIcons.
 */
package io.ilauncher.noty;

import rx.functions.Action1;

final class IntegerValueAction implements Action1 {
    private final NotyService service;

    private IntegerValueAction(NotyService service) {
        this.service = service;
    }

    public static Action1 create(NotyService service) {
        return new IntegerValueAction(service);
    }

    @Override
    public void call(Object t) {
        this.service.updateSignalIcons((Integer) t);
    }
}
