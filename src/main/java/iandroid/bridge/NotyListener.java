/*
 * Notified when the notification service connects and when it disconnects.
 */
package iandroid.bridge;

public interface NotyListener {
    void onAttach();

    void onDetach();
}
