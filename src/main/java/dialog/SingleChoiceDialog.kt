package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A list of choices; tapping one closes the dialog and sends its index as the fragment result under
 * the request key (read it with [getSelectedIndex]).
 */
class SingleChoiceDialog : DialogFragment() {

    companion object {
        private const val ARG_TITLE_ID = "ARG_TITLE_ID"
        private const val ARG_ITEMS = "ARG_ITEMS"
        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val RESULT_SELECTED_INDEX = "RESULT_SELECTED_INDEX"

        /** titleId 0 shows no title. */
        @JvmStatic
        fun newInstance(titleId: Int, choiceItemNames: List<String>, requestKey: String) =
            SingleChoiceDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE_ID, titleId)
                    putStringArrayList(ARG_ITEMS, ArrayList(choiceItemNames))
                    putString(ARG_REQUEST_KEY, requestKey)
                }
            }

        /** The chosen index in a result bundle, or -1. */
        @JvmStatic
        fun getSelectedIndex(result: Bundle): Int = result.getInt(RESULT_SELECTED_INDEX, -1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val items = args.getStringArrayList(ARG_ITEMS).orEmpty().toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                parentFragmentManager.setFragmentResult(args.getString(ARG_REQUEST_KEY).orEmpty(),
                    Bundle().apply { putInt(RESULT_SELECTED_INDEX, which) })
            }
        args.getInt(ARG_TITLE_ID).takeIf { it != 0 }?.let { builder.setTitle(it) }
        return builder.create()
    }
}
