/*
 * On every global layout pass, reads the visible display frame to update the bar height and, when
 * the notification center exists, resizes its window to the full display.
 */
package io.ilauncher.noty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final NotyService service;

	LayoutChangeListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onGlobalLayout() {
		WindowManager windowManager = (WindowManager) service
				.getSystemService(Context.WINDOW_SERVICE);
		service.edgeView.getWindowVisibleDisplayFrame(service.visibleFrame);
		// The top edge of the visible frame is used as the bar height.
		service.setBarHeight(service.visibleFrame.top);

		if (service.notificationCenter != null) {
			Display display = windowManager.getDefaultDisplay();
			int displayWidth = display.getWidth();
			int displayHeight = display.getHeight();

			// A width change, such as a 1080-wide display rotating to 1920 wide, drops the
			// background image, which was sized for the old width.
			if (displayWidth != service.notificationCenter
					.getWidth()) {
				service.notificationCenter
						.setBackgroundImage((Drawable) null);
			}
			// The window layout params are updated and the view laid out at once, so the center
			// matches the new display size.
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) service.notificationCenter
					.getLayoutParams();

			p.width = displayWidth;
			p.height = displayHeight;
			windowManager.updateViewLayout(
					service.notificationCenter, p);

			service.notificationCenter.layout(0, 0, displayWidth,
					displayHeight);

			// Only in panel state 2 is the center bound reset to the new display height.
			switch (service.panelState) {
			case 2:
				service.setCenterBound(displayHeight);
				break;
			default:
				break;
			}
		}
	}
}
