/*
 * Settings screen that lists apps with a custom tint color and lets the user add, recolor or
 * untint them. On attach it registers a receiver for tint broadcasts and loads the stored tints
 * from the database on an io thread. Each row is mapped to an AppInfo and the list is delivered on
 * the main thread. loadingSubject carries the loading flag that the holders, the empty check and
 * the receiver all depend on. The apps list is shared with them, while the adapter exists only
 * from onViewCreated to onDestroyView. Color choices go out as broadcasts; a removal deletes the
 * stored row and broadcasts an untint.
 */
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
import android.support.v4.app.FragmentActivity;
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
import iandroid.widget.PositionIndex;
import io.ilauncher.noty.R;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintCursor;
import io.ilauncher.noty.store.TintTable;

public class TintFragment extends ScrollRestoreFragment {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    static final int REQUEST_IMAGE_SELECT = 1;

    private RecyclerView recyclerView;

    TintAdapter adapter;

    /**
     * Swatch drawables keyed by color value. Rows with the same color reuse one drawable, and the
     * cache is emptied in onDestroyView.
     */
    private WeakValueMap<Integer, Drawable> drawableCache = new WeakValueMap<Integer, Drawable>();

    /**
     * Mutable list shared with the adapter, the holders and the receiver. Every change to it must
     * be followed by an adapter notification while an adapter exists.
     */
    List<AppInfo> apps = new ArrayList<AppInfo>();

    /**
     * Loaded from preferences in onCreate and replaced by ColorPickOkListener when the user picks
     * a new default.
     */
    int defaultColor;
    /**
     * Icon size in pixels, passed to the icon loader for each app row.
     */
    int iconSize;
    /**
     * true until the stored list arrives, then false; it is completed in onDetach.
     */
    rx.subjects.BehaviorSubject<Boolean> loadingSubject;

    /**
     * The app waiting for the image picker's result; it is cleared once that result is handled.
     */
    private AppInfo pendingApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true);

        IntentFilter filter = new IntentFilter("iandroid.intent.action.APP_TINTED");
        // The permission argument limits delivery to senders that hold that permission.
        context.registerReceiver(tintReceiver, filter, "iandroid.permission.STATUS_BAR_SERVICE", null);

        // A new subject starts as true on each attach; the result of loadTints sets it to false.
        loadingSubject = rx.subjects.BehaviorSubject.create(true);
        loadTints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences preferences = AppPreferences.getInstance();
        defaultColor = preferences.getTintDefaultColor();

        iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.pref_tint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(llm);
        android.support.v7.widget.DefaultItemAnimator itemAnimator = new android.support.v7.widget.DefaultItemAnimator();
        // With change animations off, notifyItemChanged redraws a row in place, for example after
        // a divider or swatch change, without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new TintAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    void loadTints() {
        FragmentActivity activity = getActivity();
        // Without an activity nothing is loaded, and the loading flag stays true.
        if (activity != null) {
            PackageManager pm = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // The query runs on an io thread. Packages without a launcher activity map to null and
            // are filtered out, and the collected list reaches updateApps on the main thread.
            CursorObservables.create(NotyDbHelper.getInstance().getTable(TintTable.class).queryAll())
                    .subscribeOn(Schedulers.io())
                    .map(AppInfoMapper.create(intent, pm))
                    .filter(NonNullFilter.getInstance())
                    .toList()
                    .observeOn(MainThreadScheduler.getInstance())
                    .subscribe(AppsListAction.create(this));
        }
    }

    void updateApps(List<AppInfo> apps) {
        // Marks loading as finished, which hides the loading indicator and allows the empty
        // footer.
        loadingSubject.onNext(false);
        this.apps.clear();
        this.apps.addAll(apps);
        // The adapter is null while the view is gone; a new adapter reads apps directly when it is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets the null checks in the receiver, the OK listener and updateApps skip
        // notifications once the view is gone.
        recyclerView = null;
        adapter = null;
        drawableCache.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Completing the subject ends any receiver subscriptions that are still waiting for
        // loading to finish.
        loadingSubject.onCompleted();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ReceiverUtils.unregisterSafely(activity, tintReceiver);
        }
        super.onDetach();
    }

    /**
     * Points the shared intent at the row's package. The label joins the labels of all its
     * launcher activities, e.g. "Mail" and "Calendar" give "Mail, Calendar". A package with none
     * gives null, which drops its row.
     */
    static AppInfo createAppInfo(final Intent intent, final PackageManager packageManager, TintCursor cursor) {
        String packageName = cursor.getPackageName();
        // This changes the shared intent, so the query matches only this package's launcher
        // activities.
        intent.setPackage(packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

        return apps == null || apps.isEmpty() ? null : new AppInfo(packageName,
                (String) stream.Stream.ofList(apps)
                        .map(LabelMapper.create(packageManager))
                        .collect(stream.Collectors.joining(", ")),
                cursor.getBackgroundColor());
    }

    static String getAppLabel(PackageManager pm, ResolveInfo resolveInfo) {
        return resolveInfo.loadLabel(pm).toString();
    }

    static Boolean isNotNull(AppInfo appInfo) { return appInfo != null; }

    Drawable getSwatch(int color) {
        // The same color returns the cached drawable, so rows with an equal tint share one
        // drawable instance.
        Drawable drawable = drawableCache.get(color);
        if (drawable == null) {

            FragmentActivity activity = getActivity();
            // Returns null without an activity, and callers then pass null into
            // setCompoundDrawables.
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
            // Bounds are set here because setCompoundDrawables uses a drawable's existing bounds.
            gradDrawable.setBounds(0, 0, size, size);
            gradDrawable.setStroke(stroke, -8355712);
            drawable = gradDrawable;
            drawableCache.put(color, drawable);
        }
        return drawable;
    }

    void pickImageFor(AppInfo app) {
        // Kept in a field because the picker's result arrives later, in onActivityResult.
        pendingApp = app;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_SELECT && resultCode == FragmentActivity.RESULT_OK) {
            // A local copy keeps the app for the action even though the field is cleared just
            // after subscribing.
            AppInfo app = pendingApp;
            TintUtils.loadImageColor(getActivity(), data)
                    .subscribe(TintSelectAction.create(this, app), ErrorLogAction.getInstance());
            pendingApp = null;
        }
    }

    void showColorPicker(AppInfo app) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A null app edits the default color; ColorPickOkListener makes the same distinction
            // when OK is pressed.
            int color = app == null ? defaultColor : app.backgroundColor;

            ColorPickerDialog dialog = new ColorPickerDialog(activity, color);
            dialog.show();
            // Looked up after show(); the listener either saves the default or applies the picked
            // color to the app.
            View okButton = dialog.findViewById(R.id.okColorButton);
            okButton.setOnClickListener(new ColorPickOkListener(this, dialog, app));
        }
    }

    void applyTintChoice(AppInfo app, Integer resultColor) {
        // Entry point for a color extracted from an image; the Integer is unboxed for applyTint.
        applyTint(app, resultColor);
    }

    void applyTint(AppInfo app, int resultColor) {
        // Sends the color out through TintUtils; the apps list itself is not changed here.
        TintUtils.broadcastTint(getActivity(), app.packageName, app.label, resultColor);
    }

    void removeApp(AppInfo app) {
        TintTable tintTable = NotyDbHelper.getInstance().getTable(TintTable.class);
        String packageName = app.packageName;
        // The stored row is deleted first; the list entry is then found with indexOf, which
        // compares using AppInfo.equals.
        tintTable.deleteByPackage(packageName);

        int index = apps.indexOf(app);
        if (index != -1) {
            apps.remove(index);
            // Removing the last app may bring back the empty footer, so the whole list is
            // refreshed.
            if (apps.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                PositionIndex sections = adapter.sections;
                // This is the removed row's adapter position, computed with the same section index
                // the adapter uses.
                int position = sections.countVisibleFromLeading(index);
                adapter.notifyItemRemoved(position);
                // The new first app needs the top divider, and a new last app needs its bottom
                // divider without padding. For example, removing C from [A, B, C] leaves index 2
                // equal to size 2, so B at position - 1 is redrawn.
                if (index == 0) {
                    adapter.notifyItemChanged(position);
                } else if (index == apps.size()) {
                    adapter.notifyItemChanged(position - 1);
                }
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Tells receivers that hold the permission to drop the tint for this package.
            Intent intent = new Intent("iandroid.intent.action.APP_UNTINTED");
            intent.putExtra("packageName", packageName);
            activity.sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_tint, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            switch (item.getItemId()) {
                case R.id.menuitem_add:
                    activity.startActivity(new Intent(activity, AppListForTintActivity.class));
                    activity.overridePendingTransition(R.anim.i_fragment_slide_up,
                            R.anim.i_fragment_slide_stay);
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    void showTintOptions(AppInfo app) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            // The item order must match the cases in TintOptionsListener: 0 picks a color, 1
            // extracts a color from a screenshot, 2 untints.
            CharSequence[] items = new CharSequence[] {
                    activity.getString(R.string.pick_a_color),
                    activity.getString(R.string.extract_color_from_screenshot),
                    activity.getString(R.string.untint),
            };

            PullUpDialog masterDialog = new PullUpDialog(activity);
            masterDialog.setItems(items, new TintOptionsListener(this, app));
            // Marks the last item, untint, as destructive.
            masterDialog.setDestructiveIndex(items.length - 1);
            masterDialog.show();
        }
    }

    static void logError(Throwable e) {}

    /**
     * Created together with the fragment, registered in onAttach and unregistered in onDetach.
     */
    private final BroadcastReceiver tintReceiver = new TintBroadcastReceiver(this);
}
