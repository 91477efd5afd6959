/*
 * Connects data-binding layouts to their binding classes. getDataBinder turns a layout resource ID
 * into a local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one
 * string that layout accepts, and builds the matching BindingImpl. getLayoutId runs the other way,
 * from tag string to resource ID, through InnerLayoutIdLookup, and convertBrIdToString names
 * binding variable IDs through InnerBrLookup. The tables and the switch must agree: each of the 24
 * layouts needs a local constant, a lookup entry, a case and an identical tag string in
 * InnerLayoutIdLookup. collectDependencies names the two other mappers used for library layouts.
 */
package com.talvenor.callshow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvenor.callshow.databinding.CallOverActivity2BindingImpl;
import com.talvenor.callshow.databinding.CallOverActivityBindingImpl;
import com.talvenor.callshow.databinding.CleanRamDialogBindingImpl;
import com.talvenor.callshow.databinding.CoolingCpuDialogBindingImpl;
import com.talvenor.callshow.databinding.H5ContactActivityBindingImpl;
import com.talvenor.callshow.databinding.Home2FragmentBindingImpl;
import com.talvenor.callshow.databinding.HomeFragmentBindingImpl;
import com.talvenor.callshow.databinding.HotLaunchActivityBindingImpl;
import com.talvenor.callshow.databinding.MainActivityBindingImpl;
import com.talvenor.callshow.databinding.NewsActivityBindingImpl;
import com.talvenor.callshow.databinding.NewsLockScreenActivityBindingImpl;
import com.talvenor.callshow.databinding.RingSubscribeActivityBindingImpl;
import com.talvenor.callshow.databinding.RingtoneListFragmentBindingImpl;
import com.talvenor.callshow.databinding.SplashActivityBindingImpl;
import com.talvenor.callshow.databinding.TestActivityBindingImpl;
import com.talvenor.callshow.databinding.TiktokVideoWallpaperCallLayoutBindingImpl;
import com.talvenor.callshow.databinding.TiktokViewBindingImpl;
import com.talvenor.callshow.databinding.TiktokViewLocalRightLayoutBindingImpl;
import com.talvenor.callshow.databinding.TiktokViewOtherRightLayoutBindingImpl;
import com.talvenor.callshow.databinding.TiktokViewPersonalPrivateRightLayoutBindingImpl;
import com.talvenor.callshow.databinding.TiktokViewPromoteRightLayoutBindingImpl;
import com.talvenor.callshow.databinding.ViActivityBindingImpl;
import com.talvenor.callshow.databinding.VideoFragmentBindingImpl;
import com.talvenor.callshow.databinding.WallpaperLockActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that a layout is not handled here.
   */
  private static final int LAYOUT_CALLOVERACTIVITY = 1;

  private static final int LAYOUT_CALLOVERACTIVITY2 = 2;

  private static final int LAYOUT_CLEANRAMDIALOG = 3;

  private static final int LAYOUT_COOLINGCPUDIALOG = 4;

  private static final int LAYOUT_H5CONTACTACTIVITY = 5;

  private static final int LAYOUT_HOME2FRAGMENT = 6;

  private static final int LAYOUT_HOMEFRAGMENT = 7;

  private static final int LAYOUT_HOTLAUNCHACTIVITY = 8;

  /**
   * The values are dense, 1 through 24, and each one has exactly one case in the getDataBinder
   * switch.
   */
  private static final int LAYOUT_MAINACTIVITY = 9;

  private static final int LAYOUT_NEWSACTIVITY = 10;

  private static final int LAYOUT_NEWSLOCKSCREENACTIVITY = 11;

  private static final int LAYOUT_RINGSUBSCRIBEACTIVITY = 12;

  private static final int LAYOUT_RINGTONELISTFRAGMENT = 13;

  private static final int LAYOUT_SPLASHACTIVITY = 14;

  private static final int LAYOUT_TESTACTIVITY = 15;

  private static final int LAYOUT_TIKTOKVIDEOWALLPAPERCALLLAYOUT = 16;

  private static final int LAYOUT_TIKTOKVIEW = 17;

  private static final int LAYOUT_TIKTOKVIEWLOCALRIGHTLAYOUT = 18;

  private static final int LAYOUT_TIKTOKVIEWOTHERRIGHTLAYOUT = 19;

  private static final int LAYOUT_TIKTOKVIEWPERSONALPRIVATERIGHTLAYOUT = 20;

  private static final int LAYOUT_TIKTOKVIEWPROMOTERIGHTLAYOUT = 21;

  private static final int LAYOUT_VIACTIVITY = 22;

  private static final int LAYOUT_VIDEOFRAGMENT = 23;

  /**
   * The highest index equals the layout count. A new layout would take 25 and need entries in both
   * lookup tables plus a new case.
   */
  private static final int LAYOUT_WALLPAPERLOCKACTIVITY = 24;

  /**
   * The initial capacity of 24 matches the number of entries put in the static block below. The
   * array is public and mutable, so any code can change it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Keys are R.layout resource IDs and values are the local constants, e.g.
    // R.layout.call_over_activity maps to 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.call_over_activity, LAYOUT_CALLOVERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.call_over_activity2, LAYOUT_CALLOVERACTIVITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.clean_ram_dialog, LAYOUT_CLEANRAMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.cooling_cpu_dialog, LAYOUT_COOLINGCPUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.h5_contact_activity, LAYOUT_H5CONTACTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.home_2_fragment, LAYOUT_HOME2FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.hot_launch_activity, LAYOUT_HOTLAUNCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.news_activity, LAYOUT_NEWSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.news_lock_screen_activity, LAYOUT_NEWSLOCKSCREENACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.ring_subscribe_activity, LAYOUT_RINGSUBSCRIBEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.ringtone_list_fragment, LAYOUT_RINGTONELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.test_activity, LAYOUT_TESTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_video_wallpaper_call_layout, LAYOUT_TIKTOKVIDEOWALLPAPERCALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_view, LAYOUT_TIKTOKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_view_local_right_layout, LAYOUT_TIKTOKVIEWLOCALRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_view_other_right_layout, LAYOUT_TIKTOKVIEWOTHERRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_view_personal_private_right_layout, LAYOUT_TIKTOKVIEWPERSONALPRIVATERIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.tiktok_view_promote_right_layout, LAYOUT_TIKTOKVIEWPROMOTERIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.vi_activity, LAYOUT_VIACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.video_fragment, LAYOUT_VIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvenor.callshow.R.layout.wallpaper_lock_activity, LAYOUT_WALLPAPERLOCKACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource ID that is not in the table gives 0. That skips the whole switch and returns
    // null, meaning this mapper has no binding for the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag is what picks out a valid layout here, so the check comes before any
      // binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag is treated as an error rather than as "no binding", because
        // the layout ID says a binding should exist.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows one pattern: an exact match of the tag string builds the binding, and
        // any other tag throws IllegalArgumentException naming the layout and the tag it received.
        case  LAYOUT_CALLOVERACTIVITY: {
          if ("layout/call_over_activity_0".equals(tag)) {
            return new CallOverActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_over_activity is invalid. Received: " + tag);
        }
        // call_over_activity2 is its own layout with its own index, 2, and tag, so its views never
        // match case 1.
        case  LAYOUT_CALLOVERACTIVITY2: {
          if ("layout/call_over_activity2_0".equals(tag)) {
            return new CallOverActivity2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_over_activity2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CLEANRAMDIALOG: {
          if ("layout/clean_ram_dialog_0".equals(tag)) {
            return new CleanRamDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clean_ram_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COOLINGCPUDIALOG: {
          if ("layout/cooling_cpu_dialog_0".equals(tag)) {
            return new CoolingCpuDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cooling_cpu_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_H5CONTACTACTIVITY: {
          if ("layout/h5_contact_activity_0".equals(tag)) {
            return new H5ContactActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for h5_contact_activity is invalid. Received: " + tag);
        }
        // Tags use the resource name exactly as written, underscores included, e.g.
        // "layout/home_2_fragment_0", even though the class is Home2FragmentBindingImpl.
        case  LAYOUT_HOME2FRAGMENT: {
          if ("layout/home_2_fragment_0".equals(tag)) {
            return new Home2FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_2_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTLAUNCHACTIVITY: {
          if ("layout/hot_launch_activity_0".equals(tag)) {
            return new HotLaunchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_launch_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSACTIVITY: {
          if ("layout/news_activity_0".equals(tag)) {
            return new NewsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSLOCKSCREENACTIVITY: {
          if ("layout/news_lock_screen_activity_0".equals(tag)) {
            return new NewsLockScreenActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_lock_screen_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RINGSUBSCRIBEACTIVITY: {
          if ("layout/ring_subscribe_activity_0".equals(tag)) {
            return new RingSubscribeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ring_subscribe_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RINGTONELISTFRAGMENT: {
          if ("layout/ringtone_list_fragment_0".equals(tag)) {
            return new RingtoneListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ringtone_list_fragment is invalid. Received: " + tag);
        }
        // Traced: R.layout.splash_activity maps to 14, this case expects
        // "layout/splash_activity_0" and returns a SplashActivityBindingImpl; a view tagged
        // "layout/main_activity_0" passed with the splash ID throws instead.
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTACTIVITY: {
          if ("layout/test_activity_0".equals(tag)) {
            return new TestActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIKTOKVIDEOWALLPAPERCALLLAYOUT: {
          if ("layout/tiktok_video_wallpaper_call_layout_0".equals(tag)) {
            return new TiktokVideoWallpaperCallLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_video_wallpaper_call_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIKTOKVIEW: {
          if ("layout/tiktok_view_0".equals(tag)) {
            return new TiktokViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TIKTOKVIEWLOCALRIGHTLAYOUT: {
          if ("layout/tiktok_view_local_right_layout_0".equals(tag)) {
            return new TiktokViewLocalRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_view_local_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIKTOKVIEWOTHERRIGHTLAYOUT: {
          if ("layout/tiktok_view_other_right_layout_0".equals(tag)) {
            return new TiktokViewOtherRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_view_other_right_layout is invalid. Received: " + tag);
        }
        // Here the longest tag string has to match character for character; one different
        // character gives the exception, not a binding.
        case  LAYOUT_TIKTOKVIEWPERSONALPRIVATERIGHTLAYOUT: {
          if ("layout/tiktok_view_personal_private_right_layout_0".equals(tag)) {
            return new TiktokViewPersonalPrivateRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_view_personal_private_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIKTOKVIEWPROMOTERIGHTLAYOUT: {
          if ("layout/tiktok_view_promote_right_layout_0".equals(tag)) {
            return new TiktokViewPromoteRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_view_promote_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIACTIVITY: {
          if ("layout/vi_activity_0".equals(tag)) {
            return new ViActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vi_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFRAGMENT: {
          if ("layout/video_fragment_0".equals(tag)) {
            return new VideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERLOCKACTIVITY: {
          if ("layout/wallpaper_lock_activity_0".equals(tag)) {
            return new WallpaperLockActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_lock_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs not in INTERNAL_LAYOUT_ID_LOOKUP, since each index 1 to 24 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * This multi-view form builds no binding for any layout here: every path returns null, and it
   * throws only when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so it cannot raise an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view form, an unknown resource ID gives 0 and leads straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which is turned into 0 rather than unboxed. For example
    // "layout/video_fragment_0" yields R.layout.video_fragment, while "layout/video_fragment_1"
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for IDs it lacks, so only 0 and 1 give names here and any other
    // ID gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. Layouts and variables that belong to those
    // libraries are resolved by their own mappers, not by the tables in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable names by ID: 0 is "_all" and 1 is "clickEventHelper", so
   * convertBrIdToString(1) returns "clickEventHelper".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickEventHelper");
    }
  }

  /**
   * The reverse of the switch's tag checks. Each key must equal the string its case compares
   * against; otherwise getLayoutId returns 0 for a tag that getDataBinder would accept.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key is "layout/" plus the resource name plus "_0", and each value is that layout's
      // resource ID; the capacity of 24 matches these entries.
      sKeys.put("layout/call_over_activity_0", com.talvenor.callshow.R.layout.call_over_activity);
      sKeys.put("layout/call_over_activity2_0", com.talvenor.callshow.R.layout.call_over_activity2);
      sKeys.put("layout/clean_ram_dialog_0", com.talvenor.callshow.R.layout.clean_ram_dialog);
      sKeys.put("layout/cooling_cpu_dialog_0", com.talvenor.callshow.R.layout.cooling_cpu_dialog);
      sKeys.put("layout/h5_contact_activity_0", com.talvenor.callshow.R.layout.h5_contact_activity);
      sKeys.put("layout/home_2_fragment_0", com.talvenor.callshow.R.layout.home_2_fragment);
      sKeys.put("layout/home_fragment_0", com.talvenor.callshow.R.layout.home_fragment);
      sKeys.put("layout/hot_launch_activity_0", com.talvenor.callshow.R.layout.hot_launch_activity);
      sKeys.put("layout/main_activity_0", com.talvenor.callshow.R.layout.main_activity);
      sKeys.put("layout/news_activity_0", com.talvenor.callshow.R.layout.news_activity);
      sKeys.put("layout/news_lock_screen_activity_0", com.talvenor.callshow.R.layout.news_lock_screen_activity);
      sKeys.put("layout/ring_subscribe_activity_0", com.talvenor.callshow.R.layout.ring_subscribe_activity);
      sKeys.put("layout/ringtone_list_fragment_0", com.talvenor.callshow.R.layout.ringtone_list_fragment);
      sKeys.put("layout/splash_activity_0", com.talvenor.callshow.R.layout.splash_activity);
      sKeys.put("layout/test_activity_0", com.talvenor.callshow.R.layout.test_activity);
      sKeys.put("layout/tiktok_video_wallpaper_call_layout_0", com.talvenor.callshow.R.layout.tiktok_video_wallpaper_call_layout);
      sKeys.put("layout/tiktok_view_0", com.talvenor.callshow.R.layout.tiktok_view);
      sKeys.put("layout/tiktok_view_local_right_layout_0", com.talvenor.callshow.R.layout.tiktok_view_local_right_layout);
      sKeys.put("layout/tiktok_view_other_right_layout_0", com.talvenor.callshow.R.layout.tiktok_view_other_right_layout);
      sKeys.put("layout/tiktok_view_personal_private_right_layout_0", com.talvenor.callshow.R.layout.tiktok_view_personal_private_right_layout);
      sKeys.put("layout/tiktok_view_promote_right_layout_0", com.talvenor.callshow.R.layout.tiktok_view_promote_right_layout);
      sKeys.put("layout/vi_activity_0", com.talvenor.callshow.R.layout.vi_activity);
      sKeys.put("layout/video_fragment_0", com.talvenor.callshow.R.layout.video_fragment);
      // The last entry pairs with case 24, LAYOUT_WALLPAPERLOCKACTIVITY, so both tables cover the
      // same 24 layouts.
      sKeys.put("layout/wallpaper_lock_activity_0", com.talvenor.callshow.R.layout.wallpaper_lock_activity);
    }
  }
}
