/*
 * Adapts an rx Action1 to NotyService: each emitted value is cast to DelayedAction and passed to
 * onCollapseRequested, so any other type throws ClassCastException.
 */
package io.ilauncher.noty;

final class DelayedActionHandler implements rx.functions.Action1 {

    private final NotyService service;

    private DelayedActionHandler(NotyService service) {
        this.service = service;
    }

    public static rx.functions.Action1 create(NotyService service) {
        return new DelayedActionHandler(service);
    }

    @Override
    public void call(Object o) {
        this.service.onCollapseRequested((DelayedAction) o);
    }
}
