/*
 * Shows the fixed dialog_simple layout in SimpleDialogTheme; the base constructor inflates it and
 * sets the cancel behaviour.
 */
package dialog;

import android.content.Context;

import com.solnevel.android.uikit.R;

/**
 * 고정 레이아웃만 보여주는 단순 다이얼로그.
 */
public class SimpleDialog extends BaseDialog {

    /**
     * 기본 생성자
     */
    public SimpleDialog(Context context) {
        super(context, R.style.SimpleDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }
}
