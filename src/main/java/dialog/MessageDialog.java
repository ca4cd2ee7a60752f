package dialog;

import android.content.Context;
import android.widget.TextView;

import com.solnevel.android.uikit.R;

/**
 * 커스텀 메시지 다이얼로그.
 */
public class MessageDialog extends BaseDialog {

    // 메시지를 설정하는 뷰 핸들
    private TextView messageView;

    // 타이틀을 설성하는 뷰 핸들
    private TextView titleView;

    /**
     * 기본 생성자
     * @param title 다이얼로그 타이틀
     * @param message 다이얼로그 메시지
     */
    public MessageDialog(Context context, String title, String message) {
        super(context, R.style.MessageDialogTheme);

        // The views can only be found after super has set the content view. These fields stay null
        // if the layout lacks these ids.
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);

        // These String overloads fill the layout's text views, not the window title. A missing
        // view makes them do nothing.
        setTitle(title);
        setMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    /**
     * 메시지를 설정한다.
     * @param message 메시지
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 타이틀을 설정한다.
     * @param title 타이틀
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
