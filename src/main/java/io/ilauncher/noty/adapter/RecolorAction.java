/*
 * Per-view callback used when recoloring an expanded notification. It holds the host and the
 * system view ids resolved for one pass. Each time it is handed a view, it calls host.recolorView
 * with those ids, passing the fields in the same order the constructor receives them.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

import common.stream.function.Consumer;

final class RecolorAction implements Consumer {

    private final ExpandedViewNotification host;

    private final int titleId;

    private final int bigTextId;

    private final int timeId;

    private final int infoId;

    /**
     * Holds the caller's array itself, not a copy.
     */
    private final int[] inboxTextIds;

    private final int actionsId;

    private final int actionDividerId;

    private final int overflowDividerId;

    private RecolorAction(ExpandedViewNotification host,
                          int titleId,
                          int bigTextId,
                          int timeId,
                          int infoId,
                          int[] inboxTextIds,
                          int actionsId,
                          int actionDividerId,
                          int overflowDividerId) {
        this.host = host;
        this.titleId = titleId;
        this.bigTextId = bigTextId;
        this.timeId = timeId;
        this.infoId = infoId;
        this.inboxTextIds = inboxTextIds;
        this.actionsId = actionsId;
        this.actionDividerId = actionDividerId;
        this.overflowDividerId = overflowDividerId;
    }

    /**
     * Factory that returns the instance as a plain Consumer, since the constructor is private.
     */
    public static Consumer create(ExpandedViewNotification host,
                                        int titleId,
                                        int bigTextId,
                                        int timeId,
                                        int infoId,
                                        int[] inboxTextIds,
                                        int actionsId,
                                        int actionDividerId,
                                        int overflowDividerId) {
        return new RecolorAction(host,
                titleId,
                bigTextId,
                timeId,
                infoId,
                inboxTextIds,
                actionsId,
                actionDividerId,
                overflowDividerId);
    }

    @Override
    public void accept(Object o) {
        host.recolorView(
                titleId,
                bigTextId,
                timeId,
                infoId,
                inboxTextIds,
                actionsId,
                actionDividerId,
                overflowDividerId,
                (View) o);
    }
}
