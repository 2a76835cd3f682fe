/*
 * Binds each order in a list to a recycled order row, covering hairdresser details, total cost,
 * price lines and one action chosen by the order's numeric state. Because RecyclerView reuses
 * holders, onBindViewHolder resets the state area and code button before the switch sets them
 * again, and it hides price rows that the current order does not use. Clicks go through Router
 * with the order's id to payment, refund, order code, comment or detail screens.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.newmodel.data.Order;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Resolved once in the constructor, so binding does not look up the colors for every row.
     */
    private int COLOR_MAIN_GREEN;
    private int COLOR_TEXT_GRAY;
    private Context context;
    private List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        // Held by reference, so getItemCount and binding see the caller's later edits to the list.
        this.orders = orders;
        COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
        COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zz_item_order, parent, false);
        AutoUtils.autoSize(view);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final Order order = orders.get(position);

        ImageLoader.with(context)
                .load(order.getHairdresserImage())
                .into(holder.avatarView);

        holder.nameView.setText(order.getHairdresserName());
        holder.titleView.setText(order.getHairdresserTitle());
        // Only an exactly empty title is hidden, and INVISIBLE keeps its space; a null title stays
        // visible.
        holder.titleView.setVisibility("".equals(order.getHairdresserTitle()) ? View.INVISIBLE : View.VISIBLE);
        holder.storeNameView.setText(order.getStoreName());
        holder.orderDateView.setText(order.getDatetimeString());
        holder.totalCostView.setText(StringUtil.moneyfy(order.getTotalCost()));

        //显示订单详情
        List<PriceItem> priceList = order.getDetail();
        // Writes each price item into the existing child row at the same index; each row holds the
        // product name, paid price and discount badge as children 0, 1 and 2. The layout must
        // already contain at least as many rows as the order has items, because no rows are added
        // here.
        for (int i = 0; i < priceList.size(); i++) {
            PriceItem price = priceList.get(i);
            ViewGroup item = (ViewGroup) holder.orderDetailLayout.getChildAt(i);
            item.setVisibility(View.VISIBLE);
            TextView projectView = (TextView) item.getChildAt(0);
            projectView.setText(price.getProductName());
            TextView priceView = (TextView) item.getChildAt(1);
            priceView.setText(StringUtil.moneyfy(price.getPayPrice()));
            View badgeView = item.getChildAt(2);
            if (price.isDiscount()) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.INVISIBLE);
            }
        }
        // Rows beyond the item count are hidden so a recycled row shows no stale lines: 4 child
        // rows and 2 items give a delta of 2, which hides rows 2 and 3.
        int delta = holder.orderDetailLayout.getChildCount() - priceList.size();
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                holder.orderDetailLayout.getChildAt(priceList.size() + i).setVisibility(View.GONE);
            }
        }

        //设置订单状态
        holder.orderStateLayout.setVisibility(View.VISIBLE);
        // Reset before the switch, because a holder reused from a refundable order would otherwise
        // keep the code button and its listener.
        holder.orderCodeButton.setVisibility(View.GONE);
        holder.orderCodeButton.setOnClickListener(null);

        // The state arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        int orderStateId = Integer.parseInt(order.getOrderState());
        switch (orderStateId) {
            //隐藏
            case Constant.OrderList.ORDER_STATUS_CANCELED:
            case Constant.OrderList.ORDER_STATUS_COMMENTED:
            case Constant.OrderList.ORDER_STATUS_OUT_DATE_CANCEL:
            // Unknown states join the canceled, commented and expired cases and hide the whole
            // state area, which also makes any listener left on orderStateView unreachable.
            default:
                holder.orderStateLayout.setVisibility(View.GONE);
                break;
            //显示去付款，并绑定路由事件
            case Constant.OrderList.ORDER_STATUS_NO_PAY:
                holder.orderStateView.setVisibility(View.VISIBLE);
                holder.orderStateView.setText("去付款");
                holder.orderStateView.setTextColor(COLOR_MAIN_GREEN);
                holder.orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToPayActivity(context, order.getId());
                    }
                });
                break;
            //显示退款，并绑定路由事件
            case Constant.OrderList.ORDER_STATUS_NO_CONSUME:
            // Orders that are unused or in service offer a refund and also show the code button,
            // which opens the order code screen.
            case Constant.OrderList.ORDER_STATUS_SERVE_START:
                holder.orderStateView.setVisibility(View.VISIBLE);
                holder.orderStateView.setText("退款");
                holder.orderStateView.setTextColor(COLOR_MAIN_GREEN);
                holder.orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToRefundActivity(context, order.getId());
                    }
                });
                // 并显示验证码
                holder.orderCodeButton.setVisibility(View.VISIBLE);
                holder.orderCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToOrderCodeActivity(context, order.getId(), order.getOrderCode(), "ACTIVITY_ORDER_LIST");
                    }
                });
                break;
            //显示去评价，并绑定路由事件
            case Constant.OrderList.ORDER_STATUS_NO_COMMENT:
            case Constant.OrderList.ORDER_STATUS_SERVE_FINISH:
                holder.orderStateView.setVisibility(View.VISIBLE);
                holder.orderStateView.setText("去评价");
                holder.orderStateView.setTextColor(COLOR_MAIN_GREEN);
                holder.orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToCommentActivity(context, order.getId());
                    }
                });
                break;
            //显示退款中，无路由事件
            case Constant.OrderList.ORDER_STATUS_REFUNDING:
                // Refund states show gray text with no listener; clearing the old listener keeps a
                // reused row from opening an earlier screen.
                holder.orderStateView.setVisibility(View.VISIBLE);
                holder.orderStateView.setText("退款中...");
                holder.orderStateView.setTextColor(COLOR_TEXT_GRAY);
                holder.orderStateView.setOnClickListener(null);
                break;
            //显示退款完成，无路由事件
            case Constant.OrderList.ORDER_STATUS_REFUND_FINISH:
                holder.orderStateView.setVisibility(View.VISIBLE);
                holder.orderStateView.setText("退款完成");
                holder.orderStateView.setTextColor(COLOR_TEXT_GRAY);
                holder.orderStateView.setOnClickListener(null);
                break;
        }

        //绑定事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the order detail screen in every state.
                Router.goToOrderDetailActivity(context, order.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hairdresser_avatar)
        public ImageView avatarView;
        @BindView(R.id.hairdresser_name)
        public TextView nameView;
        @BindView(R.id.hairdresser_title)
        public TextView titleView;
        @BindView(R.id.store_name)
        public TextView storeNameView;
        @BindView(R.id.order_date)
        public TextView orderDateView;
        @BindView(R.id.order_total_cost)
        public TextView totalCostView;
        @BindView(R.id.order_state)
        public TextView orderStateView;
        @BindView(R.id.order_price_layout)
        public AutoLinearLayout orderDetailLayout;
        @BindView(R.id.order_code_btn)
        public TextView orderCodeButton;
        @BindView(R.id.order_state_layout)
        public ViewGroup orderStateLayout;
        /**
         * Hides the inherited itemView field and points to the same root view.
         */
        public View itemView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
