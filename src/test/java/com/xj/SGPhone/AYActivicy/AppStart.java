package com.xj.SGPhone.AYActivicy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command (README): runs the app in Robolectric against the stand-in server on loopback.
 * It launches the manifest's launcher, lets the splash pass, goes on past the first-run guide,
 * opens the login screen the app asks for and, with -Dsgphone.user and -Dsgphone.password, logs
 * in there and shows the tab the app selects. It writes target/start-screen.png of the screen
 * it reaches and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.xj.SGPhone.test.ShadowLocalActivityManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        // The server starts before the app, so the app's first requests find it. The finally block
        // stops it even when a step fails.
        server.startForApp();
        try {
            MainActivity main = AppHost.start();
            Dialog guide = ShadowDialog.getLatestDialog();
            // The guide may be missing or already closed, so both cases are checked before paging.
            if (guide != null && guide.isShowing()) {
                AppHost.passGuide(guide);
            }
            Activity screen = main;
            String user = System.getProperty("sgphone.user");
            // peek leaves the request queued so that AppHost.login can take it; get removes it.
            if (shadowOf(main).peekNextStartedActivityForResult() != null) {
                if (user == null) {
                    // Without a user, the login screen itself is shown and captured.
                    screen = AppHost.open(shadowOf(main).getNextStartedActivityForResult().intent);
                } else {
                    AppHost.login(main, user, System.getProperty("sgphone.password"));
                }
            }
            // Only MainActivity shows a tab; the 3000 ms let its requests answer before the
            // screenshot.
            if (screen == main) {
                AppHost.openTab(main);
                AppHost.waitFor(3000);
            }
            View root = screen.getWindow().getDecorView();
            // createBitmap throws when the view was never laid out, since its width or height is
            // 0.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File file = new File("target/start-screen.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is ignored for PNG, which is lossless.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen.getClass().getSimpleName() + ", screenshot " + file.getAbsolutePath());
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and every line gets the same two-space indent whatever its
        // depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
