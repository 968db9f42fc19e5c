package iandroid.stack;

/**
 * Casts each input to the bound class; a mismatch throws ClassCastException, while null passes
 * through.
 */
final class CastFunc implements rx.b.f{

    private final Class type;

    private CastFunc(Class type){
        this.type = type;
    }

    public static rx.b.f forClass(Class type){
        return new CastFunc(type);
    }

    @Override
    public Object a(Object o) {
        return type.cast(o);
    }
}
