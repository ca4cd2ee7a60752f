/*
 * Shows a list of strings as centred 24sp text cells in a RecyclerView and passes the tapped
 * cell's string to the registered listener. setItems swaps in a new list and asks for a full
 * rebind. Each bind installs a fresh click handler that reads the listener field only at tap time,
 * so a listener set after binding still receives taps.
 */
package ui.emoticon;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Grid of emoji strings; a tap reports the emoji to the listener. */
public class EmoticonAdapter extends RecyclerView.Adapter<EmoticonAdapter.Holder> {
    /**
     * Starts empty so getItemCount returns 0 before the first setItems call.
     */
    private List<String> items = new ArrayList<>();
    private OnEmoticonClickListener listener;

    public void setItems(List<String> items) {
        // The caller's list object itself is stored, and notifyDataSetChanged then rebinds every
        // visible cell.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnEmoticonClickListener(OnEmoticonClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are built in code with no layout file; MATCH_PARENT width lets the grid column
        // decide how wide each cell is.
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String emoticon = items.get(position);
        holder.text.setText(emoticon);
        // The handler captures this position's string, so a recycled holder reports the string of
        // its latest bind.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmoticonClick(emoticon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
