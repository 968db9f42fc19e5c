/*
 * Mutable holder for a single string result, set and read through its public field.
 */
package iandroid.result;

public class ResultHolder {
    public String result;
}
