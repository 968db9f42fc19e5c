/*
 * Lists launchable installed apps so the user can give one a tint colour. Apps that already have a
 * row in the tint table are left out. Two Rx streams cooperate: the tint table is read once and
 * cached, while the package scan is buffered into 500 ms batches that wait on that cached list, so
 * isNotSelected has items to compare with. Choosing an app leads, through ActionDialogListener, to
 * a colour picker or an image pick. The colour is then broadcast through TintUtils and the
 * fragment is popped.
 */
package io.ilauncher.noty.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.ilauncher.noty.R;
import io.ilauncher.noty.store.NotyDbHelper;
import io.ilauncher.noty.store.TintCursor;
import io.ilauncher.noty.store.TintTable;

import iandroid.preference.ColorPickerDialog;
import iandroid.scheduler.CursorObservables;
import iandroid.scheduler.MainThreadScheduler;
import iandroid.stack.FragmentStackActivity;
import iandroid.stack.PullUpDialog;
import iandroid.stack.ScrollRestoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AppListFragment extends ScrollRestoreFragment {
	/**
	 * Restarts the listing: the entries shown so far are dropped, and the adapter is told when a
	 * view exists.
	 */
	void loadApps() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		selectedApps.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// cache keeps the one result (the cursor serves one run) and hands it to its subscribers in
		// the order they came: setItems, subscribed below, before the package list's delay.
		Observable activeTintObservable = CursorObservables.create(NotyDbHelper.getInstance().getTable(TintTable.class).queryAll())
				.subscribeOn(Schedulers.io())
				.map(data -> toAdapterItem((TintCursor) data))
				.toList()
				.observeOn(MainThreadScheduler.getInstance())
				.onErrorReturn(throwable -> emptyListOnError((Throwable) throwable))
				.cache();

		// One intent is retargeted per package in buildAppInfo; the map step calls it one package
		// at a time.
		String selfPackageName = activity.getPackageName();
		PackageManager packageManager = activity.getPackageManager();
		Intent mainActivitiesIntent = new Intent("android.intent.action.MAIN");
		mainActivitiesIntent.addCategory("android.intent.category.LAUNCHER");

		// just(null) followed by observeOn(io) moves the getInstalledPackages call off the main
		// thread. Each 500 ms batch is held by delay until the cached tint list has emitted; once
		// it has, later batches pass at once. Errors are dropped, and the end or cancellation of
		// the stream runs finishInitialLoad.
		loadSubscription = Observable.just(null)
				.observeOn(Schedulers.io())
				.flatMap(ignored -> installedPackages(packageManager, ignored))
				.map(packageInfo -> buildAppInfo(selfPackageName, mainActivitiesIntent, packageManager, (PackageInfo) packageInfo))
				.filter(item -> hasValue((AppEntry) item))
				.buffer(500, TimeUnit.MILLISECONDS)
				.observeOn(MainThreadScheduler.getInstance())
				.delay(tintedList -> identity(activeTintObservable, (List) tintedList))
				.doOnUnsubscribe(this::finishInitialLoad)
				.subscribe(apps -> appendApps((List) apps), throwable -> ignoreError((Throwable) throwable));

		activeTintObservable.subscribe(tinted -> setItems((List) tinted));
	}

	/**
	 * A tinted app as an AppInfo: package name and stored background colour, with null in the
	 * middle argument.
	 */
	static AppInfo toAdapterItem(TintCursor data) {
		return new AppInfo(data.getPackageName(), null, data.getBackgroundColor());
	}

	static List emptyListOnError(Throwable throwable) {
		return Collections.emptyList();
	}

	static Observable installedPackages(PackageManager packageManager, Object ignored) {
		List packageInfos = packageManager.getInstalledPackages(0);
		return Observable.from(packageInfos);
	}

	/**
	 * Returns null for this app itself, for the named launcher package, and for packages without a
	 * launcher activity; hasValue filters these out. The label joins every launcher activity's
	 * label, so two activities "Mail" and "Calendar" give "Mail, Calendar".
	 */
	static AppEntry buildAppInfo(String selfPackageName, Intent mainActivitiesIntent, PackageManager packageManager,
								 PackageInfo packageInfo) {
		String packageName = packageInfo.packageName;
		if (selfPackageName.equals(packageName) || "io.ilauncher.launcher".equals(packageName)) {
			return null;
		}

		mainActivitiesIntent.setPackage(packageName);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainActivitiesIntent, 0);
		if (resolveInfos.isEmpty()) {
			return null;
		}

		String label = (String) stream.Stream.ofList(resolveInfos)
				.map(resolveInfo -> loadLabel(packageManager, (ResolveInfo) resolveInfo))
				.collect(stream.Collectors.joining(", "));

		return new AppEntry(packageName, label);
	}

	static String loadLabel(PackageManager packageManager, ResolveInfo resolveInfo) {
		return resolveInfo.loadLabel(packageManager).toString();
	}

	static Boolean hasValue(AppEntry item) {
		return item != null;
	}

	/**
	 * Ignores the batch and returns the tint observable as the delay trigger for every batch.
	 */
	static Observable identity(Observable observable, List tintedList) {
		return observable;
	}

	/**
	 * True until the package stream ends or is cancelled; row 0 is refreshed when it changes.
	 */
	boolean initialLoad = true;

	final void finishInitialLoad() {
		initialLoad = false;
		if (adapter != null) {
			adapter.notifyItemChanged(0);
		}
	}

	/**
	 * beforeCount is taken before the batch is added. It stays -1 without an adapter, in which
	 * case nothing is notified. Apps already in the tint list are removed from the batch before it
	 * is appended.
	 */
	void appendApps(List filteredList) {
		int beforeCount = -1;
		if (adapter != null) {
			beforeCount = adapter.sections.countVisibleFromLeading(selectedApps.size());
		}

		filteredList = stream.Stream.ofList(filteredList)
				.filter(item -> isNotSelected((AppEntry) item))
				.toList();

		selectedApps.addAll(filteredList);

		if (adapter != null) {
			int firstPosition = adapter.sections.countVisibleFromLeading(0);
			// When entries already precede the insertion point, the row just before it is redrawn
			// as well, then the new range is inserted.
			if (beforeCount > firstPosition) {
				adapter.notifyItemChanged(beforeCount - 1);
			}
			adapter.notifyItemRangeInserted(beforeCount, filteredList.size());
		}
	}

	private boolean isNotSelected(AppEntry item) {
		List<AppInfo> items = this.items;
		// Relies on items having been set by setItems, which the delay on the tint list ensures
		// before any batch arrives.
		return !stream.Stream.ofList(items)
				.anyMatch(info -> matchesItem(item, (AppInfo) info));
	}

	static boolean matchesItem(AppEntry item, AppInfo i) {
		return item.packageName.equals(i.packageName);
	}

	static void ignoreError(Throwable throwable) {

	}

	/**
	 * Cancelled in onDetach so that the scan stops delivering once the fragment leaves.
	 */
	private Subscription loadSubscription;

	private List<AppInfo> items;

	/**
	 * The app awaiting the image picker's result (request code 1).
	 */
	private AppEntry pendingItem;

	void setItems(List items) {
		this.items = items;
	}

	/**
	 * Untinted launchable apps, appended batch by batch and cleared on each reload.
	 */
	List<AppEntry> selectedApps = new ArrayList<>();

	private RecyclerView recyclerView;
	/**
	 * Null outside the view's lifetime; every notify call checks for this.
	 */
	private AppListAdapter adapter;

	int iconSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		iconSize = getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
		setHasOptionsMenu(true);

		// Loading starts in onCreate, before any view exists, so early batches find no adapter and
		// skip notifications.
		loadApps();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.pref_tint_app);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.app_list_for_tint, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(R.id.list);
		android.support.v7.widget.DefaultItemAnimator itemAnimator = new android.support.v7.widget.DefaultItemAnimator();
		// Without change animations, notifyItemChanged rebinds a row in place instead of
		// cross-fading it.
		itemAnimator.setSupportsChangeAnimations(false);
		recyclerView.setItemAnimator(itemAnimator);

		adapter = new AppListAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		// Cleared so that batches arriving after the view is gone don't notify a detached list.
		adapter = null;
		recyclerView = null;
		super.onDestroyView();
	}

	void showColorChoice(AppEntry app) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		CharSequence[] keys = new CharSequence[] {
			activity.getString(R.string.pick_a_color),
			activity.getString(R.string.extract_color_from_screenshot),
		};
		PullUpDialog dialog = new PullUpDialog(activity);
		// The two labels' order is what ActionDialogListener receives for this app.
		dialog.setItems(keys, new ActionDialogListener(this, app));
		dialog.setAnchorView(getView());
		dialog.show();
	}

	void pickImage(AppEntry app) {
		pendingItem = app;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The item is captured before pendingItem is cleared, because the colour arrives later
			// through the subscription.
			AppEntry item = pendingItem;
			TintUtils.loadImageColor(getActivity(), data)
					.subscribe(color -> applyColor(item, (Integer) color), throwable -> ignoreColorError((Throwable) throwable));
			pendingItem = null;
		}
	}

	void applyColor(AppEntry item, Integer backgroundColor) {
		setAppColor(item, backgroundColor.intValue());
	}

	static void ignoreColorError(Throwable throwable) {

	}

	void showColorPicker(AppEntry app) {
		FragmentStackActivity activity = getStackActivity();

		if (activity != null) {
			ColorPickerDialog dialog = new ColorPickerDialog(activity);
			dialog.show();
			View button = dialog.findViewById(R.id.okColorButton);
			// Set after show(), because the dialog's content views exist only once it is shown.
			button.setOnClickListener(new ColorConfirmListener(this, app, dialog));
		}
	}

	void setAppColor(AppEntry item, int color) {
		FragmentStackActivity activity = getStackActivity();
		if (activity != null) {
			// Broadcasts the chosen colour with the package and label, then pops this screen off
			// the stack.
			TintUtils.broadcastTint(activity, item.packageName, item.label, color);
			activity.pop();
		}
	}

	@Override
	public void onDetach() {
		if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
			loadSubscription.unsubscribe();
		}
		super.onDetach();
	}
}
