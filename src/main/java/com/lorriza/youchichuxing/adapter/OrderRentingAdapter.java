/*
 * Shows a list of OrderBean rows in a RecyclerView, and each row uses one of two layouts: a rental
 * layout for every order type except 6, and a called-car layout for type 6. setOrders stores the
 * list and redraws. onBindViewHolder first records the row position on the holder, then sets
 * labels, status text and colours, and which sub-rows are visible. The holder's own click
 * listeners are attached once in its constructor and read the adapter's orders and flag, plus the
 * stored position, only when clicked. They open detail, navigation, change-return, wait-car or pay
 * screens.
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

public class OrderRentingAdapter extends RecyclerView.Adapter<OrderRentingAdapter.ViewHolder> {
    /**
     * Passed to OrderDetailActivity on a detail click; when it is 2, every row hides its
     * change/guide row.
     */
    private int flag;
    /**
     * Used by the type-6 row listener to start activities, while the holder uses its own context.
     */
    private Context context ;
    public OrderRentingAdapter(int flag, Context context) {
        this.flag = flag;
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the one layout that holds both item variants, and onBindViewHolder
        // shows one and hides the other, so viewType is not used.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_rent, parent, false);
        // The parent's context lets the holder read strings and colours and start activities.
        return new ViewHolder(v, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This must come first. The listeners set in the ViewHolder constructor look up orders by
        // this stored position, so without it a recycled holder would act on the order it showed
        // before.
        holder.setPosition(position);
        // A recycled holder may have hidden the change/guide row and its divider, so both are
        // shown again before the checks below.
        holder.changeGuide.setVisibility(View.VISIBLE);
        holder.lineChangeGuide.setVisibility(View.VISIBLE);
        // Order types 0, 1 and 2 always hide changeGuide, whatever the flag or status. Only
        // changeGuide is hidden here; lineChangeGuide is left as it is. Other types have no label.
        switch (orders.get(position).getOrderType()){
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
        //flag == 2 时隐藏更改租还点和分享导航
        if (flag == 2){
            holder.changeGuide.setVisibility(View.GONE);
            holder.lineChangeGuide.setVisibility(View.GONE);
        }else {
            // For flags other than 2, statuses 3, 4 and 5 hide both the change/guide row and its
            // divider. Together with the type switch above, the change/guide row stays visible
            // only when the type is outside 0–2 and the status is outside 3–5. For example, flag
            // 0, type 3 and status 1 keeps it, while type 3 with status 5 hides it.
            switch (orders.get(position).getStatus()){
                case 3://签单结算中
                case 4://现金结算中
                case 5://已完结
                    holder.changeGuide.setVisibility(View.GONE);
                    holder.lineChangeGuide.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        // Order type 6 is the only type that gets the second layout; every other type, including
        // unknown ones, uses the first.
        if (orders.get(position).getOrderType()!=6){
            // Both containers are set on every bind because a holder can be reused for either kind
            // of order.
            holder.itemType1.setVisibility(View.VISIBLE);
            holder.itemType2.setVisibility(View.GONE);

            //setData type1
            holder.orderListType.setText(orders.get(position).getVehicleBrand() + orders.get(position).getVehicleSubType());
            // When the plate number is null or empty, the R.string.str_no_carno text is shown
            // instead.
            holder.orderListCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo())?orders.get(position).getVehNo():holder.context.getString(R.string.str_no_carno));
            // Despite the field name, this line shows the order's creation time.
            holder.orderListShop.setText(orders.get(position).getCreateTime());
            holder.tv_order_num.setText("订单号："+orders.get(position).getOrderNo());
            // A status outside 0–7 matches no case, so the text and colour from the order this
            // holder showed before stay on screen.
            switch (orders.get(position).getStatus()) {
                case 0://未支付
                    holder.orderListStatus.setText(R.string.status_nopay);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 1://待租
                    holder.orderListStatus.setText(R.string.status_order);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 2://已租
                    holder.orderListStatus.setText(R.string.status_use);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 3://签单结算中
                    holder.orderListStatus.setText(R.string.status_debt);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 4://现金结算中
                    holder.orderListStatus.setText(R.string.status_search);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                case 5://已处理
                    holder.orderListStatus.setText(R.string.status_dealwith);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.exit_btn));
                    break;
                // Only statuses 6 and 7 use colours other than exit_btn.
                case 6://已完成
                    holder.orderListStatus.setText(R.string.status_finish);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.malf));
                    break;
                case 7://已取消
                    holder.orderListStatus.setText(R.string.status_cancel);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.text_order_cancel_color));
                    break;
            }
            // The type-6 layout below reads getPickupBranch and getReturnBranch, not these
            // branch-name getters.
            holder.orderListGet.setText(orders.get(position).getPickupBranchName());
            holder.orderListReturn.setText(orders.get(position).getReturnBranchName());
            // A null or empty picture URL shows the bundled default image; any other value is
            // loaded by the image view from that URL.
            if (TextUtils.isEmpty(orders.get(position).getVehPic())){
                holder.orderListLogo.setImageResource(R.mipmap.bg_default_210);
            }else {
                holder.orderListLogo.setImageURI(orders.get(position).getVehPic());
            }

//            setData type2
        }else {
            holder.itemType2.setVisibility(View.VISIBLE);
            holder.itemType1.setVisibility(View.GONE);
            // Same plate-number fallback as in the rental layout.
            holder.orderCallCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo())?orders.get(position).getVehNo():holder.context.getString(R.string.str_no_carno));
            holder.orderCallTime.setText(orders.get(position).getUseBeginTime());
            holder.orderCallType.setText(orders.get(position).getVehicleType());
            holder.orderCallStart.setText(orders.get(position).getPickupBranch());
            holder.orderCallEnd.setText(orders.get(position).getReturnBranch());
            holder.orderCallOrderId.setText("订单编号 " +orders.get(position).getOrderNo());
            // By default the text is empty and grey. Statuses 5, 6, 8 and 9 change only the text
            // and keep the grey, and any unlisted status shows no text.
            String text = "";
            String color = "#999999";
            switch ( orders.get(position).getStatus()) {
                case 1://等待司机应答
                    text = "等待司机应答";
                    color = "#2faeff";
                    break;
                case 2://已有司机应答
                    text = "已有司机应答";
                    color = "#87db28";
                    break;
                case 3://开始行程
                    text = "开始行程";
                    color = "#87db28";
                    break;
                case 4://未支付
                    text = "未支付";
                    color = "#ff6a49";
                    break;
                case 5://已完结
                    text = "已完结";
                    break;
                case 6://已取消
                    text = "已取消";
                    break;
                case 7://未支付
                    text = "未支付";
                    color = "#ff6a49";
                    break;
                case 8://签单结算中
                    text = "签单结算中";
                    break;
                case 9://现金结算中
                    text ="现金结算中";
                    break;
                default:
                    break;
            }
            holder.orderCallStatus.setText(text);
            // parseColor takes these #RRGGBB strings, and every value assigned above is in that
            // form.
            holder.orderCallStatus.setTextColor(Color.parseColor(color));
            // A new listener is set on every bind and replaces the last one. Unlike the holder's
            // own listeners, this one reads the position passed to this call.
            holder.itemType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderBean orderBean = orders.get(position);
                    // Statuses 1, 2, 3, 5, 8 and 9 open WaitCarActivity with the pickup and return
                    // branches as start and end points. Statuses 4 and 7, both shown as unpaid,
                    // open PayActivity with the price. Any other status does nothing.
                    switch (orderBean.getStatus()) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                            Intent intent = new Intent(context, WaitCarActivity.class);
                            Bundle bundle = new Bundle();
                            WaitCarParams startParam = new WaitCarParams(orderBean.getPickupBranch(),orderBean.getPickBranchLat(),orderBean.getPickBranchLng());
                            WaitCarParams endParam = new WaitCarParams(orderBean.getReturnBranch(),orderBean.getReturnBranchLat(),orderBean.getReturnBranchLng());
                            bundle.putParcelable("startParam", startParam);
                            bundle.putParcelable("endParam", endParam);
                            bundle.putString("orderNo", orderBean.getOrderNo());
                            bundle.putString("orderId", orderBean.getOrderId());
                            bundle.putString("money", orderBean.getPrice());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 4:
                        case 7:
                            Intent payIntent = new Intent(context, PayActivity.class);
                            Bundle payBundle = new Bundle();
                            payBundle.putString("payMoney", orderBean.getPrice());
                            payBundle.putString("orderId", orderBean.getOrderId());
                            payBundle.putBoolean("isWaitCar", true);
                            payIntent.putExtras(payBundle);
                            context.startActivity(payIntent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setOrders supplies a non-null list, so no row is bound and no getter
        // above runs against a null list.
        return orders!=null && orders.size()>0?orders.size():0;
    }

    /**
     * The holder is non-static so its listeners can read the adapter's orders and flag. As a
     * result, each holder keeps a reference to its adapter.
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
        RelativeLayout itemtype1Btn;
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
        /**
         * The parent RecyclerView's context, used for strings, colours and starting activities.
         */
        private Context context;
        /**
         * The adapter position of the order this holder last showed. onBindViewHolder sets it, and
         * it is read only when a listener fires.
         */
        private int position;

        public ViewHolder(View view, final Context context) {
            super(view);
            this.context = context;
            // Binding has to run before the listeners below are attached, because it fills
            // itemtype1Btn, orderListGuidance and orderListChange, which are null until then.
            ButterKnife.bind(this, view);
            // Opens OrderDetailActivity with the adapter's flag and the order's status, number,
            // type and plate number.
            itemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);

                    intent.putExtra("flag",flag);
                    intent.putExtra("status",orders.get(position).getStatus());//每条订单的状态
                    intent.putExtra("orderNo",orders.get(position).getOrderNo());
                    intent.putExtra("orderType",orders.get(position).getOrderType());//订单类型
                    intent.putExtra("vehNo",orders.get(position).getVehNo());

                    context.startActivity(intent);
                }
            });

            // Passes the whole OrderBean as a Parcelable to GuideSelectActivity.
            orderListGuidance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("orderBean",orders.get(position));
                    Intent  selectGuideIntent = new Intent(context, GuideSelectActivity.class);
                    selectGuideIntent.putExtras(bundle);
                    context.startActivity(selectGuideIntent);
                }
            });

            orderListChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ChangeReturnActivity opens only when isComeTakeCar is 0 and the order type
                    // is 0. Every other case shows one of four toasts, chosen by whether
                    // isComeTakeCar is 0 and whether the type is 9, 10 or 11. For example,
                    // isComeTakeCar 1 with type 10 shows order_remainder3.
                    if (orders.get(position).getIsComeTakeCar()==0){
                        if (orders.get(position).getOrderType()==0){//0时租，1日租，2月租
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("orderBean",orders.get(position));
                            Intent  selectReturnIntent = new Intent(context, ChangeReturnActivity.class);
                            selectReturnIntent.putExtras(bundle);
                            context.startActivity(selectReturnIntent);
                        }else if(orders.get(position).getOrderType()==9||orders.get(position).getOrderType()==10||orders.get(position).getOrderType()==11){
                            ToastUtils.show(context,context.getString(R.string.order_remainder));
                        }else {
                            ToastUtils.show(context, context.getString(R.string.order_remainder2));
                        }
                    }else {
                        if (orders.get(position).getOrderType()==9||orders.get(position).getOrderType()==10||orders.get(position).getOrderType()==11){
                            ToastUtils.show(context,context.getString(R.string.order_remainder3));
                        }else {
                            ToastUtils.show(context, context.getString(R.string.order_remiander4));
                        }
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Keeps the given list reference as it is and redraws every row, because any row may have
     * changed.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }


    /**
     * Null until setOrders is called; getItemCount handles that case.
     */
    private List<OrderBean> orders;
}
