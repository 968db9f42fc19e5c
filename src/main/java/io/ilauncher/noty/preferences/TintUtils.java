/*
 * Helpers for app tinting: saving and broadcasting a chosen color, and deriving a color from a
 * picked image. loadImageColor shows a progress dialog, then opens the image's file descriptor. It
 * runs color detection on the io scheduler, then returns to the main thread. There the dialog is
 * dismissed on unsubscribe and load errors become toasts. showLoadError picks the toast text by
 * error type.
 */
package io.ilauncher.noty.preferences;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import iandroid.scheduler.MainThreadScheduler;

import io.ilauncher.noty.R;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintTable;

import java.io.FileNotFoundException;

import rx.schedulers.Schedulers;

public class TintUtils {

    public static void broadcastTint(Context context, String packageName, String title, int color) {
        // With no context, nothing is stored and nothing is sent.
        if (context != null) {
            // store the tint for this package
            NotyDbHelper.getInstance().getTable(TintTable.class).insert(packageName, color);
            Intent intent = new Intent("iandroid.intent.action.APP_TINTED");
            intent.putExtra("packageName", packageName);
            intent.putExtra("title", title);
            intent.putExtra("backgroundColor", color);
            // Only receivers that hold the status bar service permission get the broadcast.
            context.sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
        }
    }

    public static rx.Observable<Integer> loadImageColor(Activity activity, Intent data) {
        // A missing activity, intent or data URI yields an empty stream and shows no dialog.
        if (activity == null || data == null) {
            return rx.Observable.empty();
        }
        Uri uri = data.getData();
        if (uri == null) {
            return rx.Observable.empty();
        }
        // The dialog appears at once, before anyone subscribes, and closes only through the
        // unsubscribe action added below.
        ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
        ContentResolver resolver = activity.getContentResolver();

        return rx.Observable.just(uri)
            // open the image descriptor
            .observeOn(Schedulers.immediate())
            .flatMap(UriDescriptorFunc.create(resolver))

            // detect the color on the io scheduler
            .observeOn(Schedulers.io())
            .flatMap(DescriptorColorFunc.create(activity))

            // back on the main thread: hide the progress and report errors
            .observeOn(MainThreadScheduler.getInstance())
            .doOnUnsubscribe(DialogDismisser.create(dialog))
            .doOnError(ErrorToaster.create(activity));
    }

        /**
         * Wraps the open in an observable, so a missing file becomes an error signal in the stream
         * rather than a thrown exception.
         */
        static rx.Observable openDescriptor(final ContentResolver resolver, Uri uri) {
            try {
                ParcelFileDescriptor file = resolver.openFileDescriptor(uri, "r");
                return rx.Observable.just(file);
            } catch (FileNotFoundException e) {
                return rx.Observable.error(e);
            }
        }

        static rx.Observable detectColor(Activity activity, ParcelFileDescriptor in) {
            return PixelColorFinder.findBarColor(activity, in);
        }

        static void showLoadError(Activity activity, Throwable e) {
            // A ColorNotFoundException gets the cannot-detect message; any other error gets the
            // cannot-load message.
            if (e instanceof ColorNotFoundException) {
                Toast.makeText(activity, R.string.error_cant_detect_color, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.error_cant_load_image, Toast.LENGTH_SHORT).show();
            }
        }

}
