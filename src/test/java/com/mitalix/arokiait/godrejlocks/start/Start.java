/*
 * Runs the app interactively under Robolectric: main runs the session test through JUnit and exits
 * with its outcome, and session launches the app, prints its screen, then reads one command a line
 * from standard input until end of input, quit, or the app closes. Each command becomes one
 * AppDriver call, and a RuntimeException from it is printed while the loop goes on. After every
 * command the screen is printed again and the intents that left the app are listed and cleared.
 */
package com.mitalix.arokiait.godrejlocks.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: boots the app's launcher under Robolectric (the app's host here) with the backend
 * stand-in running, prints what the screen shows, then reads commands from standard input, one a
 * line, and prints the screen after each (type, tap, enter, choose, back, menu, sms, hint, file,
 * date, scan, photo, rate, allow, deny, location, push, notification, show, quit: see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: lists show more of their rows
public class Start {
    /**
     * Goes through JUnitCore so that the RunWith and Config annotations take effect; exit code is
     * 0 only when session passed, after each failure's trace is printed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        AppDriver app = new AppDriver().launch();
        // Keeps the notification from the last push command for the notification command; null
        // until a push.
        android.app.Notification notification = null;
        System.out.print(app.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            // The limit of 3 keeps the rest of the line whole: "type name John Smith" gives type,
            // name and "John Smith"; an empty line gives the single word "", which falls to the
            // show case.
            String[] words = line.trim().split("\\s+", 3);
            // Everything after the command word, spaces included: "tap Sign in" gives "Sign in",
            // where words[1] would be just "Sign".
            String rest = words.length > 1 ? line.trim().substring(words[0].length()).trim() : "";
            System.out.println("> " + line.trim());
            try {
                // A missing argument throws ArrayIndexOutOfBoundsException and a bad number
                // NumberFormatException, both caught below and printed after "! ".
                switch (words[0]) {
                    case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "tap": app.tap(rest); break;
                    case "enter": app.enter(words[1]); break;
                    case "choose": app.choose(words[1], words[2]); break;
                    case "back": app.back(); break;
                    case "menu": app.menu(words[1]); break;
                    case "sms":
                        if (!app.receiveSms(words[1])) {
                            System.out.println("[phone] no SMS Retriever waits: the SMS is in the inbox: " + app.lastSms(words[1]));
                        }
                        break;
                    case "hint": app.pickPhoneNumber(words[1]); break;
                    case "file": app.pickFile(rest); break;
                    case "date": app.date(words[1]); break;
                    case "photo": app.photo(); break;
                    case "rate": app.rate(words[1], Float.parseFloat(words[2])); break;
                    case "scan": app.scan(words[1]); break;
                    case "allow": case "deny": app.answerPermissions(words[0].equals("allow")); break;
                    case "location": app.location(Double.parseDouble(words[1]), Double.parseDouble(words[2])); break;
                    // Splitting on both | and = gives alternating keys and values:
                    // "title=Hi|body=Yo" becomes title, Hi, body, Yo.
                    case "push": notification = app.push(rest.split("[|=]")); break;
                    case "notification": app.tap(notification); break;
                    case "show": case "": app.settle(); break;
                    default: System.out.println("commands: type ID TEXT | tap ID|TEXT | choose ID ROW | back | menu ID | sms MOBILE | hint NUMBER | file PATH | date DD/MM/YYYY | scan CODE | location LAT LNG | push KEY=VALUE|... | notification | show | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(app.describe());
            for (android.content.Intent intent : app.external) {
                System.out.println("[left the app] " + intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData()));
            }
            // Cleared so each intent is reported only once.
            app.external.clear();
            // Stops before reading more input once the app has closed.
            if (app.closed()) {
                break;
            }
        }
        app.stop();
    }
}
