package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdAdapter;
import app.currency.BaseFeedAdapter;
import app.currency.DensityUtils;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.DateTimeUtils;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.usercenter.R;

import imageloader.ImageLoader;

import log.Logger;

import usercenter.databinding.ButtonListBinding2;
import usercenter.databinding.UserHeaderBinding;

import divider.DividerBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderListAdapter extends AdAdapter implements DefaultLifecycleObserver {
    /**
     * Compared with "0" in bind: the hint line is shown only when this value equals "0".
     */
    private final String tabStatus;
    /**
     * Keyed by the hash code of a holder's countdown view, so rebinding the same holder replaces
     * its entry instead of adding one.
     */
    private final SparseArray<CountDownTimer> countDownTimers;
    private OrderClickListener orderClickListener;
    /**
     * Related order numbers whose countdown reached zero; add is unguarded, so a number can appear
     * more than once, which the contains check in bind tolerates.
     */
    private final List<String> expiredOrderNos;

    public MyOrderListAdapter(Context context, @NonNull LifecycleOwner lifecycleOwner, String tabStatus,
                              @NonNull BaseFeedAdapter.FeedAdapterConfig adConfig) {
        super(context, lifecycleOwner, adConfig);
        // Registering here is what makes onDestroy run when the owner's lifecycle ends, cancelling
        // the countdowns.
        getLifecycleOwner().getLifecycle().addObserver(this);
        this.tabStatus = tabStatus;
        countDownTimers = new SparseArray<>();
        expiredOrderNos = new ArrayList<>();
    }

    /**
     * After this, rebinding no longer forces the expired look on orders whose status is not 1.
     */
    public void clearExpiredOrders() {
        expiredOrderNos.clear();
    }

    public void setOrderClickListener(OrderClickListener listener) {
        this.orderClickListener = listener;
    }

    /**
     * The create, start, resume, pause and stop callbacks only call the default no-op
     * implementations; onDestroy is the one with work.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Order) {
            Order order = (Order) getItem(position);
            if (order.getBusinessLine() == 9) {
                List<ShopProduct> shopProducts = order.getShopProducts();
                if (!CollectionUtils.isNullOrEmpty(shopProducts) && shopProducts.size() > 1) {
                    return 2;
                }
            }
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Walks the SparseArray by index with keyAt, since its keys are view hash codes rather than
     * positions.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger.log("MyOrderListAdapter onDestroy");
        if (countDownTimers != null && countDownTimers.size() > 0) {
            for (int i = 0; i < countDownTimers.size(); i++) {
                CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * The Order cast relies on getItemViewType having sent only Order items to these two holder
     * types. The holder is passed to itself so bind can reach and cancel its previous timer.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleOrderViewHolder) {
            SimpleOrderViewHolder h = (SimpleOrderViewHolder) holder;
            h.bind(h, (Order) getItem(position));
        } else if (holder instanceof ProductOrderViewHolder) {
            ProductOrderViewHolder holder1 = (ProductOrderViewHolder) holder;
            holder1.bind(holder1, (Order) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 and 2 are the values getItemViewType returns for orders; anything else is left to the
        // ad adapter.
        if (viewType == 1) {
            UserHeaderBinding binding = UserHeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new SimpleOrderViewHolder(binding);
        } else if (viewType == 2) {
            ButtonListBinding2 binding2 = ButtonListBinding2.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductOrderViewHolder(binding2);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * onOrderClick fires for row taps and for taps on a product inside a multi-product row;
     * onOrderButtonClick fires for the action button.
     */
    public interface OrderClickListener {
        void onOrderClick(Order order);

        void onOrderButtonClick(Order order);
    }

    /**
     * Non-static so it can use the adapter's context, tabStatus, expiredOrderNos and click
     * listener. Each subclass must assign the four view fields in its constructor, because bind
     * uses them without null checks.
     */
    public abstract class BaseOrderViewHolder extends RecyclerView.ViewHolder {
        protected TextView statusView;
        protected TextView hintView;
        protected TextView countDownView;
        protected Button actionButton;
        private CountDownTimer countDownTimer;

        public BaseOrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        private String getStatusText(Order order) {
            if (order.getBusinessLine() == 1) {
                return context.getString(R.string.n3);
            } else if (order.getBusinessLine() == 2) {
                return context.getString(R.string.e3);
            } else if (order.getBusinessLine() == 3) {
                return context.getString(R.string.B3);
            } else if (order.getBusinessLine() == 4) {
                return context.getString(R.string.E3);
            } else if (order.getBusinessLine() == 5) {
                return context.getString(R.string.n3);
            } else if (order.getBusinessLine() == 6) {
                return context.getString(R.string.r3);
            } else if (order.getBusinessLine() == 7) {
                return context.getString(R.string.O2);
            } else if (order.getBusinessLine() == 8) {
                return context.getString(R.string.b2);
            } else if (order.getBusinessLine() == 9) {
                if (!CollectionUtils.isNullOrEmpty(order.getFeaturedShopProducts())) {
                    return context.getString(R.string.y3);
                } else {
                    return context.getString(R.string.I);
                }
            } else if (order.getBusinessLine() == 13) {
                return context.getString(R.string.k2);
            } else if (order.getBusinessLine() == 14) {
                return context.getString(R.string.u2);
            } else {
                return null;
            }
        }

        /**
         * Taps are ignored while no listener is set.
         */
        private void onItemClick(Order order, View view) {
            if (orderClickListener != null) {
                orderClickListener.onOrderClick(order);
            }
        }

        private void onButtonClick(Order order, View view) {
            if (orderClickListener != null) {
                orderClickListener.onOrderButtonClick(order);
            }
        }

        /**
         * Any missing link in the properties to umbrella rental chain yields false; only rent mode
         * 2 counts.
         */
        protected boolean isRentOrder(Order order) {
            return order.getProperties() != null
                    && order.getProperties().getUmbrellaRental() != null
                    && order.getProperties().getUmbrellaRental().getRentMode() == 2;
        }

        /**
         * Both call sites pass this same holder as the holder argument.
         */
        public void bind(BaseOrderViewHolder holder, Order order) {
            statusView.setText(getStatusText(order));
            if (order.getBusinessLine() == 6) {
                String remittanceDesc = order.getRemittanceStatusDesc();
                int color = MyOrderHelper.getStatusColor(context, 6, order.getBusinessStatus());
                CharSequence statusText = MyOrderHelper.createColoredText(remittanceDesc, color);
                hintView.setText(statusText);
            } else if (order.getBusinessLine() == 3) {
                hintView.setText(MyOrderHelper.buildStatusText(context, order.getBusinessLine(), order.getBusinessStatus(), isRentOrder(order)));
            } else {
                hintView.setText(MyOrderHelper.getStatusText(context, order.getBusinessLine(), order.getBusinessStatus()));
            }

            // Later steps may hide the hint again for expired orders, whatever the tab.
            hintView.setVisibility(TextUtils.equals(tabStatus, String.valueOf(0)) ? View.VISIBLE : View.GONE);
            fillDetails(order);

            // Time left is measured from when the data was fetched. Example: a pay remaining time
            // of 600000 ms fetched at T and bound at T+120000 gives 480000 ms left.
            long remainingTime = order.getPayRemainingTime() + order.getFetchDataTimeMillis() - System.currentTimeMillis();
            // A recycled holder may still be ticking for its previous order; without this cancel,
            // that timer would keep overwriting the views now showing another order.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }

            // Status 1 orders show the action button, with its text chosen by isPayNow, plus
            // either a live countdown or the expired state.
            if (order.getStatus() == 1) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(order.isPayNow() ? R.string.l5 : R.string.c3);
                if (remainingTime > 0) {
                    countDownView.setVisibility(View.VISIBLE);
                    // Ticks every 1000 ms, writing the formatted remaining time into the countdown
                    // view.
                    holder.countDownTimer = new CountDownTimer(remainingTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String text = context.getString(R.string.b3, AppUtils.formatDuration(millisUntilFinished));
                            countDownView.setText(text);
                        }

                        @Override
                        public void onFinish() {
                            // Recorded so that the non-status-1 branch below still shows this
                            // order as expired when it is rebound.
                            expiredOrderNos.add(order.getRelatedOrderNo());
                            countDownView.setText(R.string.R2);
                            actionButton.setVisibility(View.INVISIBLE);
                            hintView.setVisibility(View.GONE);
                        }
                    }.start();
                    // Tracked so the timers can be cancelled in onDestroy
                    countDownTimers.put(countDownView.hashCode(), holder.countDownTimer);
                } else {
                    // No time left at bind: show the expired state at once, without starting a
                    // timer.
                    countDownView.setText(R.string.R2);
                    countDownView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.INVISIBLE);
                    hintView.setVisibility(View.GONE);
                }
            } else {
                // A non-status-1 order stays in the expired look if its related order number was
                // recorded by a finished timer.
                if (expiredOrderNos.contains(order.getRelatedOrderNo())) {
                    countDownView.setText(R.string.R2);
                    countDownView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.INVISIBLE);
                    hintView.setVisibility(View.GONE);
                } else {
                    // Hint visibility is left as the tab rule set it.
                    countDownView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }
            }

            // Both listeners are reset on every bind so the lambdas capture the current order, not
            // one from a recycled binding.
            itemView.setOnClickListener(v -> onItemClick(order, v));
            actionButton.setOnClickListener(v -> onButtonClick(order, v));
        }

        /**
         * Called from bind after the status and hint are set and before the countdown logic, to
         * fill the layout-specific views.
         */
        public abstract void fillDetails(Order order);
    }

    /**
     * Holder for view type 1: a single cover, title, subtitle, price and quantity. It points the
     * base view fields at its binding.
     */
    public class SimpleOrderViewHolder extends BaseOrderViewHolder {
        private final UserHeaderBinding binding;

        public SimpleOrderViewHolder(UserHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            statusView = binding.tvStatus;
            hintView = binding.tvHint;
            countDownView = binding.tvCountDown;
            actionButton = binding.btnAction;
        }

        @Nullable
        private String getImageUrl(Order order) {
            String imageUrl = null;
            if (order.getBusinessLine() == 9) {
                List<ShopProduct> shopProducts =
                        !CollectionUtils.isNullOrEmpty(order.getShopProducts()) ?
                                order.getShopProducts() : order.getFeaturedShopProducts();

                if (!CollectionUtils.isNullOrEmpty(shopProducts)) {
                    Image image = shopProducts.get(0).getCover();
                    if (image != null) {
                        imageUrl = image.getUrl();
                    }
                }
            } else {
                if (order.getCoverPicture() != null) {
                    imageUrl = order.getCoverPicture().getUrl();
                }
            }
            return imageUrl;
        }

        @Override
        public void fillDetails(Order order) {
            String imageUrl = getImageUrl(order);
            // The same drawable serves as placeholder, error image and no-URL fallback.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.with(context)
                        .url(imageUrl)
                        .disableResize()
                        .error(R.drawable.P)
                        .placeholder(R.drawable.P)
                        .into(binding.ivCover);
            } else {
                binding.ivCover.setImageResource(R.drawable.P);
            }

            if (order.getBusinessLine() == 8) {
                binding.tvTitle.setText(MyOrderHelper.findProductName(order.getProperties(), order.getTitle()));
            } else if (order.getBusinessLine() == 9) {
                binding.tvTitle.setText(MyOrderHelper.getFirstProductName(order));
            } else {
                binding.tvTitle.setText(order.getTitle());
            }
            // Reset on every bind because holders are reused; lines that set no subtitle would
            // otherwise keep the previous order's text and ellipsizing.
            binding.tvSubtitle.setText(null);
            binding.tvSubtitle.setEllipsize(TextUtils.TruncateAt.END);
            if (order.getBusinessLine() == 2) {
                // The phone number is prefixed with a label string only when it is non-empty;
                // otherwise the subtitle stays empty.
                if (!TextUtils.isEmpty(MyOrderHelper.getTopupPhone(order.getProperties()))) {
                    binding.tvSubtitle.setText(String.format(Locale.US, "%s%s", context.getString(R.string.d3),
                            MyOrderHelper.getTopupPhone(order.getProperties())));
                }
            } else if (order.getBusinessLine() == 3) {
                if (isRentOrder(order)) {
                    // Rent orders show the pay time as day/month/year and 24-hour time.
                    binding.tvSubtitle.setText(context.getString(R.string.o0,
                            DateTimeUtils.formatWithPattern(new Date(order.getPayTime()), "dd/MM/yyyy HH:mm")));
                } else {
                    if (order.getProperties() == null
                            || order.getProperties().getUmbrellaRental() == null
                            || order.getProperties().getUmbrellaRental().getRentPlan() == null) {
                        binding.tvSubtitle.setText("");
                    } else {
                        RentPlan rentPlan = order.getProperties().getUmbrellaRental().getRentPlan();
                        String suffix = "";
                        // A price type of 1 appends a suffix string. The pattern drops needless
                        // decimals: a price of 12.5 shows as "12.5" and 3.0 shows as "3".
                        if (rentPlan.getPriceType() != null && rentPlan.getPriceType() == 1) {
                            suffix = context.getString(R.string.E4);
                        }
                        binding.tvSubtitle.setText(
                                context.getString(R.string.D4,
                                        new DecimalFormat("##0.##").format(rentPlan.getPrice()),
                                        rentPlan.getDuration(), suffix));
                    }
                }
            } else if (order.getBusinessLine() == 6) {
                binding.tvSubtitle.setText(MyOrderHelper.getRemittanceText(context, order.getProperties()));
                // Middle ellipsizing keeps both ends of the remittance text visible.
                binding.tvSubtitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else if (order.getBusinessLine() == 8) {
                binding.tvSubtitle.setText(MyOrderHelper.formatServiceName(order.getProperties(), order.getQuantity()));
            }

            if (order.getBusinessLine() == 3) {
                binding.tvPrice.setText(null);
                binding.tvQuantity.setText(null);
                switch (order.getBusinessStatus()) {
                    case 2:
                        binding.tvPrice.setText(context.getString(R.string.U2));
                        break;
                    case 3:
                        if (isRentOrder(order)) {
                            binding.tvPrice.setText(context.getString(R.string.C4, order.getTotalPrice()));
                        } else {
                            if (order.getProperties() != null
                                    && order.getProperties().getUmbrellaRental() != null
                                    && order.getProperties().getUmbrellaRental().getRentFee() != null) {
                                binding.tvPrice.setText(context.getString(R.string.T2,
                                        order.getProperties().getUmbrellaRental().getRentFee()));
                            }
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (isRentOrder(order)) {
                            binding.tvPrice.setText(context.getString(R.string.C4, order.getTotalPrice()));
                        } else {
                            binding.tvPrice.setText(context.getString(R.string.T2, order.getTotalPrice()));
                        }
                        break;
                    case 9:
                        binding.tvPrice.setText(context.getString(R.string.C4, order.getTotalPrice()));
                        break;
                }
            } else if (order.getBusinessLine() == 6 ||
                    order.getBusinessLine() == 8) {
                binding.tvPrice.setText(context.getString(R.string.O5, order.getTotalPrice()));
                binding.tvQuantity.setText(null);
            } else if (order.getBusinessLine() == 14) {
                if (order.getProperties() != null && order.getProperties().getProductInfo() != null) {
                    binding.tvSubtitle.setText(context.getString(R.string.z4,
                            order.getProperties().getProductInfo().getName()));
                }
                binding.tvPrice.setText(context.getString(R.string.O5, order.getTotalPrice()));
                binding.tvQuantity.setText(context.getString(R.string.p3, order.getQuantity()));
            } else {
                binding.tvPrice.setText(context.getString(R.string.O5, order.getTotalPrice()));
                binding.tvQuantity.setText(context.getString(R.string.p3, order.getQuantity()));
            }
        }
    }

    /**
     * Holder for view type 2: multi-product orders shown as a nested product list with price and
     * total product count.
     */
    public class ProductOrderViewHolder extends BaseOrderViewHolder {
        private final ButtonListBinding2 binding;

        public ProductOrderViewHolder(ButtonListBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.statusView = binding.tvStatus;
            this.hintView = binding.tvHint;
            this.countDownView = binding.tvCountDown;
            this.actionButton = binding.btnAction;

            // Built once per holder in the constructor: 8 dp gaps in the product list, with none
            // before the first item or after the last.
            new DividerBuilder(itemView.getContext())
                    .setSize(DensityUtils.dpToPx(itemView.getContext(), 8f))
                    .skipFirst()
                    .skipLast()
                    .attachTo(binding.rvProducts);
        }

        /**
         * A tap on any product reports the whole order through onOrderClick.
         */
        private void onSubItemClick(Order order, int position) {
            if (orderClickListener != null) {
                orderClickListener.onOrderClick(order);
            }
        }

        @Override
        public void fillDetails(Order order) {
            // A fresh adapter per bind, so its click lambda captures the order being bound.
            ProductAdapter adapter = new ProductAdapter();
            adapter.setOnProductClickListener(position -> onSubItemClick(order, position));
            adapter.setProducts(order.getShopProducts());
            binding.rvProducts.setAdapter(adapter);
            binding.tvPrice.setText(itemView.getContext()
                    .getString(R.string.O5, order.getTotalPrice()));
            binding.tvProductCount.setText(itemView.getContext()
                    .getString(R.string.O6, order.getTotalProductCount()));
        }
    }
}
