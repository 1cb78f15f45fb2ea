/*
 * Checks the QR scanner reached from the home tab of MainActivity. scan() turns text into a QR
 * code PNG, points the qrcode.frame system property at it, starts MainActivity, taps the scan
 * icon, and returns the intent the scanner started before finishing. JSON card codes go to
 * scan_card and lead to the activation or binding screen with the card number and password the
 * backend returns. Other text closes the scanner without a request. tearDown destroys main, which
 * only scan() assigns, so every test calls scan().
 */
package com.talveno.mall.module.home.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.mine.activity.ActivationGiftCardActivity;
import com.talveno.mall.module.mine.activity.BindHouseMatchCardActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
    /**
     * The folder that holds the generated PNG is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInBackend backend;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scan"));
        backend.startForApp();
        Screens.login("5");
        // Grants the camera permission before any activity starts, so permission checks pass when
        // the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the frame path so a later test in the same JVM does not read this test's image.
        System.clearProperty("qrcode.frame");
        main.destroy();
        backend.close();
    }

    @Test
    public void giftCardCodeOpensActivation() throws Exception {
        Intent next = scan("{\"encrypt\":\"x1\",\"type\":0}");

        // The scan request is the last call. The code's encrypt value becomes scan_text, its type
        // is sent as the string "0", and uid and password come from the session. Map.of equality
        // ignores key order.
        assertEquals(Map.of("scan_text", "x1", "type", "0", "uid", "5", "password", "pw"), backend.calls().get(backend.calls().size() - 1).params);
        assertEquals(ActivationGiftCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GC100", next.getStringExtra("cardNumber"));
        assertEquals("8888", next.getStringExtra("cardPassword"));
        // getIntExtra's default of 0 differs from the expected 1, so a missing extra fails the
        // assertion.
        assertEquals(1, next.getIntExtra("type", 0));
        // The card code is sent exactly once.
        assertEquals(1, scanCalls());
    }

    @Test
    public void aCodeThatIsNoCardClosesTheScanner() throws Exception {
        // A URL is not card JSON. The scanner finishes without starting anything, and
        // getNextStartedActivity returns null.
        assertNull(scan("https://example.com/x"));
        assertEquals(0, scanCalls());
    }

    /**
     * Matches the path exactly, so only scan_card requests are counted.
     */
    private long scanCalls() {
        return backend.calls().stream().filter(c -> c.path.equals("Appapi/V1/User/scan_card")).count();
    }

    @Test
    public void houseMatchCardCodeOpensBinding() throws Exception {
        Intent next = scan("{\"encrypt\":\"x2\",\"type\":1}");

        assertEquals(BindHouseMatchCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HM200", next.getStringExtra("cardNumber"));
        assertEquals("6666", next.getStringExtra("cardPassword"));
    }

    /** Shows the camera a QR code of text, opens the scanner from the home tab, and returns what it started. */
    private Intent scan(String text) throws Exception {
        // Encodes the text as a QR code into a 300×300 matrix of dark and light modules.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Dark modules become black (0) and light ones white (0xFFFFFF), one pixel per
                // matrix cell.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File frame = folder.newFile("code.png");
        ImageIO.write(image, "png", frame);
        // Set before MainActivity is built, so the path is already in place when the scanner
        // opens.
        System.setProperty("qrcode.frame", frame.getPath());

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Settling after start-up and again after the scanner opens lets pending work finish
        // before the next step is checked.
        Screens.settle();
        main.get().findViewById(R.id.iv_scan).performClick();
        Activity scanner = Screens.next(main.get());
        Screens.settle();
        // A scanner that is still open would mean the code was never handled.
        assertTrue(scanner.isFinishing());
        // The started intent is read from the scanner itself, not from MainActivity.
        return shadowOf(scanner).getNextStartedActivity();
    }
}
