/*
 * RxJava function that casts each item to the class given to forClass, throwing ClassCastException
 * on a mismatch.
 */
package iandroid.stack;

final class CastFunc implements rx.functions.Func1{

    private final Class type;

    private CastFunc(Class type){
        this.type = type;
    }

    public static rx.functions.Func1 forClass(Class type){
        return new CastFunc(type);
    }

    @Override
    public Object call(Object o) {
        return type.cast(o);
    }
}
