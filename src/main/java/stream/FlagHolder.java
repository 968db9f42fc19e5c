/*
 * found starts false, like any Java boolean field, until a search sets it.
 */
package stream;

/**
 * Shared flag for the searches; ResultHolder and IntHolder add the value.
 */
class FlagHolder {
    public boolean found;
}
