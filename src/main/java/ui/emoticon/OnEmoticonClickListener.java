/*
 * Callback that receives the string of the tapped cell from EmoticonAdapter.
 */
package ui.emoticon;

public interface OnEmoticonClickListener {
    void onEmoticonClick(String emoticon);
}
