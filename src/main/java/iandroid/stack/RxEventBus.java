/*
 * Provides a process-wide event bus over one lazily created PublishSubject. post pushes any object
 * to current subscribers, and observe yields only events assignable to the given class, cast to
 * it. Events posted before a subscription are not replayed.
 */
package iandroid.stack;

public class RxEventBus {

	private static rx.subjects.PublishSubject<Object> subject;
	
	private static rx.subjects.PublishSubject<Object> getSubject() {
		if (subject == null) subject = rx.subjects.PublishSubject.create();
		return subject;
	}
	
	public static <T> rx.Observable<T> observe( Class<T> eventClass ) {
		rx.Observable<Object> filtered = getSubject().filter( ClassBoundFunc.forClass( eventClass ) );
		return filtered.map( CastFunc.forClass( eventClass ) );
	}
	
	static Boolean isInstance( Class eventClass, Object event ) {
		// A null event never matches any class.
		return event != null && eventClass.isAssignableFrom( event.getClass() );
	}
	
	public static void post( Object event ) {
		getSubject().onNext( event );
	}
}
