/*
 * Wraps a posted Notification and renders its remote views into a real view for the list, reusing
 * one inflated view per entry. inflateExpandedView picks the big or normal RemoteViews, applies or
 * reapplies it, and for recycled rows strips the background and runs recolorTextViews.
 * recolorTextViews resolves the system notification view ids once and walks the tree with a
 * RecolorAction, which calls back into recolorView for each view. recolorView whitens titles and
 * main text, dims time and info, lightens dark text and spans, and restyles action buttons. The
 * cached view is held both strongly and through a SoftReference.
 */
package io.ilauncher.noty.adapter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import iandroid.bridge.StatusNotification;
import iandroid.text.span.SpanColorCache;
import iandroid.util.BitmapUtils;
import iandroid.util.ViewUtils;
import iandroid.util.view.ViewTraverser;

import java.lang.ref.SoftReference;

public class ExpandedViewNotification extends BaseNotification {

    /**
     * Source of the remote views, ticker text, time, count and content intent.
     */
    private final Notification notification;

    /**
     * When true, both inflateExpandedView and getCachedView return null.
     */
    private boolean cacheDisabled;

    /**
     * Soft copy of the cached view. getCachedView can recover the view from it after
     * clearCachedView drops the strong reference, until the garbage collector clears it.
     */
    private SoftReference<View> cachedViewRef;

    /**
     * Strong reference to the inflated view, set only when the view was inflated for a recycled
     * row.
     */
    private View cachedView;

    /**
     * Scratch HSV array shared by every instance and by both recolorText and recolorSpans; each
     * color conversion overwrites it.
     */
    private static float[] hsvBuffer;

    public ExpandedViewNotification(StatusNotification sn) {
        super(sn.packageName);
        notification = sn.notification;
        setTag(sn.id);
    }

    /**
     * Returns a view showing this notification, or null when caching is disabled or the
     * notification has no remote views. With isRecycled true, a freshly inflated view is cached
     * and the view is restyled for the list.
     */
    public View inflateExpandedView(ViewGroup parent, boolean isRecycled) {
        if(cacheDisabled) return null;
        RemoteViews remote = null;
        // bigContentView exists only from Jelly Bean on; older devices go straight to contentView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            remote = notification.bigContentView;
        }
        if(remote == null) {
            remote = notification.contentView;
        }
        if(remote == null) {
            return null;
        }
        // A cached view is updated in place with reapply instead of being inflated again.
        View view = getCachedView();
        try {
            if(view == null) {
                view = remote.apply(parent.getContext(), parent);
                // Only views for recycled rows are cached, so a non-recycled call inflates every
                // time unless a view was already cached.
                if(isRecycled) {
                    cachedView = view;
                    cachedViewRef = new SoftReference<>(view);
                }
            } else {
                remote.reapply(parent.getContext(), view);
            }
            if(isRecycled) {
                // Clears the layout's own background before recoloring, so whatever is behind the
                // view shows through the lightened text.
                ViewUtils.setBackground(view, (Drawable) null);
                recolorTextViews(view);
            }
        } catch (Exception e) {
            // on failure the view obtained so far is returned
        }
        return view;
    }

    /**
     * Looks up the framework's notification layout ids by name in the system resources.
     * getIdentifier returns 0 for a name the platform does not define.
     */
    private void recolorTextViews(View parent) {

        Resources resources = Resources.getSystem();
        int notification_text = resources.getIdentifier("text", "id", "android");
        int notification_big_text = resources.getIdentifier("big_text", "id", "android");
        int notification_time = resources.getIdentifier("time", "id", "android");
        int notification_info = resources.getIdentifier("info", "id", "android");
        int action_divider = resources.getIdentifier("action_divider", "id", "android");
        int overflow_divider = resources.getIdentifier("overflow_divider", "id", "android");
        int actions = resources.getIdentifier("actions", "id", "android");
        // Inbox-style rows are looked up as inbox_text0 through inbox_text6.
        int notification_inbox_texts[] = new int[7];
        for (int i = 0; i < notification_inbox_texts.length; i++) {
            notification_inbox_texts[i] =
                    resources.getIdentifier("inbox_text" + i, "id", "android");
        }

        // Every view in the tree is handed to a RecolorAction, which forwards it to recolorView
        // together with these ids, in this argument order.
        ViewTraverser.start(parent)
                .each(RecolorAction.create(this,
                        notification_text,
                        notification_big_text,
                        notification_time,
                        notification_info,
                        notification_inbox_texts,
                        actions,
                        action_divider,
                        overflow_divider));

    }

    /**
     * Restyles one view according to its id; views without an id are skipped. A TextView with a
     * known id gets a fixed color: white for title, text and big_text, with the latter two also
     * having their spans lightened, and translucent white 0x25ffffff for time and info. Inbox
     * lines only get span recoloring, and any other TextView is lightened by recolorText. A
     * ViewGroup matching the actions id has each TextView child restyled by recolorAction. The two
     * divider ids get a translucent white background.
     */
    final void recolorView(
            int notification_text,
            int notification_big_text,
            int notification_time,
            int notification_info,
            int[] notification_inbox_texts,
            int actions,
            int action_divider,
            int overflow_divider,
            View v) {
        int viewId = v.getId();
        if(viewId == View.NO_ID) return;
        if(v instanceof TextView) {
            TextView text = (TextView) v;
            if(viewId == android.R.id.title) {
                text.setTextColor(0xffffffff);
            } else if(notification_text != 0 && viewId == notification_text) {
                text.setTextColor(0xffffffff);
                recolorSpans(text);
            } else if(notification_big_text != 0 && viewId == notification_big_text) {
                text.setTextColor(0xffffffff);
                recolorSpans(text);
            } else if(notification_time != 0 && viewId == notification_time) {
                text.setTextColor(0x25ffffff);
            } else if(notification_info != 0 && viewId == notification_info) {
                text.setTextColor(0x25ffffff);
            } else {
                boolean spanRecolored = false;
                // Inbox rows keep their base color and only have their dark spans lightened.
                for(int inbox_text : notification_inbox_texts) {
                    if(viewId == inbox_text) {
                        spanRecolored = true;
                        recolorSpans(text);
                        break;
                    }
                }
                if(!spanRecolored) {
                    recolorText(text);
                }
            }
        } else if(v instanceof ViewGroup) {
            // Only a ViewGroup with the actions id is changed here; other groups are left as they
            // are.
            if(actions != 0 && viewId == actions) {
                ViewGroup group = (ViewGroup) v;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = group.getChildAt(i);
                    if(child instanceof TextView) {
                        recolorAction((TextView)child);
                    }
                }
            }
        } else {
            // Views that are neither text nor groups are matched only against the two divider ids.
            if(action_divider != 0 && viewId == action_divider) {
                v.setBackgroundColor(0x25ffffff);
            } else if(overflow_divider != 0 && viewId == overflow_divider) {
                v.setBackgroundColor(0x25ffffff);
            }
        }
    }

    /**
     * Lightens dark text by mirroring its HSV value around 0.5 and forcing full opacity. A color
     * with value 0.2 becomes 0.8, while a value of 0.5 or more keeps its color. Spans are
     * processed afterwards in either case.
     */
    private void recolorText(TextView text) {
        if(hsvBuffer == null) hsvBuffer = new float[3];
        Color.colorToHSV(text.getTextColors().getDefaultColor(), hsvBuffer);
        if (hsvBuffer[2] < 0.5f) {
            hsvBuffer[2] = 1.0f - hsvBuffer[2];
            text.setTextColor(Color.HSVToColor(255, hsvBuffer));
        }
        recolorSpans(text);
    }

    /**
     * Only SpannedString text is handled; any other CharSequence type is left unchanged. The text
     * and all its spans are copied into a SpannableStringBuilder. Each TextAppearanceSpan whose
     * default color has an HSV value below 0.5 then gets the mirrored, opaque color.
     */
    private void recolorSpans(TextView text) {
        CharSequence seq = text.getText();
        if(seq instanceof SpannedString) {
            SpannedString s = (SpannedString) seq;
            SpannableStringBuilder ssb = new SpannableStringBuilder(s.toString());
            for(Object span : s.getSpans(0, s.length(), Object.class)) {
                ssb.setSpan(span, s.getSpanStart(span), s.getSpanEnd(span), s.getSpanFlags(span));
            }
            TextAppearanceSpan[] appearanceSpans = ssb.getSpans(0, s.length(), TextAppearanceSpan.class);
            // With no appearance spans, the original text is kept and setText is not called.
            if(appearanceSpans.length == 0) return;
            SpanColorCache c = new SpanColorCache();
            for (TextAppearanceSpan span : appearanceSpans) {
                if(span == null) continue;
                ColorStateList spanColor = span.getTextColor();
                if(spanColor == null) continue;
                int defaultColor = spanColor.getDefaultColor();
                if(hsvBuffer == null) hsvBuffer = new float[3];
                Color.colorToHSV(defaultColor, hsvBuffer);
                if (hsvBuffer[2] < 0.5f) {
                    hsvBuffer[2] = 1.0f - hsvBuffer[2];
                    int color = Color.HSVToColor(255, hsvBuffer);
                    // When SpanColorCache.cacheColor returns false, the appearance span is
                    // replaced by a ForegroundColorSpan over the same range and flags. That range
                    // then keeps only the new color and loses the span's other appearance
                    // settings.
                    if(!c.cacheColor(span, color)) {
                        int spanStart = s.getSpanStart(span);
                        int spanEnd = s.getSpanEnd(span);
                        int spanFlags = s.getSpanFlags(span);
                        ssb.removeSpan(span);
                        ssb.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, spanFlags);
                    }
                }
            }
            // The text is set even when no span changed, as long as at least one appearance span
            // was present.
            text.setText(ssb);
        }
    }

    /**
     * Wraps any existing click listener in a TintedClickListener, so a click is posted as a
     * deferred action. For buttons whose text is not already opaque white, it then makes the text
     * white and replaces the start drawable with a white-tinted bitmap copy.
     */
    private void recolorAction(TextView action) {
        View.OnClickListener listener = ViewUtils.getOnClickListener(action);
        if(listener != null) {
            action.setOnClickListener(new TintedClickListener(this, listener));
        }
        if(action.getTextColors().getDefaultColor() != 0xffffffff) {
            action.setTextColor(0xffffffff);
            Drawable[] compounds;
            // Relative drawables exist from Jelly Bean MR1 on. There, index 0 is the start side;
            // before that version it is the left side.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                compounds = action.getCompoundDrawablesRelative();
            } else {
                compounds = action.getCompoundDrawables();
            }
            Drawable drawable = compounds[0];
            if(drawable != null) {
                // The drawable is rasterized first; if BitmapUtils.toBitmap returns null, the icon
                // is left as it was.
                Bitmap bitmap = BitmapUtils.toBitmap(drawable);
                if(bitmap != null) {
                    Drawable icon = new BitmapDrawable(action.getResources(), bitmap);
                    icon = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(icon, 0xffffffff);
                    compounds[0] = icon;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // All four slots are set again so the other three drawables keep their
                        // places, and intrinsic bounds give the new icon its size.
                        action.setCompoundDrawablesRelativeWithIntrinsicBounds(compounds[0], compounds[1], compounds[2], compounds[3]);
                    } else {
                        action.setCompoundDrawablesWithIntrinsicBounds(compounds[0], compounds[1], compounds[2], compounds[3]);
                    }
                }
            }
        }
    }

    /**
     * Returns the strong reference if it is set. Otherwise it restores the view from the soft
     * reference, which yields null if that reference is absent or already cleared.
     */
    public View getCachedView() {
        if(cacheDisabled) return null;
        if(cachedView == null) {
            cachedView = cachedViewRef == null ? null : cachedViewRef.get();
        }
        return cachedView;
    }

    /**
     * Drops only the strong reference; the soft reference may still hand the view back later.
     */
    public void clearCachedView() {
        cachedView = null;
    }

    @Override
    public CharSequence getTickerText() {
        return notification.tickerText;
    }

    @Override
    public PendingIntent getContentIntent() {
        return notification == null ? null : notification.contentIntent;
    }

    @Override
    public long getWhen() {
        return notification.when;
    }

    @Override
    public int getNumber() {
        return notification.number;
    }

}
