/*
 * Builds one page per Image for a ViewPager: instantiateItem creates a RelativeLayout with a
 * centred progress bar, and an RxJava chain resolves and decodes the source on the IO scheduler,
 * then passes the result to loadImage on the main thread. loadImage shows GIFs with Glide in a
 * plain ImageView and other images in a SubsamplingScaleImageView, falling back to Glide when that
 * view reports a load error. The chain's Disposable is kept as the layout's tag so destroyItem can
 * dispose it. Load callbacks hide the progress bar on success or failure, and work stops once the
 * hosting activity is finishing.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.solnevel.imagegallery.model.Image;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import image.ImageLoadResult;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 이미지를 보여주는 페이저 뷰 아답터.
 */
public class ImagePagerAdapter extends PagerAdapter {

    // 리스트
    private List<Image> images = new ArrayList<>();

    // 컨텍스트 (액티비티)
    private Context context;

    // 줌 가능 여부
    private boolean zoomEnabled;

    /**
     * 이미지 아답터 생성자
     * @param context 컨텍스트
     * @param images 이미지 리스트
     * @param isEnableZoom 줌 가능 여부
     */
    public ImagePagerAdapter(Context context, List<Image> images, boolean isEnableZoom) {
        this.context = context;
        // The list is stored as given, not copied, so later changes to it change what getCount
        // reports.
        this.images = images;
        this.zoomEnabled = isEnableZoom;
    }

    // 이미지 경로를 결정한다 (URL, Path, Mipmap)
    private String resolveImagePath(Context context, String url) throws Exception {
        // URL 이면 (Integer.MIN_VALUE: 원본 크기)
        if (url.contains("http") || url.contains("https")) {
            // get() blocks until Glide has the file in its cache; this runs only inside the map
            // step on the IO scheduler, and the local file path replaces the URL.
            File imageFile = (File) Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            url = imageFile.getPath();
        }
        // 숫자 이면
        else if (ScreenUtils.isNumeric(url)) {
            // A numeric string such as "42" is parsed with Integer.valueOf and given to Glide as a
            // resource id; a value outside int range makes valueOf throw.
            File imageFile = (File) Glide.with(context).download(Integer.valueOf(url)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            url = imageFile.getPath();
        }

        // Strings that match neither case, such as local file paths, come back unchanged.
        return url;
    }

    // 이미지를 디코딩한다.
    private ImageLoadResult decodeImage(String url) throws Exception {
        ImageLoadResult item = new ImageLoadResult();

        try {
            // Any exception here is printed and passed on to the error handler of the loading chain.
            url = resolveImagePath(context, url);
            item.setPath(url);

            // Movie.decodeFile returns null when the file cannot be decoded as a movie, so a
            // non-null result marks the image as GIF.
            Movie movie = Movie.decodeFile(url);
            if (movie != null) {
                item.setGif(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing makes the map step emit onError, so the subscriber hides the progress bar
            // and logs the error.
            throw e;
        }

        return item;
    }

    // 이미지를 로드한다.
    private void loadImage(final SubsamplingScaleImageView imageView, final ProgressBar progressBar, final RelativeLayout containerView, ImageLoadResult item) throws Exception {
        // Results that arrive after the activity began finishing add no views.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        final String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            // With no URL nothing is added, so the page keeps only its progress bar.
            return;
        }

        // In the GIF branch the scale view built in instantiateItem is never added to the page.
        if (item.isGif()) {
            // GIF
            ImageView gifView = new ImageView(context);

            // GIF 설정
            Glide.with(context).asGif()
                .load(url)
                .listener(new RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the resource or error drawable
                        // on the target as usual.
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException error, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(gifView);

            // GIF 적용
            containerView.addView(gifView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            // 이미지 뷰 이벤트 리스너
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();

                    // Checked again because decoding in the scale view is asynchronous and may
                    // finish after the activity has begun finishing.
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);

                    e.printStackTrace();

                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                    }

                    // 이미지 뷰 생성
                    ImageView imageView = new ImageView(context);

                    // 이미지 설정
                    Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);

                    // removeAllViews drops the failed scale view and the progress bar, so the
                    // fallback view becomes the page's only child.
                    containerView.removeAllViews();
                    containerView.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                }
            });

            // 이미지 적용
            imageView.setImage(ImageSource.uri(url));

            // 이미지 콘테이너에 추가
            containerView.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Used as the error consumer of the loading chain; it only prints the stack trace.
     */
    private static void logError(Throwable error) throws Exception {
        error.printStackTrace();
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull final Object object) {
        // The page object is the layout returned by instantiateItem.
        // A null page (no item or no URL) has no tag to dispose.
        Object tag = object instanceof RelativeLayout ? ((RelativeLayout) object).getTag() : null;
        // Disposing stops a pending load so loadImage is not called for a page that has been
        // removed.
        if (tag instanceof Disposable) {
            ((Disposable) tag).dispose();
        }
        container.removeView((RelativeLayout) object);
    }

    @Override
    public View instantiateItem(@NonNull final ViewGroup container, int position) {
        // 이미지 데이터를 가져온다.
        Image item = images.get(position);
        // Null items and empty URLs produce no page view and start no load.
        if (item == null) {
            return null;
        }

        // 이미지 URL/패스/아이디를 가져온다.
        String imageUrl = item.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        // 렐라티브 이미지 레이아웃 생성
        final RelativeLayout layout = new RelativeLayout(context);
        {
            // 프로그레스 바 생성
            final ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white)));
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);

            // 프로그레스 바 사이즈 설정
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 50.0F), ScreenUtils.dpToPx(context, 50.0F));
            // The bar is 50 dp square, converted to pixels by ScreenUtils.dpToPx, and centred in
            // the page.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(progressBar, layoutParams);

            // 이미지 뷰 생성
            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
            {
                // EXIF 정보에 따라 이미지 방향을 설정한다.
                imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);

                // 줌 가능 여부 설정
                imageView.setZoomEnabled(zoomEnabled);
            }

            // 이미지 로딩 처리
            Disposable disposable = Observable.just(imageUrl)
                .map(url -> decodeImage(url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(item2 -> loadImage(imageView, progressBar, layout, item2), error -> {
                    // Errors from resolving or decoding end the chain here, hiding the spinner and
                    // leaving the page empty.
                    progressBar.setVisibility(View.GONE);
                    logError(error);
                });
            // destroyItem reads this tag to dispose the chain.
            layout.setTag(disposable);
        }

        // 컨테이너에 추가
        container.addView(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The returned layout is the page key that isViewFromObject and destroyItem receive.
        return layout;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, including items that produce no page.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page's view itself as the key.
        return view == object;
    }
}
