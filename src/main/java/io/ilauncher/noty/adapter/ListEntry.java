/*
 * Common type of adapter rows: day buckets and the notifications in them.
 */
package io.ilauncher.noty.adapter;

public abstract class ListEntry {
}
