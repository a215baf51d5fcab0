/*
 * Lists orders in a RecyclerView using one item_order_finish layout that holds two row blocks:
 * itemType1 for rental orders and itemType2 for orders whose orderType is 6. onBindViewHolder
 * picks the block and fills its texts and status label from the OrderBean at that position. It
 * also hides the change/guidance strip for some order types, for some statuses, or for every row
 * when orderFlag is 2. Clicks open other activities. The detail, guidance and change buttons are
 * wired once in the ViewHolder constructor and read the order through the position the holder last
 * stored, while the type-6 block gets a new listener on each bind. setOrders swaps in a whole list
 * and redraws every row.
 */
package com.lorriza.youchichuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.ChangeReturnActivity;
import com.lorriza.youchichuxing.activity.GuideSelectActivity;
import com.lorriza.youchichuxing.activity.OrderDetailActivity;
import com.lorriza.youchichuxing.activity.PayActivity;
import com.lorriza.youchichuxing.activity.WaitCarActivity;
import com.lorriza.youchichuxing.net.result.OrderBean;
import com.lorriza.youchichuxing.net.result.WaitCarParams;

import java.util.List;

public class OrderFinishAdapter extends RecyclerView.Adapter<OrderFinishAdapter.ViewHolder> {

    /**
     * Fixed for the adapter's lifetime. A value of 2 hides the change/guidance strip in every row,
     * and the value is passed on to OrderDetailActivity as the "flag" extra.
     */
    private int orderFlag;

    /**
     * Stays null until setOrders runs. Both onBindViewHolder and every click listener index
     * straight into it by position.
     */
    private List<OrderBean> orders;

    /**
     * Used only to start activities from the type-6 block's click. The ViewHolder's own listeners
     * use the context handed to its constructor instead.
     */
    private Context context;

    public OrderFinishAdapter(int orderFlag, Context context) {
        this.orderFlag = orderFlag;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so no bind or click happens before setOrders
        // supplies data.
        return  orders != null && orders.size() > 0 ? orders.size(): 0;
    }

    public void setOrders(List<OrderBean> orders) {
        // The caller's list object is kept as is, so later changes to it show up only after
        // another notify call.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout with a single view type, so a holder last used for a
        // rental order may be rebound to a type-6 order. That is why the bind step sets both
        // blocks' visibility every time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_finish, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stores the index that the constructor's click listeners read. It must be updated on
        // every bind, or those buttons would act on the order this holder showed before.
        holder.setPosition(position);
        // A recycled holder may have hidden the strip, so it is shown again before the checks
        // below.
        holder.changeGuide.setVisibility(View.VISIBLE);
        // For example, orderType 0 with status 1 and flag 0 ends with changeGuide hidden but
        // lineChangeGuide visible.
        holder.lineChangeGuide.setVisibility(View.VISIBLE);
        // Only orderType 0, 1 and 2 set a label here and hide changeGuide. Other types clear the
        // label.
        switch (orders.get(position).getOrderType()) {
            case 0:
                holder.tv_order_type.setText("时租");
                holder.changeGuide.setVisibility(View.GONE);
                break;
            case 1:
                holder.tv_order_type.setText("日租");
                holder.changeGuide.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_order_type.setText("月租");
                holder.changeGuide.setVisibility(View.GONE);
                break;
            default:
                holder.tv_order_type.setText("");
                break;
        }

        // Flag 2 hides both the strip and lineChangeGuide whatever the type. For other flags,
        // status 3, 4 or 5 hides both. For example, orderType 3 with status 1 under flag 0 keeps
        // both visible, because neither the type switch nor the status switch hides them.
        if (orderFlag == 2) {
            holder.changeGuide.setVisibility(View.GONE);
            holder.lineChangeGuide.setVisibility(View.GONE);
        } else {
            switch (orders.get(position).getStatus()) {
                case 3:
                case 4:
                case 5:
                    holder.changeGuide.setVisibility(View.GONE);
                    holder.lineChangeGuide.setVisibility(View.GONE);
                    break;
            }
        }

        // Only orderType 6 uses the itemType2 block. Every other type, including unknown ones,
        // uses itemType1, and both branches set the visibility of both blocks.
        if (orders.get(position).getOrderType() != 6) {
            holder.tv_order_num.setText("订单号：" + orders.get(position).getOrderNo());
            holder.itemType1.setVisibility(View.VISIBLE);
            holder.itemType2.setVisibility(View.GONE);
            // Brand and subtype are joined with no space, then three spaces come before the plate.
            // For example, brand "A", subtype "B" and plate "C1" give "AB   C1".
            holder.orderListType.setText(orders.get(position).getVehicleBrand() + orders.get(position).getVehicleSubType() + "   " + orders.get(position).getVehNo());
            // The range is written only when both ends are non-empty. Otherwise the text is
            // cleared.
            if (!TextUtils.isEmpty(orders.get(position).getUseBeginTime()) && !TextUtils.isEmpty(orders.get(position).getUseEndTime())) {
                holder.tv_use_car_time.setText(orders.get(position).getUseBeginTime() + " 到 " + orders.get(position).getUseEndTime());
            } else {
                holder.tv_use_car_time.setText("");
            }
            // A null or empty plate falls back to the str_no_carno string, so the plate line is
            // never blank.
            holder.orderListCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo()) ? orders.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderListShop.setText(orders.get(position).getCreateTime());
            // Statuses 0 to 5 share the exit_btn colour, and 6 and 7 use their own colours. A
            // status outside 0 to 7 sets neither text nor colour, so the view keeps what it showed
            // before.
            switch (orders.get(position).getStatus()) {
                case 0:
                    holder.orderListStatus.setText(R.string.status_nopay);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 1:
                    holder.orderListStatus.setText(R.string.status_order);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 2:
                    holder.orderListStatus.setText(R.string.status_use);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 3:
                    holder.orderListStatus.setText(R.string.status_debt);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 4:
                    holder.orderListStatus.setText(R.string.status_search);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 5:
                    holder.orderListStatus.setText(R.string.status_dealwith);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 6:
                    holder.orderListStatus.setText(R.string.status_finish);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.malf));
                    break;
                case 7:
                    holder.orderListStatus.setText(R.string.status_cancel);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.text_order_cancel_color));
                    break;
            }
            holder.orderListGet.setText(orders.get(position).getPickupBranchName());
            holder.orderListReturn.setText(orders.get(position).getReturnBranchName());
            // SimpleDraweeView loads the vehicle picture from the vehPic URI string itself, so no
            // image request is made here.
            holder.orderListLogo.setImageURI(orders.get(position).getVehPic());
        } else {
            holder.itemType2.setVisibility(View.VISIBLE);
            holder.itemType1.setVisibility(View.GONE);
            // Same plate fallback as in the rental block.
            holder.orderCallCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo()) ? orders.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderCallTime.setText(orders.get(position).getUseBeginTime());
            holder.orderCallType.setText(orders.get(position).getVehicleType());
            holder.orderCallStart.setText(orders.get(position).getPickupBranch());
            holder.orderCallEnd.setText(orders.get(position).getReturnBranch());
            holder.orderCallOrderId.setText("订单编号 " + orders.get(position).getOrderNo());
            // These defaults apply to any status outside 1 to 9: empty text in #999999.
            String content = "";
            String color = "#999999";
            // Statuses 4 and 7 both read as unpaid in #ff6a49, and 5, 6, 8 and 9 all use #999999.
            // For example, status 2 gives "已有司机应答" in #87db28.
            switch (orders.get(position).getStatus()) {
                case 1:
                    content = "等待司机应答";
                    color = "#2faeff";
                    break;
                case 2:
                    content = "已有司机应答";
                    color = "#87db28";
                    break;
                case 3:
                    content = "开始行程";
                    color = "#87db28";
                    break;
                case 4:
                    content = "未支付";
                    color = "#ff6a49";
                    break;
                case 5:
                    content = "已完结";
                    color = "#999999";
                    break;
                case 6:
                    content = "已取消";
                    color = "#999999";
                    break;
                case 7:
                    content = "未支付";
                    color = "#ff6a49";
                    break;
                case 8:
                    content = "签单结算中";
                    color = "#999999";
                    break;
                case 9:
                    content = "现金结算中";
                    color = "#999999";
                    break;
            }

            holder.orderCallStatus.setText(content);
            // Every colour string set above is a six-digit "#RRGGBB" value, which Color.parseColor
            // accepts.
            holder.orderCallStatus.setTextColor(Color.parseColor(color));

            // A new listener is attached on each bind and captures this bind's position, then
            // reads the order at click time. Statuses 1, 2, 3, 5, 8 and 9 open WaitCarActivity,
            // statuses 4 and 7 open PayActivity, and any other status does nothing.
            holder.itemType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderBean order = orders.get(position);
                    switch (order.getStatus()) {
                        case 1: // 等待司机应答
                        case 2: // 已有司机应答
                        case 3: // 开始行程
                        case 5: // 已完结
                        case 8: // 签单结算中
                        case 9: // 现金结算中
                            Intent waitCarIntent = new Intent(context, WaitCarActivity.class);
                            Bundle bundle = new Bundle();
                            // Start and end are the pickup and return branches with their
                            // coordinates, wrapped as WaitCarParams so they can travel in the
                            // Bundle as Parcelables.
                            WaitCarParams startParam = new WaitCarParams(order.getPickupBranch(), order.getPickBranchLat(), order.getPickBranchLng());
                            WaitCarParams endParam = new WaitCarParams(order.getReturnBranch(), order.getReturnBranchLat(), order.getReturnBranchLng());
                            bundle.putParcelable("startParam", startParam);
                            bundle.putParcelable("endParam", endParam);
                            bundle.putString("orderNo", order.getOrderNo());
                            bundle.putString("orderId", order.getOrderId());
                            bundle.putString("money", order.getPrice());
                            waitCarIntent.putExtras(bundle);
                            context.startActivity(waitCarIntent);
                            break;
                        case 4: // 未支付
                        case 7: // 未支付
                            Intent payIntent = new Intent(context, PayActivity.class);
                            Bundle payBundle = new Bundle();
                            payBundle.putString("payMoney", order.getPrice());
                            payBundle.putString("orderId", order.getOrderId());
                            // This path always sends isWaitCar as true, together with the order's
                            // price and id.
                            payBundle.putBoolean("isWaitCar", true);
                            payIntent.putExtras(payBundle);
                            context.startActivity(payIntent);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Holds the views of both blocks plus the position of its latest bind. As an inner class it
     * reaches the adapter's orders list and orderFlag, which its constructor's listeners read at
     * click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



        @BindView(R.id.order_list_logo)
        SimpleDraweeView orderListLogo;
        @BindView(R.id.order_list_type)
        TextView orderListType;
        @BindView(R.id.order_list_carno)
        TextView orderListCarno;
        @BindView(R.id.order_list_shop)
        TextView orderListShop;
        @BindView(R.id.order_list_status)
        TextView orderListStatus;
        @BindView(R.id.order_list_get)
        TextView orderListGet;
        @BindView(R.id.order_list_return)
        TextView orderListReturn;
        @BindView(R.id.order_list_change)
        TextView orderListChange;
        @BindView(R.id.order_list_guidance)
        TextView orderListGuidance;
        @BindView(R.id.item_type1)
        LinearLayout itemType1;
        @BindView(R.id.order_call_carno)
        TextView orderCallCarno;
        @BindView(R.id.order_call_time)
        TextView orderCallTime;
        @BindView(R.id.order_call_type)
        TextView orderCallType;
        @BindView(R.id.order_call_start)
        TextView orderCallStart;
        @BindView(R.id.order_call_end)
        TextView orderCallEnd;
        @BindView(R.id.item_type2)
        RelativeLayout itemType2;
        @BindView(R.id.line_change_guide)
        TextView lineChangeGuide;
        @BindView(R.id.change_guide)
        LinearLayout changeGuide;
        @BindView(R.id.itemtype1_btn)
        LinearLayout itemtype1Btn;
        @BindView(R.id.item_type2_btn)
        LinearLayout itemType2Btn;
        @BindView(R.id.ll_start_end)
        LinearLayout ll_start_end;
        @BindView(R.id.order_call_id)
        TextView orderCallOrderId;
        @BindView(R.id.order_call_status)
        TextView orderCallStatus;
        @BindView(R.id.tv_order_type)
        TextView tv_order_type;
        @BindView(R.id.tv_order_num)
        TextView tv_order_num;
        @BindView(R.id.tv_use_car_time)
        TextView tv_use_car_time;

        /**
         * Written by onBindViewHolder through setPosition, and zero until the first bind.
         */
        private int position;

        /**
         * This is the parent's context from onCreateViewHolder. It resolves strings and colours
         * during binding and starts activities from this holder's buttons.
         */
        private Context context;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view, final Context context) {
            super(view);
            this.context = context;
            // Binding must run before the listener wiring below, since it fills the button fields
            // those calls use.
            ButterKnife.bind(this, view);

            // Opens OrderDetailActivity with the flag, status, order number, order type and plate
            // of the order at the stored position.
            itemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("flag", orderFlag);
                    intent.putExtra("status", orders.get(position).getStatus());
                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                    intent.putExtra("orderType", orders.get(position).getOrderType());
                    intent.putExtra("vehNo", orders.get(position).getVehNo());
                    context.startActivity(intent);
                }
            });

            // Sends the whole OrderBean as a Parcelable to GuideSelectActivity.
            orderListGuidance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderBean", orders.get(position));
                    Intent intent = new Intent(context, GuideSelectActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Only isComeTakeCar 0 together with orderType 0 opens ChangeReturnActivity. Every
            // other case shows a toast chosen by isComeTakeCar and by whether orderType is 9, 10
            // or 11. For example, isComeTakeCar 1 with orderType 10 shows order_remainder3, and
            // isComeTakeCar 0 with orderType 2 shows order_remainder2.
            orderListChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orders.get(position).getIsComeTakeCar() == 0) {
                        if (orders.get(position).getOrderType() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("orderBean", orders.get(position));
                            Intent intent = new Intent(context, ChangeReturnActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if(orders.get(position).getOrderType() == 9 || orders.get(position).getOrderType() == 10 || orders.get(position).getOrderType() == 11) {
                            ToastUtils.show(context, context.getString(R.string.order_remainder));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.order_remainder2));
                        }
                    } else {
                        if (orders.get(position).getOrderType() == 9 || orders.get(position).getOrderType() == 10 || orders.get(position).getOrderType() == 11) {
                            ToastUtils.show(context, context.getString(R.string.order_remainder3));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.order_remiander4));
                        }
                    }
                }
            });
        }
    }
}
