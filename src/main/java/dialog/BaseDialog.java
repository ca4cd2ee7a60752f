package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * 다이얼로그 기반 클래스.
 */
public abstract class BaseDialog extends AppCompatDialog {

    /**
     * 다이얼로그 레이아웃 아이디를 반환한다.
     * @return 다이얼로그 레이아웃 아이디
     */
    protected abstract int getLayoutId();

    /**
     * 기본 다이얼로그 생성자
     * @param themeRes 다이얼로그에 적용할 테마
     */
    public BaseDialog(Context context, @StyleRes int themeRes) {
        super(context, themeRes);
        // getLayoutId runs here before subclass fields are set, so it must return a constant.
        // Subclasses can look up their views as soon as super returns.
        setContentView(getLayoutId());

        setCancelable(true);
        // The back key cancels the dialog, which also finishes the activity. Touches outside the
        // dialog do nothing.
        setCanceledOnTouchOutside(false);
    }

    // 취소 시 다이얼로그를 띄운 액티비티도 종료한다.
    @Override
    public void cancel() {
        super.cancel();

        Context context = getContext();

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) contextWrapper.getBaseContext();
            }
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
