package com.mitalix.arokiait.godrejlocks.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.mitalix.arokiait.godrejlocks.Utils.service.MyFirebaseMessagingService;
import com.vmb.scanner.Scanner;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user does: starts the backend stand-in with the
 * ".example" hosts pointed at it, launches the manifest's launcher activity, and then types,
 * taps and goes back on what the screen shows. Activities that the app starts are started in
 * turn, finished ones are closed; intents for other apps (dialer, share, viewer) are listed.
 */
public class AppDriver {
    /** One task at a time, in the order handed in, as AsyncTask.execute runs them on the platform. */
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();
    /** The app's background tasks that have not ended yet (counted from the moment they are handed in). */
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final Executor TASKS = task -> {
        RUNNING.incrementAndGet();
        POOL.execute(() -> {
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    };

    public final Backend backend;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents that left the app (dialer, share, viewers), newest last. */
    public final List<Intent> external = new ArrayList<>();
    private int toasts;

    public AppDriver() throws Exception {
        freshProcess();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        backend = new Backend();
        net.ExampleHosts.install(backend.start(0));
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
        toasts = ShadowToast.shownToastCount();
        online();
        startProviders();
    }

    /** As the platform does when the app's process starts: creates the manifest's content providers. */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Packages of the app and of the stand-ins whose static state belongs to the app's process. */
    private static final String[] PROCESS = {"com/mitalix", "com/vmb", "com/downloader", "com/tfb", "androidmads",
            "com/github/angads25", "com/smarteist", "com/synnapps", "in/aabhasjindal"};

    /**
     * A new app process, as on a phone where each run starts one: the static state of the app's
     * classes and of the stand-ins goes back to what it is when they load. Every non-final static
     * field of theirs starts at null, 0 or false; a static final instance of a class's own type
     * (a singleton such as Scanner.INSTANCE) gets the fields of a new instance.
     */
    private static void freshProcess() throws Exception {
        ClassLoader loader = AppDriver.class.getClassLoader();
        for (String root : PROCESS) {
            Enumeration<URL> found = loader.getResources(root);
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                if (!url.getProtocol().equals("file") || url.getPath().contains("test-classes")) {
                    continue;
                }
                Path base = Paths.get(url.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(base)) {
                    files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
                }
                for (Path file : files) {
                    String relative = base.relativize(file).toString();
                    reset(Class.forName(root.replace('/', '.') + "." + relative.substring(0, relative.length() - 6).replace('/', '.'), false, loader));
                }
            }
        }
        // the file provider's cache of folders, which are new in each process
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private static void reset(Class<?> type) throws Exception {
        if (type == FileProvider.class) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || field.isSynthetic() || field.isEnumConstant()) {
                continue;
            }
            field.setAccessible(true);
            if (!Modifier.isFinal(modifiers)) {
                Class<?> kind = field.getType();
                field.set(null, !kind.isPrimitive() ? null : kind == boolean.class ? (Object) false
                        : kind == long.class ? (Object) 0L : kind == int.class ? (Object) 0 : kind == double.class ? (Object) 0d
                        : kind == float.class ? (Object) 0f : kind == char.class ? (Object) (char) 0 : kind == short.class
                        ? (Object) (short) 0 : (Object) (byte) 0);
            } else if (field.getType() == type) {
                Object singleton = field.get(null);
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object fresh = constructor.newInstance();
                for (Field state : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(state.getModifiers())) {
                        state.setAccessible(true);
                        state.set(singleton, state.get(fresh));
                    }
                }
            }
        }
    }

    /** The device is on a broadband network, announced as a phone announces it. */
    private static void online() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(20000);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(5000);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Starts the launcher activity that the manifest names. */
    public AppDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(main);
        settle();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public boolean closed() {
        return stack.isEmpty();
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        backend.stop();
    }

    /** Runs the main looper and waits for the app's background calls until all is quiet. */
    public void settle() {
        for (int frame = 0; frame < 31; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!stack.isEmpty()) {
                computeScroll(root());
            }
        }
        untilQuiet();
    }

    /** What drawing a frame does for views that move (a drawer's slide, a scroll): they take their next step. */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper until the app has no background call left and starts no screen. */
    private void untilQuiet() {
        int quiet = 0;
        for (int round = 0; round < 1000 && quiet < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followIntents();
            if (RUNNING.get() > 0 || changed) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean followIntents() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                external.add(next);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                done.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().getClass() == type) {
                        for (int j = stack.size() - 1; j > i; j--) {
                            stack.remove(j).pause().stop().destroy();
                        }
                        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                            stack.get(i).newIntent(intent).resume();
                            return;
                        }
                        stack.remove(i).pause().stop().destroy();
                        break;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest SMS that the backend sent to this mobile number ("" if none). */
    public String lastSms(String mobile) {
        String text = "";
        synchronized (backend.store) {
            for (java.util.Map<String, String> sms : backend.store.where("sms", "mobile", mobile)) {
                text = sms.get("text");
            }
        }
        return text;
    }

    /**
     * The phone receives the latest SMS for this number: a waiting SMS Retriever hands it to the app;
     * with none waiting it stays in the phone's inbox (false), for the user to read.
     */
    public boolean receiveSms(String mobile) {
        pause();
        if (!SmsRetriever.takeWaiting(RuntimeEnvironment.getApplication())) {
            return false;
        }
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, lastSms(mobile));
        RuntimeEnvironment.getApplication().sendBroadcast(retrieved);
        settle();
        return true;
    }

    private ShadowActivity.IntentSenderRequest answered;

    /** Answers the phone-number hint picker that the screen opened with this number. */
    public void pickPhoneNumber(String number) {
        pause();
        ShadowActivity.IntentSenderRequest request = shadowOf(current()).getLastIntentSenderRequest();
        if (request == null || request == answered) {
            throw new IllegalStateException("no phone-number picker is open");
        }
        answered = request;
        Intent result = new Intent().putExtra(Credential.EXTRA_KEY, new Credential(number));
        shadowOf(current()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
        settle();
    }

    /** The user picks this file in the file picker that the screen opened. */
    public void pickFile(String path) {
        pause();
        ShadowActivity.IntentForResult request = null;
        for (ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult(); next != null;
             next = shadowOf(current()).getNextStartedActivityForResult()) {
            if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) {
                request = next;
            }
        }
        if (request == null) {
            throw new IllegalStateException("no file picker is open");
        }
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        settle();
    }

    /** The camera app that the screen opened takes a photo and hands back its thumbnail. */
    public void photo() {
        pause();
        ShadowActivity.IntentForResult request = shadowOf(current()).getNextStartedActivityForResult();
        if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            throw new IllegalStateException("no camera is open");
        }
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** The user gives this many stars in the rating bar with this id name. */
    public void rate(String idName, float stars) {
        pause();
        ((RatingBar) view(idName)).setRating(stars);
        settle();
    }

    /** The user sets this date in the date picker on top and presses OK (day/month/year). */
    public void date(String dayMonthYear) {
        pause();
        String[] parts = dayMonthYear.split("/");
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The camera reads this code: the scanner hands it to the screen as it would a camera frame's. */
    public void scan(String code) {
        pause();
        Scanner.INSTANCE.deliverCode(code);
        settle();
    }

    /** The user grants these permissions (as in the system's permission dialog). */
    public void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The user answers the system's permission dialog that the screen opened. */
    public void answerPermissions(boolean allow) {
        pause();
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (allow) {
            grant(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The device knows its position: location on, permission granted, a fix at this place. */
    public void location(double latitude, double longitude) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        settle();
    }

    /**
     * A push arrives: FCM's server can't be had, so the app's messaging service is handed a message
     * with this data (keys and values alternating), as FCM hands it; returns what the app posted.
     */
    public Notification push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /** The user taps the notification. */
    public void tap(Notification notification) throws PendingIntent.CanceledException {
        pause();
        notification.contentIntent.send();
        settle();
    }

    /** Logs in as this member and closes the dashboard's welcome banner. */
    public AppDriver dashboard(String mobile) {
        login(mobile);
        if (dialog() != null && screen().contains("Close")) {
            tap("close_btnDialog");
        }
        return this;
    }

    /** Logs in from the login screen as a member does, with the OTP that arrives by SMS. */
    public AppDriver login(String mobile) {
        type("memebershipId_et", mobile);
        tap("submit_btn");
        String sms = lastSms(mobile);
        type("password_et", sms.substring(0, 6));
        tap("submit_btn");
        return this;
    }

    /** The dialog on top of the current screen, if one is showing (a closed screen's are gone with it). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The view with this id name (R.id.<name>), in the dialog on top or else on the screen;
     *  "name#N" is the Nth shown view with that id (rows of a list repeat their ids). */
    public View view(String idName) {
        Activity activity = current();
        String[] parts = idName.split("#");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View found = id == 0 ? null : parts.length > 1 ? nth(root(), id, new int[]{Integer.parseInt(parts[1])}) : root().findViewById(id);
        if (found == null && dialog() != null && id != 0 && parts.length == 1) {
            found = activity.findViewById(id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return found;
    }

    private static View nth(View view, int id, int[] left) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = nth(((ViewGroup) view).getChildAt(i), id, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Time passes between two actions of a user, as on a phone (the app ignores taps made too fast),
     * and what the app started in that time (a delayed call) comes to its end.
     */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The framework reads Robolectric's clock, the app's own code the JVM's: the first stays a little ahead.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
        untilQuiet();
    }

    public void type(String idName, String text) {
        pause();
        TextView field = (TextView) view(idName);
        field.requestFocus();
        field.setError(null); // as a key press on the keyboard clears the field's error
        field.setText(text);
        settle();
    }

    /** The user presses the keyboard's action key (search, done, ...) in the field with this id name. */
    public void enter(String idName) {
        pause();
        TextView field = (TextView) view(idName);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** Taps the view with this id name, or else the shown view whose text this is. */
    public void tap(String idNameOrText) {
        pause();
        View target;
        try {
            target = view(idNameOrText);
        } catch (IllegalArgumentException e) {
            target = withText(root(), idNameOrText);
            if (target == null) {
                throw e;
            }
        }
        if (target instanceof ViewPager) {
            // a tap on a pager lands on the page it shows
            for (int i = 0; i < ((ViewPager) target).getChildCount(); i++) {
                View page = ((ViewPager) target).getChildAt(i);
                if (page.getLeft() == target.getScrollX()) {
                    target = page;
                    break;
                }
            }
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        if (target.isFocusableInTouchMode()) {
            target.requestFocus();
        }
        target.performClick();
        settle();
    }

    /** Picks the row of the spinner (or list) that shows this text, or the row at this index. */
    public void choose(String idName, String rowText) {
        pause();
        AdapterView<?> list = (AdapterView<?>) view(idName);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String shown = row instanceof TextView ? ((TextView) row).getText().toString() : String.valueOf(list.getItemAtPosition(i));
            if (shown.contains(rowText) || rowText.equals(String.valueOf(i))) {
                if (list instanceof android.widget.Spinner) {
                    list.setSelection(i);
                    pause();
                } else {
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                }
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + rowText + " in " + idName);
    }

    public void back() {
        pause();
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    public void menu(String idName) {
        pause();
        Activity activity = current();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        settle();
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user sees: the screen's name, its shown texts, the dialog on top, new toasts. */
    public String describe() {
        if (stack.isEmpty()) {
            return "[the app is closed]\n";
        }
        StringBuilder out = new StringBuilder("[" + current().getClass().getSimpleName() + "]");
        if (current().getTitle() != null) {
            out.append(" ").append(current().getTitle());
        }
        out.append("\n");
        texts(current().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append("\n");
            toasts = count;
        }
        return out.toString();
    }

    /** The shown texts of the screen and of the dialog on top, one string. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        texts(current().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** The text of the latest toast ("" if none). */
    public String toast() {
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    private static String name(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException noResource) {
            return "";
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String page = web.getLastLoadData() != null ? web.getLastLoadData().data
                    : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : "";
            out.append("  (page) ").append(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append("\n");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            String name = name(view);
            if (view instanceof EditText) {
                String hint = text.getHint() == null ? "" : text.getHint().toString();
                out.append("  [").append(name).append(": ").append(value.isEmpty() ? "(" + hint + ")" : value).append("]");
                if (text.getError() != null) {
                    out.append(" ! ").append(text.getError());
                }
                out.append("\n");
            } else if (view instanceof CompoundButton) {
                out.append("  [").append(((CompoundButton) view).isChecked() ? "x" : " ").append("] ").append(value).append("\n");
            } else if (!value.isEmpty()) {
                out.append("  ").append(value).append(name.isEmpty() ? "" : "  <" + name + ">").append("\n");
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                out.append("  (").append(text.getHint()).append(")").append(name.isEmpty() ? "" : "  <" + name + ">").append("\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
