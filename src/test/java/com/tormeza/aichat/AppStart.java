package com.tormeza.aichat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Path;

import stub.backend.Backend;

/**
 * The start command (README): starts the replacement backend on this machine, launches the app from its launcher under
 * Robolectric, runs the optional script of user input (-Dscript="cmd; cmd" or a file of lines) and after each step
 * prints the foreground screen and saves a screenshot to target/start/. Commands: tap X, long X (X: an id name or a
 * visible text; only a shown, enabled view can be touched), type ID TEXT, scroll X (into sight), back, wait MS,
 * sms ID PHONE (types the code the backend sent to PHONE), and what a device's QQ / Google account would give the
 * next sign-in: qq OPENID NICKNAME, google EMAIL NAME; mic TEXT (what the speech recogniser hears next), hold X MS /
 * slide X MS (press X for MS, then lift there / slid away above it), allow (the user allows the permission the app
 * asked for last), ime ID (the keyboard's search key on that field).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Device.startBackend();
        try {
            Device device = new Device().launch().waitMs(1500);
            show(device, "launch");
            String script = System.getProperty("script", "");
            if (Files.isRegularFile(Path.of(script))) script = Files.readString(Path.of(script));
            for (String step : script.split("[;\n]")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                String[] w = step.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "tap": device.tap(step.substring(4).trim()); break;
                        case "long": device.longPress(step.substring(5).trim()); break;
                        case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
                        case "back": device.back(); break;
                        case "scroll": device.scroll(step.substring(7).trim()); break;
                        case "wait": device.waitMs(Long.parseLong(w[1])); break;
                        case "mic": com.alibaba.idst.nui.NativeNui.pendingText = step.substring(4).trim(); break;
                        case "hold": case "slide": device.hold(w[1], Long.parseLong(w[2]), w[0].equals("slide")); break;
                        case "allow": device.allow(); break;
                        case "ime": ((android.widget.TextView) device.find(w[1])).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); break;
                        case "sms": device.type(w[1], backend.lastSmsCode(w[2])); break;
                        case "qq": com.tencent.tauth.Tencent.pendingResponse = new org.json.JSONObject().put("openid", w[1])
                            .put("access_token", "t-" + w[1]).put("expires_in", "7776000").put("nickname", w.length > 2 ? w[2] : w[1])
                            .put("gender", "").put("figureurl_qq_2", ""); break;
                        case "google": com.google.android.gms.auth.api.signin.GoogleSignIn.pendingAccount =
                            new com.google.android.gms.auth.api.signin.GoogleSignInAccount(w.length > 2 ? w[2] : w[1], w[1], w[1]); break;
                        default: System.out.println("unknown command: " + w[0]);
                    }
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                }
                device.waitMs(1000);
                show(device, step);
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(Device device, String step) throws Exception {
        System.out.print(device.describe());
        System.out.println("screenshot: " + device.screenshot(step));
    }
}
