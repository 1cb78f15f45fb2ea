/*
 * Follows the member screen to its invite QR code page against the member data. It checks the
 * membership rule text. It then checks that opening the QR page requests my_qrcode with type 1 and
 * shows the user's name, and that saving with storage permissions granted ends in a file upload.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperMemberActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/member"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void invitesWithTheQrCodeAndSharesIt() {
        Activity member = Screens.open(StartIntentManager::startSuperMemberActivity);
        String texts = Screens.texts(member.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("普通用户邀请5人，即可自动成为会员, 会员专享折扣"));

        member.findViewById(R.id.tv_invite_now).performClick();
        Activity qrCode = Screens.next(member);
        // backend.last gives the params of the most recent call to that path.
        assertEquals("1", backend.last("Appapi/V1/UserAction/my_qrcode").get("type"));
        assertTrue(Screens.texts(qrCode.getWindow().getDecorView()).contains("老王"));

        // The permissions are granted up front, so the test does not depend on a runtime
        // permission prompt.
        shadowOf(qrCode.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.click(qrCode, R.id.tv_save);
        // The last recorded request must be a multipart upload with a single part named file.
        assertEquals(List.of("file"), backend.calls().get(backend.calls().size() - 1).parts);
    }
}
