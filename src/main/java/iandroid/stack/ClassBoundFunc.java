package iandroid.stack;

/**
 * Bound to one class; a(o) returns RxEventBus.isInstance for that class and the given object.
 */
final class ClassBoundFunc implements rx.b.f {

    private final Class type;

    private ClassBoundFunc(Class type){
        this.type = type;
    }

    public static rx.b.f forClass(Class type){
        return new ClassBoundFunc(type);
    }

    @Override
    public Object a(Object o) {
        return RxEventBus.isInstance(type, o);
    }
}
