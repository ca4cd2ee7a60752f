/*
 * Binds Image items into grid cells for a RecyclerView: the base adapter calls
 * createItemViewHolder to inflate item_grid_image and bindItem for each position, which hands the
 * item to ImageViewHolder.bind. Bind loads the thumbnail with Glide and shows the title and
 * subtitle overlay only for the fields that are non-empty, hiding the whole overlay when both are
 * empty.
 */
package gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnevel.imagegallery.R;
import com.solnevel.imagegallery.model.Image;
import util.ScreenUtils;

/**
 * 이미지 그리드 뷰 아답터.
 */
public class ImageGridAdapter extends BaseRecyclerAdapter<Image> {

    /**
     * 기본 생성자
     * @param context 컨텍스트
     */
    public ImageGridAdapter(Context context) {
    }

    /**
     * 이미지 뷰 홀더
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        // 이미지를 담을 뷰
        ImageView image;

        // 이미지의 정보를 포함한 레이아웃
        LinearLayout infoLayout;

        // 이미지의 제목 뷰
        TextView titleView;

        // 이미지의 부제목 뷰
        TextView subtitleView;

        // 이미지 뷰 홀더 생성자
        ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.grid_image);
            infoLayout = itemView.findViewById(R.id.info_layout);
            titleView = itemView.findViewById(R.id.title_text);
            subtitleView = itemView.findViewById(R.id.subtitle_text);
        }

        // 이미지에 이미지 정보를 바인딩 한다.
        void bind(Image item) {
            // A null item leaves the holder's views exactly as the previous bind set them.
            if (item == null) {
                return;
            }

            String thumbnailUrl = item.getThumbnailUrl();
            String title = item.getTitle();
            String subtitle = item.getSubtitle();

            // 이미지 설정
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                // With an empty thumbnail URL no request is made and the image view is left as it
                // is.
                Glide.with(itemView.getContext()).load(thumbnailUrl).into(image);
            }

            // 정보가 없으면 정보 레이어를 가린다.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle)) {
                infoLayout.setVisibility(View.GONE);
            } else {
                // 이미지의 제목 설정
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    // Visibility is set explicitly in both branches because a recycled holder may
                    // still carry GONE from an earlier item.
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // 이미지의 부제목 설정
                if (!TextUtils.isEmpty(subtitle)) {
                    if (ScreenUtils.isNumeric(subtitle)) {
                        // A numeric subtitle, such as "12", is passed as the argument of the
                        // numeric_subtitle_format string; any other text is shown as is.
                        subtitleView.setText(itemView.getResources().getString(R.string.numeric_subtitle_format, subtitle));
                    } else {
                        subtitleView.setText(subtitle);
                    }
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }

                // 정보 레이어를 보여준다.
                infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image,  parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int index, Image image) {
        // Holders of another type are ignored.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.bind(image);
        }
    }
}
