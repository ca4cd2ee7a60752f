/*
 * Shows a titled AlertDialog of choices built from its arguments bundle. newInstance stores the
 * title and items there and onCreateDialog reads them back, so the dialog can be rebuilt from its
 * arguments. A tap passes the tapped index to the listener set with setOnChoiceListener, if there
 * is one.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** A titled list of choices; tapping one closes the dialog and reports its position. */
public class ChoiceDialog extends DialogFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_ITEMS = "ARG_ITEMS";

    public interface ChoiceListener {
        void onChoice(int position);
    }

    private ChoiceListener listener;

    public static ChoiceDialog newInstance(String title, CharSequence[] items) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putCharSequenceArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setItems(getArguments().getCharSequenceArray(ARG_ITEMS), (d, which) -> {
                    // With no listener set, a tap only closes the dialog. which is the index into
                    // the items array.
                    if (listener != null) {
                        listener.onChoice(which);
                    }
                })
                .create();
    }
}
