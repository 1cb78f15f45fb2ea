/*
 * Walks the two enterprise forms: applying for enterprise procurement certification with a
 * business licence, and sending a business cooperation request. Each test first submits an
 * incomplete form to see the blocking toast. It then completes the form and checks the exact
 * parameter map sent, the success toast, and that the screen finishes.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.util.Map;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseProcurementNotCertifiedActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/enterprise"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void appliesAsBusinessUserWithLicence() throws Exception {
        Activity intro = Screens.open(StartIntentManager::startEnterpriseProcurementNotCertifiedActivity);
        assertTrue(Screens.texts(intro.getWindow().getDecorView()).toString().contains("认证后享企业价"));
        intro.findViewById(R.id.btn_certified).performClick();
        Activity apply = Screens.next(intro);
        Screens.type(apply, R.id.edit_name, "山野农业");
        Screens.type(apply, R.id.edit_phone, "057188880000");
        Screens.type(apply, R.id.edit_code, "91330100X");
        Screens.click(apply, "提交");
        // Name, phone and credit code are filled, yet submit is refused until a licence image is
        // uploaded.
        assertEquals("请上传营业执照", Screens.toast());

        ViewGroup upload = apply.findViewById(R.id.upload_view);
        // Tapping the first child of the upload view starts image picking, and after pickImage the
        // apply request carries image m7.
        upload.getChildAt(0).performClick();
        Screens.pickImage(apply);
        Screens.click(apply, "提交");
        // The credit code goes out as tyshxydm and the company name as title, beside uid and
        // password.
        assertEquals(Map.of("uid", "7", "password", "pw", "title", "山野农业", "contact_number", "057188880000", "tyshxydm", "91330100X", "image", "m7"),
                backend.last("Appapi/V1/EnterpriseProcurement/apply"));
        assertEquals("申请已提交", Screens.toast());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void sendsABusinessCooperation() {
        Activity cooperation = Screens.open(StartIntentManager::startBusinessCooperationActivity);
        Screens.type(cooperation, R.id.edit_company_name, "山野农业");
        Screens.click(cooperation, "提交");
        // A company name alone is not enough, because the product description is required.
        assertEquals("请输入产品描述", Screens.toast());

        Screens.type(cooperation, R.id.edit_content, "有机大米供货");
        Screens.click(cooperation, "提交");
        // With no image chosen, image is sent as an empty string rather than left out.
        assertEquals(Map.of("uid", "7", "password", "pw", "title", "山野农业", "remark", "有机大米供货", "image", ""),
                backend.last("Appapi/V1/UserCenter/business_apply"));
        assertEquals("提交成功", Screens.toast());
        assertTrue(cooperation.isFinishing());
    }
}
