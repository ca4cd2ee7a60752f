package textformat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into a field in blocks, e.g. a card number with block size 4 reads
 * "4111 1111 1111 1111". Anything but digits is dropped; the cursor goes to the end.
 */
public class TextFormatWatcher implements TextWatcher {
    private final EditText editText;
    private final int blockSize;
    private boolean formatting;

    public TextFormatWatcher(EditText editText, int blockSize) {
        this.editText = editText;
        this.blockSize = blockSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^\\d]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % blockSize == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
