package com.mitalix.arokiait.godrejlocks.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user does: starts the backend stand-in with the
 * ".example" hosts pointed at it, launches the manifest's launcher activity, and then types,
 * taps and goes back on what the screen shows. Activities that the app starts are started in
 * turn, finished ones are closed; intents for other apps (dialer, share, viewer) are listed.
 */
public class AppDriver {
    private static final ThreadPoolExecutor TASKS =
            new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public final Backend backend;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents that left the app (dialer, share, viewers), newest last. */
    public final List<Intent> external = new ArrayList<>();
    private int toasts;

    public AppDriver() throws Exception {
        backend = new Backend();
        net.ExampleHosts.install(backend.start(0));
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
        toasts = ShadowToast.shownToastCount();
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
        return stack.get(stack.size() - 1).get();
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
        int quiet = 0;
        for (int round = 0; round < 1000 && quiet < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followIntents();
            if (TASKS.getActiveCount() > 0 || !TASKS.getQueue().isEmpty() || changed) {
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
                        stack.get(i).newIntent(intent).resume();
                        return;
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

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The view with this id name (R.id.<name>), in the dialog on top or else on the screen. */
    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View found = id == 0 ? null : root().findViewById(id);
        if (found == null && dialog() != null && id != 0) {
            found = activity.findViewById(id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return found;
    }

    public void type(String idName, String text) {
        TextView field = (TextView) view(idName);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Taps the view with this id name, or else the shown view whose text this is. */
    public void tap(String idNameOrText) {
        View target;
        try {
            target = view(idNameOrText);
        } catch (IllegalArgumentException e) {
            target = withText(root(), idNameOrText);
            if (target == null) {
                throw e;
            }
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** Picks the row of the spinner (or list) whose text this is. */
    public void choose(String idName, String rowText) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains(rowText) || rowText.equals(String.valueOf(i))) {
                if (list instanceof android.widget.Spinner) {
                    list.setSelection(i);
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
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    public void menu(String idName) {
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
            } else if (view instanceof CheckBox) {
                out.append("  [").append(((CheckBox) view).isChecked() ? "x" : " ").append("] ").append(value).append("\n");
            } else if (!value.isEmpty()) {
                out.append("  ").append(value).append(name.isEmpty() ? "" : "  <" + name + ">").append("\n");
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
