package live.rainbow.android.data;

import android.util.Log;

import com.orhanobut.logger.LogAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import live.rainbow.android.RainbowApp;

/**
 * A log kept in a file of the app, fed by Logger (see RainbowApp) and shown by LocalLogFragment.
 * Each line still goes to logcat as well.
 */
public class LocalLog implements LogAdapter {

    private File file = new File(RainbowApp.getContext().getFilesDir(), "local.log");

    /**
     * The whole log, or "" when nothing was written since the last clear.
     */
    public String asText() {
        if (!file.exists()) {
            return "";
        }
        try (Scanner scanner = new Scanner(file, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public void clear() {
        file.delete();
    }

    private void write(String level, String tag, String message) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e(tag, "LocalLog: " + e.getMessage());
        }
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
        write("D", tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
        write("E", tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
        write("W", tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
        write("I", tag, message);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
        write("V", tag, message);
    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
        write("A", tag, message);
    }
}
