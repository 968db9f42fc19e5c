/*
 * Scrolls the owner's container back to the saved vertical offset, with the horizontal position
 * fixed at 0.
 */
package iandroid.stack;

class ScrollRestoreRunnable
	implements Runnable
{

	final ScrollRestoreFragment owner;
	
	ScrollRestoreRunnable( ScrollRestoreFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scrollContainer.scrollTo( 0, owner.savedScrollY );
	}

}
