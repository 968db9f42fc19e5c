/*
 * Adds the matched int to FlagHolder's found flag for IntStream searches.
 */
package stream;

class IntHolder extends FlagHolder {
    public int value;
}
