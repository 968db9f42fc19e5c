/*
 * Walks a view tree by recursion. start wraps the root, and each calls the consumer on the root
 * and then on every child subtree in child index order, so the recursion depth equals the tree
 * depth.
 */
package iandroid.util.view;

import android.view.View;
import android.view.ViewGroup;

import common.stream.function.Consumer;

/**
 * Visits a view and all its descendants, depth first, parents before children.
 */
public final class ViewTraverser {

	private final View root;

	private ViewTraverser(View root) {
		this.root = root;
	}

	public static ViewTraverser start(View root) {
		return new ViewTraverser(root);
	}

	public void each(Consumer consumer) {
		visit(root, consumer);
	}

	@SuppressWarnings("unchecked")
	private static void visit(View view, Consumer consumer) {
		consumer.accept(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// The child count is read again on every pass, so children added or removed by the
			// consumer during the walk change which children get visited.
			for (int i = 0; i < group.getChildCount(); i++) {
				visit(group.getChildAt(i), consumer);
			}
		}
	}
}
