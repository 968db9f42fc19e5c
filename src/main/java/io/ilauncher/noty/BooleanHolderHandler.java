package io.ilauncher.noty;

/**
 * Hands each emitted value to the service as a BooleanHolder. Any other type fails the cast.
 */
final class BooleanHolderHandler implements rx.b.b_2 {

    private final NotyService service;

    private BooleanHolderHandler(NotyService service) {
        this.service = service;
    }

    public static rx.b.b_2 create(NotyService service) {
        return new BooleanHolderHandler(service);
    }

    @Override
    public void a(Object o) {
        NotyService.access$8200(this.service, (BooleanHolder) o);
    }
}
