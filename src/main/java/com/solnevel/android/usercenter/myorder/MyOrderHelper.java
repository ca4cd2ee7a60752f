/*
 * Helpers that turn order model data into display text and drive two PayNow dialogs. The text
 * helpers walk nullable nested order properties and fall back to a default, the order title or
 * null when a level is missing. Status text is a two-step lookup: a business line and status code
 * pick a string resource, the same pair picks a color, and the text is wrapped in a color span.
 * The save-image dialog can lead into the account-name dialog, which posts to fixPayNowOrder; both
 * register their network or permission subscriptions with the activity's disposeOnDestroy. No
 * state is kept between calls.
 */
package com.solnevel.android.usercenter.myorder;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.topup.model.FixPayNowOrderRequestBody;
import com.solnevel.android.restfulapi.usercenter.model.HomeserviceData;
import com.solnevel.android.restfulapi.usercenter.model.MobileTopupData;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.usercenter.model.OrderProperty;
import com.solnevel.android.restfulapi.usercenter.model.RemittanceData;
import com.solnevel.android.usercenter.R;

import app.net.RetrofitProvider;
import app.currency.DialogHelper;
import app.util.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import permission.PermissionRequester;
import usercenter.databinding.InputFormBinding;
import usercenter.databinding.ProfileBinding2;
import util.MediaSaver;

import java.util.List;

public class MyOrderHelper {

    /**
     * 从OrderProperty中提取产品名称
     * 优先级：服务名称 > 问题名称 > 默认标题
     * @param orderProperty 订单属性对象
     * @param defaultTitle 默认的标题，当找不到具体名称时使用
     * @return 提取到的产品名称，如果都找不到则返回默认标题
     */
    public static String findProductName(@Nullable OrderProperty orderProperty, String defaultTitle) {
        // Service wins over problem even when its name is null, because only the AirconInfo
        // objects are checked: a non-null service with a null name returns null, not defaultTitle.
        if (orderProperty != null) {
            HomeserviceData data = orderProperty.getHomeserviceData();
            if (data != null) {
                HomeserviceData.AirconInfo service = data.getService();
                HomeserviceData.AirconInfo problem = data.getProblem();
                if (service != null) {
                    return service.getName();
                } else if (problem != null) {
                    return problem.getName();
                }
            }
        }
        return defaultTitle;
    }

    /**
     * 格式化服务名称
     * @param orderProperty 订单属性
     * @param quantity 数量
     * @return 格式化后的服务名称
     */
    public static String formatServiceName(@Nullable OrderProperty orderProperty, int quantity) {
        // Uses getAirType, not getService as findProductName does. Example: an air type named
        // "Split" with quantity 2 gives "Split x 2"; an empty name or any missing level gives
        // null.
        if (orderProperty != null) {
            HomeserviceData data = orderProperty.getHomeserviceData();
            if (data != null) {
                HomeserviceData.AirconInfo service = data.getAirType();
                if (service != null && !TextUtils.isEmpty(service.getName())) {
                    return service.getName() + " x " + quantity;
                }
            }
        }
        return null;
    }

    /**
     * 获取订单中第一个商品的名称
     * @param order 订单对象
     * @return 第一个商品的名称，没有商品时返回订单标题
     */
    public static String getFirstProductName(Order order) {
        // order must not be null. Regular shop products are checked before featured ones, and an
        // empty list counts as absent; the final fallback getTitle() may itself be null.
        List<ShopProduct> shopProductList = order.getShopProducts();
        if (shopProductList != null && shopProductList.size() > 0) {
            return shopProductList.get(0).getTitle();
        }
        List<ShopProduct> featuredProducts = order.getFeaturedShopProducts();
        if (featuredProducts != null && featuredProducts.size() > 0) {
            return featuredProducts.get(0).getTitle();
        }
        return order.getTitle();
    }

    /**
     * 获取充值订单的手机号
     * @param orderProperty 订单属性
     * @return 手机号
     */
    public static String getTopupPhone(@Nullable OrderProperty orderProperty) {
        // Null when either the property or its topup data is missing, and also when the stored
        // phone number is null.
        if (orderProperty != null) {
            MobileTopupData mobileTopupData = orderProperty.getMobileTopupData();
            if (mobileTopupData != null) {
                return mobileTopupData.getPhoneNo();
            }
        }
        return null;
    }

    /**
     * 获取订单状态文本
     * @param context 上下文
     * @param businessLine 业务线
     * @param status 状态码
     * @return 格式化后的状态文本
     */
    public static CharSequence getStatusText(Context context, int businessLine, int status) {
        return buildStatusText(context, businessLine, status, false);
    }

    /**
     * 构建订单状态文本
     * @param context 上下文
     * @param businessLine 业务线
     * @param status 状态码
     * @param isExchange 是否为交换
     * @return 格式化后的状态文本
     */
    public static CharSequence buildStatusText(Context context, int businessLine, int status,
                                               boolean isExchange) {
        int resId = 0;
        if (businessLine == 1) {
            if (status == 1) {
                resId = R.string.o2;
            } else if (status == 2 || status == 6) {
                resId = R.string.m2;
            } else if (status == 3 || status == 4) {
                resId = R.string.l2;
            } else if (status == 5) {
                resId = R.string.p2;
            } else if (status == 7) {
                resId = R.string.n2;
            }
        } else if (businessLine == 2) {
            if (status == 1) {
                resId = R.string.j3;
            } else if (status == 2) {
                resId = R.string.h3;
            } else if (status == 3) {
                resId = R.string.g3;
            } else if (status == 4) {
                resId = R.string.f3;
            } else if (status == 5) {
                resId = R.string.k3;
            } else if (status == 6) {
                resId = R.string.i3;
            } else if (status == 7) {
                resId = R.string.l3;
            }
        } else if (businessLine == 4) {
            if (status == 1) {
                resId = R.string.J3;
            } else if (status == 2) {
                resId = R.string.H3;
            } else if (status == 3) {
                resId = R.string.G3;
            } else if (status == 4) {
                resId = R.string.F3;
            } else if (status == 5) {
                resId = R.string.K3;
            } else if (status == 6) {
                resId = R.string.I3;
            } else if (status == 7) {
                resId = R.string.L3;
            }
        } else if (businessLine == 3) {
            if (status == 2) {
                if (isExchange) {
                    resId = R.string.W6;
                } else {
                    resId = R.string.f7;
                }
            } else if (status == 3) {
                resId = R.string.d7;
            } else if (status == 4) {
                resId = R.string.e7;
            } else if (status == 5) {
                resId = R.string.c7;
            } else if (status == 6) {
                resId = R.string.b7;
            } else if (status == 7) {
                resId = R.string.Z6;
            } else if (status == 8) {
                resId = R.string.a7;
            } else if (status == 9) {
                resId = R.string.Y6;
            }
        } else if (businessLine == 5) {
            if (status == 3) {
                resId = R.string.K2;
            } else if (status == 4) {
                resId = R.string.L2;
            } else if (status == 5) {
                resId = R.string.J2;
            }
        } else if (businessLine == 8) {
            if (status == 1) {
                resId = R.string.h1;
            } else if (status == 2) {
                resId = R.string.g1;
            } else if (status == 3) {
                resId = R.string.k1;
            } else if (status == 4) {
                resId = R.string.j1;
            } else if (status == 5) {
                resId = R.string.i1;
            } else if (status == 6) {
                resId = R.string.f1;
            }
        } else if (businessLine == 7) {
            if (status == 2 || status == 6) {
                resId = R.string.N2;
            } else if (status == 5) {
                resId = R.string.M2;
            }
        } else if (businessLine == 9) {
            if (status == 1) {
                resId = R.string.E2;
            } else if (status == 2 || status == 6) {
                resId = R.string.D2;
            } else if (status == 3) {
                resId = R.string.C2;
            } else if (status == 4) {
                resId = R.string.B2;
            } else if (status == 5) {
                resId = R.string.F2;
            } else if (status == 7) {
                resId = R.string.G2;
            }
        } else if (businessLine == 13) {
            if (status == 1) {
                resId = R.string.t3;
            } else if (status == 2) {
                resId = R.string.s3;
            } else if (status == 3) {
                resId = R.string.u3;
            } else if (status == 4) {
                resId = R.string.v3;
            }
        } else if (businessLine == 14) {
            if (status == 1) {
                resId = R.string.x2;
            } else if (status == 2) {
                resId = R.string.w2;
            } else if (status == 3) {
                resId = R.string.y2;
            } else if (status == 4) {
                resId = R.string.z2;
            } else if (status == 5) {
                resId = R.string.v2;
            }
        }
        if (resId != 0) {
            // 创建带颜色的文本并返回
            String statusText = context.getString(resId);
            int color = getStatusColor(context, businessLine, status);
            // createColoredText returns null for an empty string, so a resource that resolves to
            // "" also makes this method return null.
            return createColoredText(statusText, color);
        }
        return null;
    }

    /**
     * 获取状态对应的颜色值
     * @param context 上下文
     * @param businessLine 业务线
     * @param status 状态码
     * @return 颜色值
     */
    public static int getStatusColor(Context context, int businessLine, int status) {
        int colorRes = R.color.m;
        if (businessLine == 1) {
            if (status == 2 || status == 6) {
                colorRes = R.color.j;
            } else if (status == 3 || status == 4) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 2) {
            if (status == 3) {
                colorRes = R.color.j;
            } else if (status == 4) {
                colorRes = R.color.p;
            } else if (status == 6) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 4) {
            if (status == 3) {
                colorRes = R.color.j;
            } else if (status == 4) {
                colorRes = R.color.p;
            } else if (status == 6) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 3) {
            if (status == 4) {
                colorRes = R.color.j;
            } else if (status == 5) {
                colorRes = R.color.p;
            } else if (status == 9) {
                colorRes = R.color.j;
            }
        } else if (businessLine == 6) {
            if (status == 3) {
                colorRes = R.color.j;
            } else if (status == 4) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 8) {
            if (status == 2) {
                colorRes = R.color.j;
            } else if (status == 3) {
                colorRes = R.color.j;
            } else if (status == 4) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 7) {
            if (status == 2 || status == 6) {
                colorRes = R.color.j;
            }
        } else if (businessLine == 9) {
            if (status == 2 || status == 6) {
                colorRes = R.color.j;
            } else if (status == 3) {
                colorRes = R.color.j;
            } else if (status == 4) {
                colorRes = R.color.p;
            }
        } else if (businessLine == 13) {
            if (status == 2) {
                colorRes = R.color.j;
            }
        } else if (businessLine == 14) {
            if (status == 2) {
                colorRes = R.color.j;
            } else if (status == 3 || status == 4) {
                colorRes = R.color.p;
            }
        }
        // Resolves the resource against the context, which must be non-null; an unknown pair still
        // yields a real color, never 0.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 创建彩色文本
     * @param text 文本内容
     * @param color 颜色值
     * @return 带颜色的文本
     */
    public static CharSequence createColoredText(@Nullable String text, int color) {
        // Null or empty text gives null rather than an empty span, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString ss = new SpannableString(text);
        // The span covers the whole text; SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at
        // the start takes the color while text appended at the end does not.
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 获取汇款文本描述
     * @param context 上下文
     * @param orderProperty 订单属性
     * @return 汇款描述文本
     */
    public static String getRemittanceText(Context context, @Nullable OrderProperty orderProperty) {
        // Type 2 builds the l7 label with an optional phone; every other type builds from bank
        // name and number, and returns "" when both of those are empty.
        if (orderProperty != null) {
            RemittanceData remittanceData = orderProperty.getRemittanceData();
            if (remittanceData != null) {
                StringBuilder text = new StringBuilder();
                if (remittanceData.getType() == 2) {
                    text.append(context.getString(R.string.l7));
                    // Without a phone number only the l7 text is returned, with no parentheses;
                    // the number is passed through AppUtils.formatGrouped with 2 before being
                    // wrapped.
                    if (!TextUtils.isEmpty(remittanceData.getPhoneNumber())) {
                        String phone = AppUtils.formatGrouped(remittanceData.
                                getPhoneNumber(), 2);
                        text.append(" (");
                        text.append(phone);
                        text.append(")");
                    }
                } else {
                    String bankName = remittanceData.getReceiverBankName();
                    String number = remittanceData.getReceiverBankNo();
                    if (!TextUtils.isEmpty(bankName)) {
                        text.append(bankName);
                        text.append(" ");
                    }
                    if (!TextUtils.isEmpty(number)) {
                        // 只显示账号的后四位
                        String format = (number.length() > 4 ? number.substring(number.length() - 4) : number);
                        text.append("(");
                        text.append(format);
                        text.append(")");
                    }
                }
                return text.toString();
            }
        }
        return null;
    }

    @Nullable
    public static String getStatusLabel(Context context, int paymentAction) {
        // Only actions 0, 1 and 2 have labels; any other value returns null.
        String label = null;
        if (paymentAction == 0) {
            label = context.getString(R.string.S);
        } else if (paymentAction == 1) {
            label = context.getString(R.string.k6);
        } else if (paymentAction == 2) {
            label = context.getString(R.string.j6);
        }
        return label;
    }

    /**
     * 显示修正PayNow订单的输入对话框
     * @param activity 活动上下文
     * @param code 提交修正请求时使用的订单标识
     */
    public static void showPaymentDialog(final BaseActivity activity,
                                                      final String code) {
        // The dialog is built and configured first and shown only at the end, after its listener
        // and soft-input mode are in place.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        InputFormBinding inputForm = InputFormBinding.inflate(activity.getLayoutInflater(), null, false);
        final AlertDialog alertDialog = builder.setView(inputForm.getRoot()).create();
        // A null background lets the inflated layout draw its own background instead of the
        // dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawable(null);

        // 显示键盘
        AppUtils.showKeyboard(inputForm.inputEdit);

        inputForm.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input shows the k5 toast and returns, leaving the dialog open so the user
                // can type again.
                if (TextUtils.isEmpty(inputForm.inputEdit.getText())) {
                    Toast.makeText(activity, R.string.k5, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With an empty code the click does nothing: no request, no toast, and the dialog
                // stays open.
                if (!TextUtils.isEmpty(code)) {
                    // 构建请求参数
                    FixPayNowOrderRequestBody requestBody = new FixPayNowOrderRequestBody();
                    requestBody.setAccountName(inputForm.inputEdit.getText().toString());
                    // 显示正在加载对话框
                    activity.showLoadingDialog();
                    // The request runs on the io scheduler and results arrive on the main thread,
                    // so the toast and dialog calls run on the UI thread; the Disposable is handed
                    // to activity.disposeOnDestroy.
                    activity.disposeOnDestroy(RetrofitProvider.getService(PaymentApiRx.class)
                            .fixPayNowOrder(code, requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // 隐藏正在加载对话框
                                activity.hideLoadingDialog();
                                // The dialog is dismissed on any successful response; a message
                                // toast appears only when status is 2 and the message is
                                // non-empty.
                                alertDialog.dismiss();
                                if (result.getStatus() == 2) {
                                    if (!TextUtils.isEmpty(result.getMsg())) {
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, error -> {
                                // 隐藏正在加载对话框
                                activity.hideLoadingDialog();
                                // On failure the loading and input dialogs are closed before
                                // DialogHelper shows its error, so only the error is left on
                                // screen.
                                alertDialog.dismiss();
                                DialogHelper.showRequestError(activity);
                            })
                    );
                }

            }
        });
        // ADJUST_RESIZE shrinks the window when the keyboard opens, keeping the submit button
        // reachable; it is set before show so it applies to the first layout.
        final Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        alertDialog.show();
    }

    // 显示保存图片对话框
    public static void showSaveImageDialog(BaseActivity activity, String imageUrl, String code, boolean showRetryButton) {
        // showRetryButton picks the button set: true shows cancelButton and primaryButton, false
        // shows only secondaryButton. cancelButton and secondaryButton both save the image, and
        // primaryButton moves on to the payment dialog.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        ProfileBinding2 layoutBinding = ProfileBinding2.inflate(
                activity.getLayoutInflater(), null, false);
        final AlertDialog alertDialog = builder.setView(layoutBinding.getRoot()).create();
        alertDialog.getWindow().setBackgroundDrawable(null);
        ImageLoader.with(activity).url(imageUrl).disableResize().into(layoutBinding.icon11);
        // Despite its name, this listener saves the image: it requests WRITE_EXTERNAL_STORAGE and
        // passes the result to saveImage, and it does not dismiss the dialog.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequester pr = new PermissionRequester(activity);
                // Permission errors are dropped, so a failed request ends with no message; the
                // subscription is handed to disposeOnDestroy.
                activity.disposeOnDestroy(pr.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> saveImage(activity, imageUrl, granted), error -> {
                            // 忽略权限请求错误
                        }));
            }

            /**
             * 权限被授予时保存图片到相册，并以Toast提示保存结果
             *
             * @param granted 是否授予权限
             *
             * @throws Exception 如果发生任何错误
             */
            private void saveImage(final BaseActivity context, final String url, Boolean granted)
                    throws Exception {
                // A denied permission ends silently with no toast. Glide loads the full image as a
                // Bitmap and calls onResourceReady on the main thread, where the toast shows w
                // when MediaSaver reports success and v otherwise; a failed load shows neither.
                if (granted) {
                    // 将图片保存到文件
                    Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            boolean result = MediaSaver.saveBitmapToGallery(context, resource);
                            if (result) {
                                Toast.makeText(context, R.string.w, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, R.string.v, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        };
        // Both buttons share one listener, so whichever of the two is visible performs the same
        // save.
        layoutBinding.cancelButton.setOnClickListener(cancelListener);
        layoutBinding.secondaryButton.setOnClickListener(cancelListener);
        // cancelButton and secondaryButton have opposite visibility, so exactly one save button is
        // shown for either value of showRetryButton.
        layoutBinding.cancelButton.setVisibility(showRetryButton ? View.VISIBLE : View.GONE);
        layoutBinding.secondaryButton.setVisibility(showRetryButton ? View.GONE : View.VISIBLE);
        layoutBinding.primaryButton.setVisibility(showRetryButton ? View.VISIBLE : View.GONE);
        // The dialog is passed along so the click can close it before the next dialog opens.
        layoutBinding.primaryButton.setOnClickListener(v -> onRetryClick(alertDialog, activity, code, v));
        alertDialog.show();
    }

    /**
     * Dismisses the save-image dialog first, so only the payment dialog opened with the same code
     * stays on screen.
     */
    private static void onRetryClick(final AlertDialog alertDialog,
                                                  final BaseActivity context, String code, View v) {
        alertDialog.dismiss();
        // 点击重试按钮后显示修正订单的输入对话框
        MyOrderHelper.showPaymentDialog(context, code);

    }


}
