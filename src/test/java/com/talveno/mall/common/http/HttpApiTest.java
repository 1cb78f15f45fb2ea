/*
 * Sends requests through the app's HttpApi service to a local MockWebServer and checks the request
 * path and body, the lenient parsing of answers into BaseBean, and how an HTTP error is delivered.
 * setUp points HttpConfig.BASE_URL at the server and clears the cached Retrofit client and HttpApi
 * instance, so the next call builds them against that address. run subscribes through the app's
 * RxSchedulers transformer and a BaseSubscriber, then drives the Robolectric main looper until the
 * subscriber reports an end or ten seconds pass.
 */
package com.talveno.mall.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.client.RetrofitClient;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP layer as the app calls it: HttpApi's service, RxSchedulers and a BaseSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port on the loopback address; server.url then
        // yields the real one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpConfig.BASE_URL = server.url("/").toString();
        // each test has a new Application: build the client again on its cache directory
        Field client = RetrofitClient.class.getDeclaredField("retrofitClient");
        client.setAccessible(true);
        // A null target sets the static field; BASE_URL is assigned above first, so whatever
        // builds the client on next use reads this server's address.
        client.set(null, null);
        HttpApi.resetInstance();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loginAnswerIsParsedIntoStatusMsgAndData() throws Exception {
        server.enqueue(json("{\"status\":1,\"msg\":\"登录成功\",\"data\":{\"id\":5,\"password\":\"pw\"}}"));

        Outcome<BaseBean<LoginInfo>> outcome = run(HttpApi.Instance().getApiService().passwordLogin("13800000000", "secret"));

        // Takes the first recorded request, blocking until the server has received it.
        RecordedRequest request = server.takeRequest();
        assertEquals("/Appapi/User/Login/login", request.getPath());
        // Form-encoded body, with the fields in the order the service method declares them.
        assertEquals("mobile=13800000000&password=secret", request.getBody().readUtf8());
        BaseBean<LoginInfo> bean = outcome.items.get(0);
        assertEquals(1, bean.getStatus());
        assertEquals("登录成功", bean.getMsg());
        // The number 5 in the answer reads back as the string "5".
        assertEquals("5", bean.getData().getId());
        assertTrue(bean.getData().isValid());
    }

    @Test
    public void nullsEmptyStringsAndWrongKindsAreReadLeniently() {
        // The two answers are consumed in order: the first by the login call, the second by the
        // cart-number call.
        server.enqueue(json("{\"status\":\"1\",\"msg\":null,\"data\":[]}"));
        server.enqueue(json("{\"status\":\"\",\"msg\":\"x\",\"data\":null}"));

        BaseBean<LoginInfo> login = run(HttpApi.Instance().getApiService().passwordLogin("1", "2")).items.get(0);
        BaseBean<String> cart = run(HttpApi.Instance().getApiService().getCartNumber("1", "2")).items.get(0);

        // The string "1" reads as the int 1, a null msg as "", and an array where an object
        // belongs as null data.
        assertEquals(1, login.getStatus());
        assertEquals("", login.getMsg());
        assertNull(login.getData());
        // An empty status string reads as 0, and null data for a String type reads as "".
        assertEquals(0, cart.getStatus());
        assertEquals("", cart.getData());
    }

    @Test
    public void httpErrorReachesOnErrorWithoutItems() {
        // A 500 with a non-JSON body, so the error is raised before any parsing.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));

        Outcome<BaseBean<String>> outcome = run(HttpApi.Instance().getApiService().getCartNumber("1", "2"));

        assertTrue(outcome.items.isEmpty());
        assertTrue(outcome.error instanceof retrofit2.HttpException);
        assertEquals(500, ((retrofit2.HttpException) outcome.error).code());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Records what the subscriber saw; written by its callbacks and polled by the loop in run.
     */
    static class Outcome<T> {
        final List<T> items = new ArrayList<>();
        Throwable error;
        boolean done;
    }

    private static <T> Outcome<T> run(Flowable<T> flowable) {
        final Outcome<T> outcome = new Outcome<>();
        // The same transformer the app uses, so callbacks may be posted to the main looper, which
        // only runs when the loop below idles it.
        flowable.compose(RxSchedulers.<T>transformer()).subscribe(new BaseSubscriber<T>() {
            @Override
            public void doOnNext(T t) {
                outcome.items.add(t);
            }

            @Override
            public void onError(Throwable t) {
                // The superclass runs first so BaseSubscriber's own handling still happens before
                // the outcome is marked done.
                super.onError(t);
                outcome.error = t;
                outcome.done = true;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                outcome.done = true;
            }
        });
        // A 10 000 ms deadline; the loop ends sooner as soon as done is set.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            // idle runs the tasks posted to the main looper; yield gives the thread doing the
            // request a chance to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // On timeout this fails the test rather than returning an incomplete outcome.
        assertTrue("request finished", outcome.done);
        return outcome;
    }
}
