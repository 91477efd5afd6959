/*
 * Checks the splash screen's choices. These cover the consent dialog on first launch and what
 * agreeing or disagreeing does, and skipping the dialog once consent is stored. They also cover
 * routing by launcher shortcut or push extras, holding the route while the screen is paused,
 * showing only the ad when brought to front, and picking the answer-button id once by brand. Most
 * tests build SplashActivity directly and read Robolectric's started-activity queue, while the
 * first two drive a Phone that tracks the front screen. AppInitializer's static initialized flag
 * is cleared before each test, so each test can observe its one-time setup.
 */
package com.talvenor.callshow.ui1.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.talvenor.callshow.ui1.feed.VideoFeedActivity;
import com.talvenor.callshow.ui1.home.HomeFragment3;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;
import com.talvenor.callshow.ui1.hot.HotFragment;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.mine.MineFragment;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.other.OtherFragment;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.settings.SettingsActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppContextHolder;
import lib.core.base.SdkManager;
import lib.app.core.AppInitializer;
import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    @Before
    public void freshConfig() {
        // Static state can outlive a test in Robolectric's shared sandbox. Clearing the flag lets
        // the agreed-launch test check that launching sets it again.
        ReflectionHelpers.setStaticField(AppInitializer.class, "initialized", false);
    }

    @Test
    public void firstLaunchAgreeOpensMainWithFourTabsAndHomeVideos() {
        Phone phone = new Phone();
        // No consent is stored here, so the splash shows the privacy dialog with its Agree button.
        phone.launch();
        assertTrue(phone.front instanceof SplashActivity);
        assertTrue(phone.texts().contains("Agree"));
        // The tap is asserted so that a missing button fails here rather than at a later cast.
        assertTrue(phone.tap("agree_button"));
        assertTrue(ConfigManager.getInstance().getBoolean("key_is_agreed"));
        assertTrue(phone.front.getClass().getName(), phone.front instanceof MainActivity);

        MainActivity main = (MainActivity) phone.front;
        Menu menu = main.mainBinding.bottomNavigationView.getMenu();
        // The two arrays line up by index: menu item i must have id tabs[i], and pager page i must
        // be a fragments[i].
        int[] tabs = {R.id.menu_button_home, R.id.menu_button_others, R.id.menu_button_hot, R.id.menu_button_mine};
        Class<?>[] fragments = {HomeFragment3.class, OtherFragment.class, HotFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], menu.getItem(i).getItemId());
            // instantiateItem returns the adapter's fragment for that position, so the mapping is
            // checked without switching tabs.
            assertTrue(fragments[i].isInstance(main.mainBinding.viewPager.getAdapter().instantiateItem(main.mainBinding.viewPager, i)));
        }
        assertEquals(0, main.mainBinding.viewPager.getCurrentItem());

        // Index 0 of fragmentsByIndex is the home tab, matching position 0 in the arrays above.
        HomeFragment3 home = (HomeFragment3) main.fragmentsByIndex.get(0);
        VideoFragment shown = null;
        // Several category pages may be attached but only the visible one is resumed. If more than
        // one were resumed, the last one would win.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoFragment && f.isResumed()) {
                shown = (VideoFragment) f;
            }
        }
        // The default home category must be popular. If no child page was resumed, shown is still
        // null and this line throws.
        assertEquals("popular", shown.category);
        // Settles for up to 25 rounds and stops as soon as the list has been filled.
        for (int i = 0; i < 25 && shown.getVideoList().isEmpty(); i++) {
            phone.settle(1); // the list comes from the server in real time, slower on a busy machine
        }
        List<VideoShow> videos = shown.getVideoList();
        // The expected first ids come from the local server's popular data, in the order the
        // server returns them.
        assertEquals(1016, videos.get(0).getVideoId());
        assertEquals(1008, videos.get(1).getVideoId());
        assertTrue(phone.texts().contains("155"));
    }

    @Test
    public void agreedLaunchSkipsConsentAndStartsTheServicesTheTabsNeed() {
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        SdkManager.start(); // as App.onCreate does on every start after the consent
        Phone phone = new Phone();
        phone.launch();
        assertTrue(phone.front instanceof MainActivity);
        // The launch itself must run AppInitializer, because freshConfig cleared its flag before
        // this test.
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(AppInitializer.class, "initialized"));
        assertTrue(phone.tap("menu_button_hot"));
        // Index 2 is the hot tab. Its adapter holding items shows its data loaded once the tab was
        // opened.
        HotFragment hot = (HotFragment) ((MainActivity) phone.front).fragmentsByIndex.get(2);
        assertTrue(hot.adapter.getItemCount() > 0);
    }

    @Test
    public void policyLinksOpenTheWebPageAndDisagreeClosesWithoutRouting() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One idle lets the dialog fragment's transaction commit, so the dialog can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialogFragment dialog = (PrivacyPolicyDialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyDialogFragment.TAG);
        Spanned text = (Spanned) dialog.binding.contentText.getText();
        // Clicking the first clickable span in the policy text is the same as tapping the policy
        // link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(dialog.binding.contentText);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppContextHolder.getPrivacyPolicyUrl(), web.getStringExtra("extra_web_url"));
        dialog.binding.disagreeButton.performClick();
        // Ten seconds is longer than the splash's timed wait, so any route would have been started
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        // Disagreeing must not store consent.
        assertFalse(ConfigManager.getInstance().getBoolean("key_is_agreed"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreedLaunchRoutesByShortcutOrPushTarget() throws Exception {
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        // The shortcut intents are read from the manifest's shortcuts XML, so the test uses the
        // same data the launcher would send.
        List<Uri> shortcuts = launcherShortcuts();
        assertEquals(2, shortcuts.size());
        assertEquals(OnlineVideoActivity.class.getName(),
                route(new Intent(Intent.ACTION_VIEW, shortcuts.get(0))).getComponent().getClassName());
        assertEquals(VideoFeedActivity.class.getName(),
                route(new Intent(Intent.ACTION_VIEW, shortcuts.get(1))).getComponent().getClassName());

        // A push names its target screen in the activity extra and carries url and title for the
        // preview.
        Intent preview = route(new Intent().putExtra("activity", PreviewVideoActivity.class.getName())
                .putExtra("url", "http://127.0.0.1:18089/media/video.mp4").putExtra("title", "Pushed"));
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The push's url must come through as the preview's thumbnail URL, with the source set to
        // push.
        PreviewVideoData data = (PreviewVideoData) preview.getSerializableExtra("extra_preview_video_bean");
        assertEquals("push", data.getSource());
        assertEquals("http://127.0.0.1:18089/media/video.mp4", data.getThumbUrl());
        assertEquals("Pushed", data.getTitle());

        // Extras other than the target name are passed on to the named screen.
        Intent named = route(new Intent().putExtra("activity", OnlineVideoActivity.class.getName()).putExtra("k", "v"));
        assertEquals(OnlineVideoActivity.class.getName(), named.getComponent().getClassName());
        assertEquals("v", named.getStringExtra("k"));
        // A named screen that is not a routable target falls back to the main screen.
        Intent unrouted = route(new Intent().putExtra("activity", SettingsActivity.class.getName()));
        assertEquals(MainActivity.class.getName(), unrouted.getComponent().getClassName());

        // From here on, starting an activity that is not in the manifest throws. A class name that
        // does not exist must therefore still end at main rather than fail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(MainActivity.class.getName(),
                route(new Intent().putExtra("activity", "com.talvenor.callshow.Gone")).getComponent().getClassName());
        // With no extras and no data, the route is the main screen.
        assertEquals(MainActivity.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    /** The data of the shortcuts that the launcher offers for SplashActivity (its android.app.shortcuts). */
    private static List<Uri> launcherShortcuts() throws Exception {
        // The shortcuts resource id is read from the splash activity's manifest meta-data.
        Application app = RuntimeEnvironment.getApplication();
        int xml = app.getPackageManager().getActivityInfo(new ComponentName(app, SplashActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.shortcuts");
        XmlResourceParser parser = app.getResources().getXml(xml);
        List<Uri> data = new ArrayList<>();
        // Walks every element, and each intent tag's android:data becomes one entry in document
        // order. So indexes 0 and 1 follow the order of the shortcuts in the XML.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "intent".equals(parser.getName())) {
                data.add(Uri.parse(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "data")));
            }
        }
        return data;
    }

    /**
     * Starts the splash with the given intent, retargeted to SplashActivity. Nothing may start in
     * the first four seconds, and the splash must be finishing after eight. Returns the route
     * intent it then started, or null if it started none.
     */
    private static Intent route(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first four seconds must start nothing, which shows the route waits for the splash's
        // timed wait.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void adEndingWhileTheUserIsAwayRoutesOnlyOnReturn() {
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        // Consent is stored, so this splash goes to its timed ad rather than to the dialog.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing after two seconds means the user is away when the ad time runs out during the
        // next eight.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // While the splash is paused, the route must be held back and not started in the
        // background.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Resuming alone releases the held route, with no further idling needed.
        controller.resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broughtToFrontShowsTheAdThenFinishesWithoutRouting() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a splash reopened over a running task. No consent
        // is stored in this test, yet no dialog is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The layout holding one child shows the ad view was added.
        assertEquals(1, splash.binding.linearLayout.getChildCount());
        assertNull(splash.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyDialogFragment.TAG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(splash.isFinishing());
        // The splash finishes without routing, so the screens already open stay in place.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void answerButtonIdIsChosenByBrandOnceOnly() {
        // The first launch under this brand stores id 2.
        ShadowBuild.setBrand("vivo");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", -1));
        // A later launch under another brand keeps the stored 2, because the id is chosen only
        // while the key is unset.
        ShadowBuild.setBrand("Xiaomi");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", -1));
        // Writing -1 makes the key count as unset again, so the next launch chooses again and gets
        // 1 under the second brand.
        ConfigManager.getInstance().putInt("key_answer_callshow_button_in_use_id", -1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", -1));
    }
}
