package iandroid.system;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class StatusBarUtils {

  /**
   * -1 marks the value as not yet computed. After the first call the result is cached for the life
   * of the process.
   */
  private static int statusBarHeight = -1;

  public static int getStatusBarHeight() {

    if(statusBarHeight == -1) {

      int result = 0;

      Resources sysRes = Resources.getSystem();
      int resourceId = sysRes.getIdentifier("status_bar_height",
              "dimen", "android");

      // getIdentifier returns 0 when the system does not define the resource.
      if (resourceId != 0) {

        // se encontrou usar automático
        result = sysRes.getDimensionPixelSize(resourceId);

      } else {

        // se nao conseguiu estimar em dp e converte para px
        DisplayMetrics metrics = sysRes.getDisplayMetrics();
        // Falls back to 25 dp. For example, a density of 2.0 gives 50 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f,
                metrics);

        // arredonda para o pixel mais perto
        result = Math.round(px);

      }

      statusBarHeight = result;

    }

    return statusBarHeight;
  }

}
