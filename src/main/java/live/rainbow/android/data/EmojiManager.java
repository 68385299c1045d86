package live.rainbow.android.data;

/**
 * Turns emoji codes in chat text into images.
 */
public class EmojiManager {

    private EmojiManager() {
    }

    /**
     * No emoji set ships with the app, so the text comes back as it is; size is the text size the
     * images would match.
     */
    public static CharSequence parse(String text, float size) {
        return text;
    }
}
