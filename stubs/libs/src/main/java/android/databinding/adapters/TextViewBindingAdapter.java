// Stand-in for the old data-binding adapters' TextViewBindingAdapter (android.databinding.adapters,
// com.android.databinding:adapters, which no registry serves): sets a TextView's text only when it
// changed, so the cursor and selection survive a rebind with the same text.
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().equals(oldText.toString())
                && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }
}
