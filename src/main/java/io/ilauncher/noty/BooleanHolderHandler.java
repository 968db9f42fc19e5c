/*
 * Adapts an rx Action1 to NotyService: each emitted value is cast to BooleanHolder and passed to
 * onTouchEnabledChanged, so any other type throws ClassCastException.
 */
package io.ilauncher.noty;

final class BooleanHolderHandler implements rx.functions.Action1 {

    private final NotyService service;

    private BooleanHolderHandler(NotyService service) {
        this.service = service;
    }

    public static rx.functions.Action1 create(NotyService service) {
        return new BooleanHolderHandler(service);
    }

    @Override
    public void call(Object o) {
        this.service.onTouchEnabledChanged((BooleanHolder) o);
    }
}
