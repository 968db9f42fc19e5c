package iandroid.stack;

/**
 * Bound to one class; call(o) returns RxEventBus.isInstance for that class and the given object.
 */
final class ClassBoundFunc implements rx.functions.Func1 {

    private final Class type;

    private ClassBoundFunc(Class type){
        this.type = type;
    }

    public static rx.functions.Func1 forClass(Class type){
        return new ClassBoundFunc(type);
    }

    @Override
    public Object call(Object o) {
        return RxEventBus.isInstance(type, o);
    }
}
