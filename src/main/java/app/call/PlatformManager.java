/*
 * Picks a window helper and a full-screen helper that match the running Android version and
 * forwards a Context to them through initWindow and initFullScreen. Both helpers are built in the
 * constructor, so either init method can be called straight after getInstance.
 */
package app.call;

import android.content.Context;
import android.os.Build;

import app.call.window.BaseWindowHelper;
import app.call.window.LegacyWindowHelper;
import app.call.window.OreoWindowHelper;
import app.call.fullscreen.LegacyFullScreenHelper;
import app.call.fullscreen.ModernFullScreenHelper;
import app.platform.FullScreenHelper;
import app.platform.WindowHelper;

public class PlatformManager {

  public static PlatformManager instance;

  public WindowHelper windowHelper;
  public FullScreenHelper fullScreenHelper;

  /**
   * Synchronised, so concurrent first calls through getInstance create one instance.
   */
  public static synchronized PlatformManager getInstance() {
    if (instance == null) {
      instance = new PlatformManager();
    }
    return instance;
  }

  public  PlatformManager() {
    windowHelper = createWindowHelper();
    fullScreenHelper = createFullScreenHelper();
  }

  public void initWindow(Context context) {
    windowHelper.init(context);
  }

  /**
   * API 26 and up gets OreoWindowHelper, API 22 to 25 gets LegacyWindowHelper, anything older gets
   * BaseWindowHelper; for example API 24 picks LegacyWindowHelper.
   */
  public final WindowHelper createWindowHelper() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return new OreoWindowHelper();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      return new LegacyWindowHelper();
    } else {
      return new BaseWindowHelper();
    }
  }

  /**
   * API 28 and up gets ModernFullScreenHelper; anything older gets LegacyFullScreenHelper.
   */
  public final FullScreenHelper createFullScreenHelper() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return new ModernFullScreenHelper();
    } else {
      return new LegacyFullScreenHelper();
    }
  }

  public void initFullScreen(Context context) {
    fullScreenHelper.init(context);
  }

}
