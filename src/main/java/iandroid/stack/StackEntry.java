/*
 * One pushed fragment and its title, kept in FragmentStackActivity's stack.
 */
package iandroid.stack;

class StackEntry{
    public android.support.v4.app.Fragment fragment;
    public CharSequence title;
}
