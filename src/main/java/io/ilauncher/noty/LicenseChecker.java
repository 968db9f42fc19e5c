/*
 * Exposes an asynchronous license check as an rx Observable of Boolean. On first use check()
 * builds one observable that starts the check through dispatchCheck, delivers on the main thread,
 * records each result in lastResult and runs AccessCompleteAction on completion.
 * replay(1).refCount() lets simultaneous subscribers share a single check and receive its last
 * value. After destroy(), check() answers false without checking.
 */
package io.ilauncher.noty;

import android.content.Context;
import android.provider.Settings;

import iandroid.scheduler.MainThreadScheduler;

public class LicenseChecker {
    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final com.b.a.a.a.i licenseChecker;
    rx.Observable<Boolean> checkObservable;
    /**
     * Stays -1 until a result arrives, then holds 1 for access and 0 otherwise.
     */
    int lastResult = -1;
    private boolean destroyed;

    /**
     * The argument must be a Context, or the casts throw ClassCastException. The device's secure
     * android_id and the package name feed the check's setup.
     */
    public LicenseChecker(Object context) {
        String deviceId = Settings.Secure.getString(((Context) context).getContentResolver(), "android_id");
        com.b.a.a.a.a_2 obfuscator = new com.b.a.a.a.a_2(salt, ((Context) context).getPackageName(), deviceId);
        com.b.a.a.a.t serverManagedPolicy = new com.b.a.a.a.t((Context) context, obfuscator);
        licenseChecker = new com.b.a.a.a.i((Context) context, serverManagedPolicy, "MIIBIjANBgkqhkiG9w0MIWGGSOEYNK4SZMATHgJKKECFe5cjjPepsQDRz3C/PwrrmoDe1JyCPxK796XXy89j9IPHmdf54Olp1GMhTxW2G5a6iAZXuqc3ANWTVO1sKX2LAkYg/f5ypHN10OINU6LYml3nKPeZcPO2IK5HFMI0AOIHazHAY0ObM0RTOZClfgQgbov3ERwPcrTvzL9HUSwbnq/8zRjnakbDkwyCjjrDAs2cIQTuWuCNQWZk7MnMwiP5Yf5mnIysoJn0Is1AyM4elF5hrFjNKHuhRCDl4RO3uBtd9b6sG2J5f363JV6pejDzJrDaNmqdkFxjSenWI633206DbyU8TxGjH9N4IRPGwPqPqatJUb8NmUkPV652JjBPibWRFBDL");
    }

    public rx.Observable<Boolean> check() {
        if (destroyed) {
            return rx.Observable.just(Boolean.valueOf(false));
        } else if (checkObservable == null) {
            // The cached observable is reused until resetObservable clears it, so the following
            // check() builds a new one.
            checkObservable = rx.Observable.create(AccessSubscriber.create(this))
                    .observeOn(MainThreadScheduler.getInstance())
                    .doOnNext(AccessResultAction.create(this))
                    .doOnCompleted(AccessCompleteAction.create(this))
                    .replay(1).refCount();
        }
        return checkObservable;
    }

    private void dispatchCheck(rx.Subscriber subscriber) {
        licenseChecker.a(new AccessResultCallback(this, subscriber));
    }

    private void setLastResult(Boolean hasAccess) {
        // A null hasAccess throws NullPointerException when unboxed.
        lastResult = hasAccess ? 1 : 0;
    }

    final void resetObservable() {
        checkObservable = null;
    }

    public int getLastResult() {
        return lastResult;
    }

    public void destroy() {
        // The guard shuts the underlying checker down at most once.
        if (!this.destroyed) {
            this.licenseChecker.a();
            this.destroyed = true;
        }
    }

    /**
     * Static forwarder that lets other classes in the package reach the private setLastResult; the
     * one below does the same for dispatchCheck.
     */
    static void access$100(LicenseChecker checker, Boolean hasAccess) {
        checker.setLastResult(hasAccess);
    }

    static void access$200(LicenseChecker checker, rx.Subscriber subscriber) {
        checker.dispatchCheck(subscriber);
    }
}
