package io.ilauncher.noty;

/**
 * Hands each emitted value to the service as a DelayedAction. Any other type fails the cast.
 */
final class DelayedActionHandler implements rx.b.b_2 {

    private final NotyService service;

    private DelayedActionHandler(NotyService service) {
        this.service = service;
    }

    public static rx.b.b_2 create(NotyService service) {
        return new DelayedActionHandler(service);
    }

    @Override
    public void a(Object o) {
        NotyService.access$8500(this.service, (DelayedAction) o);
    }
}
