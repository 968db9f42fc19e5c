/*
 * Adds the matched object to FlagHolder's found flag for Stream searches.
 */
package stream;

class ResultHolder<T> extends FlagHolder {
    public T value;
}
