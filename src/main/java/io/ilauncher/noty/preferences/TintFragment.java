package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.b.x;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import iandroid.cache.WeakValueMap;
import iandroid.preference.ColorPickerDialog;
import iandroid.scheduler.CursorObservables;
import iandroid.scheduler.MainThreadScheduler;
import iandroid.stack.PullUpDialog;
import iandroid.stack.ScrollRestoreFragment;
import iandroid.support.ReceiverUtils;
import io.ilauncher.noty.R;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintCursor;
import io.ilauncher.noty.store.TintTable;

/**
 * Settings screen listing every app with a stored custom tint. Each app can get a picked colour, a
 * colour taken from an image, or be untinted; a header row holds the default colour.
 */
public class TintFragment extends ScrollRestoreFragment {

    static final int REQUEST_IMAGE_SELECT = 1;

    private RecyclerView recyclerView;

    TintAdapter adapter;

    /**
     * Colour swatches keyed by colour value and shared by every row with that colour. Weak values
     * let unused swatches be collected, and the cache is cleared when the view is torn down.
     */
    private WeakValueMap<Integer, Drawable> drawableCache = new WeakValueMap<Integer, Drawable>();

    /**
     * Backing list that the adapter reads directly. Change it only on the main thread, and tell
     * the adapter about every change.
     */
    List<AppInfo> apps = new ArrayList<AppInfo>();

    int defaultColor;
    int iconSize;
    rx.f.a_2<Boolean> loadingSubject;

    /**
     * App whose image pick is in flight. The pick result carries only the image, so the app is
     * remembered here until the result arrives.
     */
    private AppInfo pendingApp;

    @Override
    public void a(Context context) {
        super.a(context);
        c(true);

        // The receiver waits on loadingSubject, so both are set up here on the main thread before
        // any broadcast can be handled.
        IntentFilter filter = new IntentFilter("iandroid.intent.action.APP_TINTED");
        context.registerReceiver(tintReceiver, filter);

        // Starts as true while the tint list is loading; updateApps passes false.
        loadingSubject = rx.f.a_2.d(true);
        getSource();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        AppPreferences preferences = AppPreferences.getInstance();
        defaultColor = preferences.getTintDefaultColor();

        iconSize = d().getDimensionPixelSize(R.dimen.app_list_icon_size);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        a().setTitle(R.string.pref_tint);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tint, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.a(llm);
        android.support.v7.widget.bb itemAnimator = new android.support.v7.widget.bb();
        itemAnimator.a(false);
        recyclerView.a(itemAnimator);
        adapter = new TintAdapter(this);
        recyclerView.a(adapter);
    }

    /**
     * Reads every stored tint off the main thread and resolves each package's launcher activities.
     * Rows that give no AppInfo are dropped, and the resulting list goes to updateApps on the main
     * thread. Does nothing without an activity.
     */
    void getSource() {
        x activity = a();
        if (activity != null) {
            PackageManager pm = activity.getPackageManager();
            // One Intent is shared by all rows, and createAppInfo sets its package for each row,
            // so rows must be mapped one after another.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            CursorObservables.create(NotyDbHelper.getInstance().getTable(TintTable.class).queryAll())
                    .b(Schedulers.io())
                    .e(AppInfoMapper.create(intent, pm))
                    .c(NonNullFilter.getInstance())
                    .d()
                    .a(MainThreadScheduler.getInstance())
                    .c(AppsListAction.create(this));
        }
    }

    /**
     * Replaces the list as a whole and ends loading. With no view (adapter null) the data is kept
     * for the next adapter.
     */
    void updateApps(List<AppInfo> apps) {
        loadingSubject.a_(false);
        this.apps.clear();
        this.apps.addAll(apps);
        if (adapter != null) {
            adapter.c();
        }
    }

    /**
     * Drops the view and its swatches. The apps list is kept.
     */
    @Override
    public void n() {
        recyclerView = null;
        adapter = null;
        drawableCache.clear();
        super.n();
    }

    @Override
    public void q() {
        loadingSubject.c();

        x activity = a();
        if (activity != null) {
            ReceiverUtils.unregisterSafely(activity, tintReceiver);
        }
        super.q();
    }

    /**
     * Points the shared intent at the row's package. The label joins the labels of all its
     * launcher activities, e.g. "Mail" and "Calendar" give "Mail, Calendar".
     */
    static AppInfo createAppInfo(final Intent intent, final PackageManager packageManager, TintCursor cursor) {
        String packageName = cursor.getPackageName();
        intent.setPackage(packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

        return apps == null ? null : new AppInfo(packageName,
                (String) stream.Stream.ofList(apps)
                        .map(LabelMapper.create(packageManager))
                        .collect(stream.Collectors.joining(", ")),
                cursor.getBackgroundColor());
    }

    static String getAppLabel(PackageManager pm, ResolveInfo resolveInfo) {
        return resolveInfo.loadLabel(pm).toString();
    }

    static Boolean isNotNull(AppInfo appInfo) { return appInfo != null; }

    /**
     * Returns the cached swatch for this colour or builds a rounded square. Gives null when
     * detached and nothing is cached.
     */
    Drawable emit(int color) {
        Drawable drawable = drawableCache.get(color);
        if (drawable == null) {

            x activity = a();
            if (activity == null) {
                return null;
            }
            Resources r = activity.getResources();
            float corner = r.getDimension(R.dimen.picked_color_corner_radius);
            int size = r.getDimensionPixelSize(R.dimen.picked_color_size);
            int stroke = r.getDimensionPixelSize(R.dimen.minimum_stroke_width);

            GradientDrawable gradDrawable = new GradientDrawable();
            gradDrawable.setCornerRadius(corner);
            gradDrawable.setColor(color);
            // Bounds are set here because rows pass this drawable to setCompoundDrawables, which
            // uses the bounds as given.
            gradDrawable.setBounds(0, 0, size, size);
            gradDrawable.setStroke(stroke, -8355712);
            drawable = gradDrawable;
            drawableCache.put(color, drawable);
        }
        return drawable;
    }

    void pickImageFor(AppInfo app) {
        pendingApp = app;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        a(intent, REQUEST_IMAGE_SELECT);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == x.RESULT_OK) {
            // Captured before clearing, because the colour is extracted asynchronously and still
            // needs the app.
            AppInfo app = pendingApp;
            TintUtils.loadImageColor(a(), data)
                    .a(TintSelectAction.create(this, app), ErrorLogAction.getInstance());
            pendingApp = null;
        }
    }

    void showColorPicker(AppInfo app) {
        x activity = a();
        if (activity != null) {
            // A null app means the default-colour header.
            int color = app == null ? defaultColor : app.backgroundColor;

            ColorPickerDialog dialog = new ColorPickerDialog(activity, color);
            dialog.show();
            // Looked up after show(), once the dialog's views exist.
            View okButton = dialog.findViewById(R.id.okColorButton);
            okButton.setOnClickListener(new ColorPickOkListener(this, dialog, app));
        }
    }

    void applyTintChoice(AppInfo app, Integer resultColor) {
        applyTint(app, resultColor);
    }

    /**
     * app must be non-null.
     */
    void applyTint(AppInfo app, int resultColor) {
        TintUtils.broadcastTint(a(), app.packageName, app.label, resultColor);
    }

    /**
     * Deletes the stored tint, removes the row, then broadcasts the untint only to receivers
     * holding the status bar permission.
     */
    void removeApp(AppInfo app) {
        TintTable tintTable = NotyDbHelper.getInstance().getTable(TintTable.class);
        String packageName = app.packageName;
        tintTable.deleteByPackage(packageName);

        int index = apps.indexOf(app);
        if (index != -1) {
            apps.remove(index);
            // Removing the last app refreshes everything so the empty footer can appear.
            if (apps.isEmpty()) {
                adapter.c();
            } else {
                PositionIndex sections = adapter.sections;
                // Turns the app index into an adapter position by adding the visible leading rows.
                int position = sections.countVisibleFromLeading(index);
                adapter.e(position);
                // Rows show a top divider only on the first app and a zero-padded bottom divider
                // only on the last. The row that takes over first or last place is handed to the
                // adapter again.
                if (index == 0) {
                    adapter.a_(position);
                } else if (index == apps.size()) {
                    adapter.a_(position - 1);
                }
            }
        }

        x activity = a();
        if (activity != null) {
            Intent intent = new Intent("iandroid.intent.action.APP_UNTINTED");
            intent.putExtra("packageName", packageName);
            activity.sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
        }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.menu_tint, menu);
    }

    @Override
    public boolean a(MenuItem item) {
        x activity = a();
        if (activity != null) {
            switch (item.getItemId()) {
                case R.id.menuitem_add:
                    activity.startActivity(new Intent(activity, AppListForTintActivity.class));
                    activity.overridePendingTransition(R.anim.i_fragment_slide_up,
                            R.anim.i_fragment_slide_stay);
                    return true;
            }
        }
        return super.a(item);
    }

    void showTintOptions(AppInfo app) {
        x activity = a();

        if (activity != null) {
            // Order must match the cases in TintOptionsListener: 0 colour, 1 image, 2 untint.
            CharSequence[] items = new CharSequence[] {
                    activity.getString(R.string.pick_a_color),
                    activity.getString(R.string.extract_color_from_screenshot),
                    activity.getString(R.string.untint),
            };

            PullUpDialog masterDialog = new PullUpDialog(activity);
            masterDialog.setItems(items, new TintOptionsListener(this, app));
            // The last item, untint, is the destructive one.
            masterDialog.setDestructiveIndex(items.length - 1);
            masterDialog.show();
        }
    }

    static void logError(Throwable e) {}

    private final BroadcastReceiver tintReceiver = new TintBroadcastReceiver(this);
}
