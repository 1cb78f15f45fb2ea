// Stand-in for the app's mall backend, a server that can't be had here: okhttp3's MockWebServer
// on 127.0.0.1 answering each request from files in a data folder, and recording every request.
package com.talveno.mall.backend;

import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.client.RetrofitClient;
import com.talveno.mall.common.http.configuration.HttpConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A request for path P (no leading "/", no query) is answered with the file data/P.json; where a
 * request parameter (query, form or multipart field) name=value has a file data/P/name=value.json,
 * that file wins. Other files under data are served as they are. No file: HTTP 404 with
 * {"status":0,"msg":"no stand-in answer for P"}. A path that a test refuses gets that HTTP code.
 * The app loads image URLs as the backend sends them, so a JSON string "Uploads/..." is sent with
 * the server's URL in front.
 */
public class StandInBackend implements Closeable {

    /**
     * One request as the app sent it.
     */
    public static class Call {
        public final String method;
        public final String path;
        /** Query, form and multipart text fields, in order. */
        public final Map<String, String> params;
        /** Names of the uploaded file parts. */
        public final List<String> parts;

        Call(String method, String path, Map<String, String> params, List<String> parts) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.parts = parts;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    /** Held here: the logging system keeps loggers only weakly. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final File data;
    private final MockWebServer server = new MockWebServer();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final Map<String, Integer> refused = new ConcurrentHashMap<>();

    public StandInBackend(File data) {
        this.data = data;
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /**
     * Starts the server on 127.0.0.1 and returns its base URL, ending with "/".
     */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/").toString();
    }

    /**
     * Starts the server and points the app at it: HttpConfig.BASE_URL is its URL, and the app's
     * HTTP client is built anew on its next request.
     */
    public String startForApp() throws Exception {
        String url = start();
        HttpConfig.BASE_URL = url;
        Field client = RetrofitClient.class.getDeclaredField("retrofitClient");
        client.setAccessible(true);
        client.set(null, null);
        HttpApi.resetInstance();
        // Butterknife takes no click until a runnable it posts has run: one left by a test that
        // ended first must not swallow this test's clicks.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // EventBus keeps its subscribers in a static instance: screens of an earlier test must
        // not get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        return url;
    }

    /**
     * The requests received so far, oldest first.
     */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * The params of the latest request for path, or null if none came.
     */
    public Map<String, String> last(String path) {
        Map<String, String> params = null;
        for (Call call : calls()) {
            if (call.path.equals(path)) {
                params = call.params;
            }
        }
        return params;
    }

    /**
     * Answers later requests for path with the HTTP code alone, as the backend refuses an expired
     * login with 401.
     */
    public void refuse(String path, int code) {
        refused.put(path, code);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = String.join("/", url.pathSegments());
        Map<String, String> params = new LinkedHashMap<>();
        List<String> parts = new ArrayList<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8));
            for (String name : form.queryParameterNames()) {
                params.put(name, form.queryParameter(name));
            }
        } else if (type != null && type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, parts);
        }
        calls.add(new Call(request.getMethod(), path, params, parts));
        if (refused.containsKey(path)) {
            return new MockResponse().setResponseCode(refused.get(path));
        }

        for (Map.Entry<String, String> param : params.entrySet()) {
            File file = new File(data, path + "/" + param.getKey() + "=" + param.getValue() + ".json");
            if (file.isFile()) {
                return serveJson(file);
            }
        }
        File json = new File(data, path + ".json");
        if (json.isFile()) {
            return serveJson(json);
        }
        File plain = new File(data, path);
        if (!path.isEmpty() && plain.isFile()) {
            String contentType = URLConnection.guessContentTypeFromName(plain.getName());
            return serve(plain, contentType == null ? "application/octet-stream" : contentType);
        }
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json")
                .setBody("{\"status\":0,\"msg\":\"no stand-in answer for " + path + "\"}");
    }

    private MockResponse serveJson(File file) {
        try {
            String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(body.replace("\"Uploads/", "\"" + server.url("/Uploads/")));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private static MockResponse serve(File file, String contentType) {
        try {
            return new MockResponse().setHeader("Content-Type", contentType)
                    .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    /**
     * Text fields go to params, the names of file parts to parts.
     */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, List<String> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            if (attribute(headers, "filename") != null) {
                parts.add(name);
            } else {
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
