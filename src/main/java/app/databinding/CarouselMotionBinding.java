/*
 * Holds typed references into a MotionLayout tree containing a Carousel, three Guidelines, nine
 * ShapeableImageViews and two ImageViews. The class offers only bind, so the caller must supply a
 * tree that is already inflated. bind fetches the fifteen children by id in declaration order and
 * stops at the first one that is absent, throwing with its resource name. On success it casts the
 * root to MotionLayout and passes all sixteen views to the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class CarouselMotionBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * The Carousel under R.id.carousel is looked up first, so if it is absent bind fails before any
   * guideline or image is searched for.
   */
  @NonNull
  public final Carousel carousel;

  /**
   * The three Guidelines come from guideline_start, guideline_middle and guideline_end, and each
   * is required like every other child.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * The nine image slots, image_first through image_ninth, are separate fields rather than an
   * array, so each must exist under its own id.
   */
  @NonNull
  public final ShapeableImageView imageFirst;

  @NonNull
  public final ShapeableImageView imageSecond;

  @NonNull
  public final ShapeableImageView imageThird;

  @NonNull
  public final ShapeableImageView imageFourth;

  @NonNull
  public final ShapeableImageView imageFifth;

  @NonNull
  public final ShapeableImageView imageSixth;

  @NonNull
  public final ShapeableImageView imageSeventh;

  @NonNull
  public final ShapeableImageView imageEighth;

  @NonNull
  public final ShapeableImageView imageNinth;

  /**
   * The left and right icons are looked up last. A layout missing only one of them fails after all
   * nine images were found.
   */
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so no field
   * is left null.
   */
  private CarouselMotionBinding(@NonNull MotionLayout rootView, @NonNull Carousel carousel,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineEnd, @NonNull ShapeableImageView imageFirst,
      @NonNull ShapeableImageView imageSecond, @NonNull ShapeableImageView imageThird,
      @NonNull ShapeableImageView imageFourth, @NonNull ShapeableImageView imageFifth,
      @NonNull ShapeableImageView imageSixth, @NonNull ShapeableImageView imageSeventh,
      @NonNull ShapeableImageView imageEighth, @NonNull ShapeableImageView imageNinth,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.imageSeventh = imageSeventh;
    this.imageEighth = imageEighth;
    this.imageNinth = imageNinth;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must contain every id looked up below, or a NullPointerException with the missing
   * id's resource name is thrown. It must also be a MotionLayout for the cast at the end.
   */
  @NonNull
  public static CarouselMotionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Fifteen sequential lookups share one id variable. For example, if image_fifth is absent, id
    // holds R.id.image_fifth at the break, and the views already found are discarded.
    missingId: {
      id = R.id.carousel;
      Carousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.image_first;
      ShapeableImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ShapeableImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ShapeableImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ShapeableImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.image_fifth;
      ShapeableImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.image_sixth;
      ShapeableImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.image_seventh;
      ShapeableImageView imageSeventh = ViewBindings.findChildViewById(rootView, id);
      if (imageSeventh == null) {
        break missingId;
      }

      id = R.id.image_eighth;
      ShapeableImageView imageEighth = ViewBindings.findChildViewById(rootView, id);
      if (imageEighth == null) {
        break missingId;
      }

      id = R.id.image_ninth;
      ShapeableImageView imageNinth = ViewBindings.findChildViewById(rootView, id);
      if (imageNinth == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many parameters share a
      // type, so swapping two would still compile but bind the wrong view to a field.
      return new CarouselMotionBinding((MotionLayout) rootView, carousel, guidelineStart,
          guidelineMiddle, guidelineEnd, imageFirst, imageSecond, imageThird, imageFourth,
          imageFifth, imageSixth, imageSeventh, imageEighth, imageNinth, iconLeft, iconRight);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
