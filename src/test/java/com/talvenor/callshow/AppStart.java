/*
 * Starts the stub server and drives one Phone through its launch and then each listed tap. After
 * every step it calls show, which draws the screen and prints the front activity's class and
 * texts.
 */
package com.talvenor.callshow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not a test; surefire runs it only when asked): launches the app as the phone would,
 * with the stub server running, then taps what -Dtaps names (id names or texts, separated by ';').
 * After each step it prints the front screen's texts and writes target/start/NN.png.
 * <pre>mvn -B test -Dtest=AppStart -Dtaps="agree_button;menu_button_hot"</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.StubServer.start());
        Phone phone = new Phone();
        phone.launch();
        show(phone, 0, "launch");
        String taps = System.getProperty("taps", "");
        int step = 1;
        // Empty or blank entries, such as the single one the default empty taps gives, are skipped
        // without using a step number; a tap that finds nothing is still shown, marked not found.
        for (String tap : taps.split(";")) {
            if (!tap.trim().isEmpty()) {
                show(phone, step++, "tap " + tap + (phone.tap(tap.trim()) ? "" : " (not found)"));
            }
        }
    }

    private static void show(Phone phone, int step, String what) throws Exception {
        // %02d pads the step, so step 3 writes 03.png; Phone.draw creates the folder.
        File png = phone.draw(new File(String.format("target/start/%02d.png", step)));
        System.out.println("== " + what + ": " + phone.front.getClass().getSimpleName() + " -> " + png);
        for (String text : phone.texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
