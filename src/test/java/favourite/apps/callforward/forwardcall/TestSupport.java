package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_ExitActivity;

/** Starts screens the way the app does, and serves stubs/applist the way stubs/applist/serve does. */
public final class TestSupport {

    public static final Path APP_LIST = Paths.get("stubs/applist");
    /** What the app asked the app-list server, path and query. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    /** Clears what earlier tests left in the app's static fields. */
    public static void reset() {
        AppConfig.appList = new ArrayList<>();
        H_HomeActivity.selectedOption = null;
        requests.clear();
    }

    /** The app list as the server sends it. */
    public static String appListJson() throws IOException {
        return new String(Files.readAllBytes(APP_LIST.resolve("apps.json")), StandardCharsets.UTF_8);
    }

    /** The screen the manifest launches, after the providers it declares, as Android starts an app. */
    public static Activity launch() throws Exception {
        startProviders();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Robolectric creates no content provider by itself; lifecycle-process needs its own. */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** The screen the given one started last, created and resumed. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Takes the device off the network. */
    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Opens the exit screen; the system then hands it the sticky connectivity broadcast. */
    public static Activity openExit() {
        Activity exit = Robolectric.buildActivity(H_ExitActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    /** Runs the main looper until the condition holds, as background answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The app-list server on the port R.string.app_list_url names; stop() it after the test. Null
     * when stubs/applist/serve already runs there.
     */
    public static HttpServer serveAppList() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8099), 0);
        } catch (BindException e) {
            return null;
        }
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            Path file = APP_LIST.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(APP_LIST) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
