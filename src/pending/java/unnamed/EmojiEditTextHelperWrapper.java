/*
 * Adds emoji-compatibility support to a single EditText by delegating to an EmojiEditTextHelper
 * created once in the constructor. Callers pass each key listener through filterKeyListener, which
 * wraps the listener in the helper's emoji-aware one unless it is a NumberKeyListener.
 * loadEmojiAttributes reads the AppCompatTextView emojiCompatEnabled style attribute and switches
 * the helper on or off. onCreateInputConnection lets the helper wrap the view's input connection,
 * and setEmojiEnabled toggles it directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public class EmojiEditTextHelperWrapper {
    
    // Holds the EditText instance
    @NonNull
    public final EditText editText;
    
    // Holds the EmojiEditTextHelper instance
    @NonNull
    public final EmojiEditTextHelper emojiHelper;

    public EmojiEditTextHelperWrapper(@NonNull EditText editText) {
        this.editText = editText;
        emojiHelper = new EmojiEditTextHelper(editText, false);
    }

    @Nullable
    public KeyListener filterKeyListener(@Nullable final KeyListener keyListener) {
        // For example, a DigitsKeyListener extends NumberKeyListener, so it comes back unchanged,
        // while any other listener, or null, goes to the helper.
        return acceptsKeyListener(keyListener) ? emojiHelper.getKeyListener(keyListener) : keyListener;
    }

    public boolean acceptsKeyListener(KeyListener listener) {
        return !(listener instanceof NumberKeyListener);
    }

    public boolean isEmojiEnabled() {
        return emojiHelper.isEnabled();
    }

    public void loadEmojiAttributes(@Nullable final AttributeSet attrs, final int defStyleAttr) {
        // Emoji support stays on when the attribute is absent from both the XML and the default
        // style.
        boolean emojiEnabled = true;
        final Context context = editText.getContext();
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, Styleables.AppCompatTextView, defStyleAttr, 0);

        try {
            if (typedArray.hasValue(Styleables.AppCompatTextView_emojiCompatEnabled)) {
                emojiEnabled = typedArray.getBoolean(
                        Styleables.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when reading the attribute throws.
            typedArray.recycle();
        }

        setEmojiEnabled(emojiEnabled);
    }

    @Nullable
    public InputConnection onCreateInputConnection(@Nullable final InputConnection inputConnection, @NonNull final EditorInfo outAttrs) {
        return emojiHelper.onCreateInputConnection(inputConnection, outAttrs);
    }

    public void setEmojiEnabled(final boolean enabled) {
        emojiHelper.setEnabled(enabled);
    }
}
