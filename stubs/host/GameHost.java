// Stand-in for the device's launcher: the start. Runs SelvaRixGame in Robolectric through Host,
// reads input commands from a file (or standard input with "-") and prints what the game did.
package host;

import android.view.KeyEvent;

import com.google.android.gms.internal.ads.u01;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class GameHost {
    public static void main(String[] args) {
        // A system property, since Robolectric loads the runner's classes again in its sandbox.
        System.setProperty("host.input", args.length > 0 ? args[0] : "-");
        // JUnit runs only Run.run. Any exception, such as a parse error from a bad command word,
        // fails the run. The failure's trace is printed and the exit code becomes 1.
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        result.getFailures().forEach(failure -> System.out.println("host failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
    public static final class Run {
        private Host host;
        private String shown = "";

        @Test
        public void run() throws IOException {
            host = Host.start();
            System.out.println("started: view " + host.game.glView.getWidth() + " x " + host.game.glView.getHeight());
            report();
            String inputPath = System.getProperty("host.input", "-");
            try (BufferedReader in = new BufferedReader(inputPath.equals("-")
                    ? new InputStreamReader(System.in) : new FileReader(inputPath))) {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + line);
                    if (!command(line.split("\\s+"))) {
                        break;
                    }
                    report();
                }
            }
            report();
        }

        private boolean command(String[] word) {
            switch (word[0]) {
                case "frames":
                    host.frames(Integer.parseInt(word[1]));
                    break;
                case "tap":
                    host.tap(f(word[1]), f(word[2]));
                    break;
                case "hold":
                    host.hold(f(word[1]), f(word[2]), Integer.parseInt(word[3]));
                    break;
                case "drag":
                    host.drag(f(word[1]), f(word[2]), f(word[3]), f(word[4]), word.length > 5 ? Integer.parseInt(word[5]) : 10);
                    break;
                case "pinch":
                    host.pinch(f(word[1]), f(word[2]), f(word[3]), f(word[4]), word.length > 5 ? Integer.parseInt(word[5]) : 10);
                    break;
                case "key":
                    host.key(word[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU);
                    break;
                case "pause":
                    host.pause();
                    break;
                case "resume":
                    host.resume();
                    break;
                case "screen":
                    System.out.println("screen: " + screen());
                    break;
                case "quit":
                    if (host.overlay != null) {
                        host.closeOverlay();
                    }
                    host.pause();
                    // The overlay is closed and the game paused before stop and destroy, which
                    // keeps the activity's lifecycle in order. Returning false ends reading, and
                    // run() still reports once more after the loop.
                    host.controller.stop().destroy();
                    return false;
                default:
                    System.out.println("unknown command: " + word[0]);
            }
            return true;
        }

        private static float f(String word) {
            return Float.parseFloat(word);
        }

        private String screen() {
            String name = host.screenName();
            return host.game.screen == host.game.raceScreen ? name + " (level " + u01.level + ")" : name;
        }

        private void report() {
            for (String event : host.events()) {
                System.out.println("  " + event);
            }
            String name = screen();
            if (!name.equals(shown)) {
                shown = name;
                System.out.println("  screen: " + name);
            }
        }
    }
}
