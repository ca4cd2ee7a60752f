/*
 * Shows a loading dialog and starts its image's drawable animation right after the base
 * constructor inflates the layout; cancelling it also finishes the hosting activity through the
 * base cancel.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.StyleRes;

import com.solnevel.android.uikit.R;

/**
 * 로딩 다이얼로그.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * 기본 생성자
     */
    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialogTheme);
    }

    /**
     * 테마를 지정하는 생성자.
     * @param themeRes 테마 아이디
     */
    public LoadingDialog(Context context, @StyleRes int themeRes) {
        super(context, themeRes);

        // setContentView already ran in the base constructor, so the view exists here; if the
        // layout lacks it, no animation starts.
        ImageView animation = findViewById(R.id.loading_image);
        if (animation != null) {
            Drawable drawable = animation.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }
}
