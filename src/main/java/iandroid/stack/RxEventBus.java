package iandroid.stack;

public class RxEventBus {

	private static rx.f.c_2<Object> subject;
	
	private static rx.f.c_2<Object> getSubject() {
		if (subject == null) subject = rx.f.c_2.e();
		return subject;
	}
	
	public static <T> rx.c_2<T> observe( Class<T> eventClass ) {
		// Keeps only events assignable to eventClass, so subscribers also receive subclass events.
		rx.c_2<Object> filtered = getSubject().c( ClassBoundFunc.forClass( eventClass ) );
		return filtered.e( CastFunc.forClass( eventClass ) );
	}
	
	static Boolean isInstance( Class eventClass, Object event ) {
		// A null event matches no class.
		return event != null && eventClass.isAssignableFrom( event.getClass() );
	}
	
	public static void post( Object event ) {
		getSubject().a_( event );
	}
}
