/*
 * Resolves the launch activity through the package manager, starts it, and hands each screen that
 * is already finishing to next until one stays open. It then prints that screen's title and walks
 * its view tree depth first, printing each visible field, text and button in layout order.
 */
package live.rainbow.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity under Robolectric, against the API server
 * replacement, and prints what the first screen shows. Run by the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN and LAUNCHER in this package; if there is none,
        // get(0) throws IndexOutOfBoundsException and the run stops.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        @SuppressWarnings("unchecked")
        Activity screen = launch((Class<Activity>) Class.forName(info.activityInfo.name), launcher);
        System.out.println("Launched " + screen.getClass().getSimpleName() + " (API server at " + server.apiBase() + ")");
        // A screen that finished while starting has handed over to another; the loop repeats until
        // next returns one that is not finishing.
        while (screen.isFinishing()) {
            screen = next(screen);
            System.out.println("-> " + screen.getClass().getSimpleName());
        }
        System.out.println("First screen: " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is preferred to hint, so an empty field with hint Email prints as field:
            // (Email); a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
                System.out.println("  " + kind + ": " + shown);
            }
        } else if (view.isClickable() && view.getId() != View.NO_ID) {
            // A clickable view with no text is named by its resource entry name, which needs an
            // id, so views without one are left out.
            System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
