/*
 * Shows the order form for one vehicle, prices it through server calls and submits the order.
 * initData reads ids and the rent type from the intent and requests vehicle detail; that reply
 * fills the screen, sets default pick-up and return times, requests rent for each listed rent
 * type, and only then attaches the switch and time listeners. Each price is written into a fee
 * TextView and updateTotalMoney re-sums those texts, so the views are the shared state read by the
 * total and by submitOrder. Rent types "0", "1" and "2" use per-vehicle ids and endpoints; every
 * other type uses company-level ids.
 */
package com.lorriza.youchichuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.utils.ActivityStackManager;
import com.dashen.dependencieslib.utils.LoadingDialogManager;
import com.dashen.dependencieslib.utils.MoneyUtils;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.timeselector.TimeSelector;
import com.dashen.timeselector.utils.DateUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.CreateOrderRequest;
import com.lorriza.youchichuxing.net.request.GetCarDetails;
import com.lorriza.youchichuxing.net.request.GetCarDetails2;
import com.lorriza.youchichuxing.net.request.GetRentMoneyRequest;
import com.lorriza.youchichuxing.net.request.GetRentMoneyRequest2;
import com.lorriza.youchichuxing.net.request.GetServiceMoneyRequest;
import com.lorriza.youchichuxing.net.result.RentalMoney;
import com.lorriza.youchichuxing.net.result.ServiceMoneyBean;
import com.lorriza.youchichuxing.net.result.VehDetail;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;
import com.lorriza.youchichuxing.view.ExpandableLayout;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单提交界面
 * 
 */
public class OrderSubmitActivity extends BaseActivity {
	/**
	 * Assigned by OrderSubmitActivity$$ViewBinder, which writes these fields directly, so they
	 * stay package-private rather than private.
	 */
	@BindView(R.id.el_company) ExpandableLayout el_company;
	@BindView(R.id.tv_order_takecar) TextView tvOrderTakecar;
	@BindView(R.id.tv_order_returncar) TextView tvOrderReturncar;
	@BindView(R.id.tv_order_returntime) TextView tvOrderReturnTime;
	@BindView(R.id.tv_order_taketime) TextView tvOrderTakeTime;
	@BindView(R.id.rl_order_returntime) RelativeLayout rlOrderReturnTime;
	@BindView(R.id.rl_order_taketime) RelativeLayout rlOrderTakeTime;
	@BindView(R.id.tv_all) TextView tvAll;
	@BindView(R.id.tv_pay) TextView tvPay;
	@BindView(R.id.ll_order_return) LinearLayout llOrderReturn;
	@BindView(R.id.sdv_order_pic_new) SimpleDraweeView orderPic;
	@BindView(R.id.ll_confirm) LinearLayout ll_confirm;
	@BindView(R.id.rl_privilege_confirm) LinearLayout rl_privilege_confirm;
	/**
	 * The total is written to both tvOrderToatal and tvAll; submitOrder later reads the amount
	 * back from tvAll.
	 */
	@BindView(R.id.tv_order_total) TextView tvOrderToatal;
	@BindView(R.id.tv_paytotal) TextView tvPayTotal;
	/**
	 * The paid and debt rows are hidden in showVehDetail, but their texts are still added in
	 * updateTotalMoney, so they must keep holding a number.
	 */
	@BindView(R.id.tv_order_paid) TextView tvOrderPaid;
	@BindView(R.id.tv_order_debt) TextView tvOrderDebt;
	@BindView(R.id.tv_order_rental) TextView tvOrderRental;//租车费用
	@BindView(R.id.tv_order_service) TextView tvOrderService;//服务费
	@BindView(R.id.tv_order_assurance) TextView tvOrderAssurance;//保险费
	@BindView(R.id.tv_order_deposit) TextView tvOrderDeposit;//免押金费用
	@BindView(R.id.tv_order_free) TextView tvOrderFree;//免无忧保障费用
	@BindView(R.id.tv_order_give) TextView tvOrderGive;//送车上门费用
	@BindView(R.id.tv_order_take) TextView tvOrderTake;//上门取车费用
	@BindView(R.id.rl_order_take) RelativeLayout rlOrderTake;//上门取车
	@BindView(R.id.rl_order_give) RelativeLayout rlOrderGive;//上门送车
	@BindView(R.id.rl_order_debt) RelativeLayout rlOrderDebt;
	@BindView(R.id.rl_order_paid) RelativeLayout rlOrderPaid;
	
	/**
	 * The deposit switch is made unclickable in initView; only showVehDetail and handleRentMoney
	 * set it clickable, for depositType 1 with a non-zero vehicle deposit status.
	 */
	@BindView(R.id.sw_deposit) Switch swDeposit;
	@BindView(R.id.sw_take) Switch swTake;
	@BindView(R.id.sw_free) Switch swFree;
	@BindView(R.id.sw_give) Switch swGive;
	@BindView(R.id.rl_order_free) RelativeLayout rlOrderFree;
	@BindView(R.id.rl_order_deposit) RelativeLayout rlOrderDeposit;
	@BindView(R.id.rl_deposit) RelativeLayout rlDepositSwitch;
	@BindView(R.id.tv_order_number_new) TextView tvVehNoNew;
	@BindView(R.id.tv_bettery_new) TextView tvBetteryNew;
	@BindView(R.id.tv_killometer_new) TextView tvKillometerNew;
	@BindView(R.id.tv_cartype_new) TextView tvCartypeNew;
	@BindView(R.id.tv_order_type_new) TextView carMoldeNew;
	@BindView(R.id.tv_seat_num_new) TextView tvSeatNumNew;
	@BindView(R.id.tv_order_modern_new) TextView tvOrderModernNew;
	@BindView(R.id.img_forward_to2) ImageView imgForwardTo2;
	@BindView(R.id.ll_time) LinearLayout ll_time;
	@BindView(R.id.el_pay) ExpandableLayout elPay;
	@BindView(R.id.tv_all_text) TextView tvAllText;
	@BindView(R.id.tv_order_name) TextView tvOrderName;
	
	@BindView(R.id.iv_question_car_rental) ImageView mIvQuestionCarRental;//租车费用
	@BindView(R.id.iv_question_service_fee) ImageView mIvQuestionServiceFee;//服务费
	@BindView(R.id.iv_question_base_insurance) ImageView mIvQuestionBaseInsurance;//基本保险费用
	@BindView(R.id.iv_question_no_deposit) ImageView mIvQuestionNoDeposit;//免押金
	@BindView(R.id.iv_question_no_makeup) ImageView mIvQuestionNoMakeup;//免无忧保障
	@BindView(R.id.iv_question_send_car) ImageView mIvQuestionSendCar;//送车上门
	@BindView(R.id.iv_question_take_car) ImageView mIvQuestionTakeCar;//上门取车
	@BindView(R.id.tv_elec) TextView tvElec;//电量值
	@BindView(R.id.kilo) TextView kilo;
	@BindView(R.id.img_forward_to) ImageView imgForwardTo;
	@BindView(R.id.img_elec) ImageView img_elec;//电量图片
	@BindView(R.id.act_order_submit_layout_service_fee) RelativeLayout mLayoutServiceFee;//服务费
	@BindView(R.id.act_order_submit_layout_basic_insurance_fee) RelativeLayout mLayoutBasicInsuranceFee;//基本保险费用
	@BindView(R.id.act_order_submit_layout_car_rent) RelativeLayout mLayoutCarRent;//租车费用
	@BindView(R.id.ll_head_pay) LinearLayout mLayoutPredictFee;//预计费用
	@BindView(R.id.act_order_submit_layout_car_point) RelativeLayout mLayoutCarPoint;//我的车点
	@BindView(R.id.tv_order_car_point) TextView mTextCarPoint;//我的车点
	@BindView(R.id.act_order_submit_layout_rent_car_fee) RelativeLayout mLayoutRentCarFee;//租车费用
	@BindView(R.id.tv_order_rent_car) TextView mTextRentCarFee;//租车费用
	@BindView(R.id.act_order_submit_text_bjmp_money) TextView mTextBJMPFee;//无忧保障费用
	@BindView(R.id.act_order_submit_layout_bjmp_money) RelativeLayout mLayoutBJMPFee;//无忧保障
	@BindView(R.id.iv_question_ren_car_fee) ImageView mImageBtnRentCarFee;//租车费用说明

	/**
	 * Last rent reply, or null. handleRentMoney overwrites it with every reply, even a null one,
	 * and submitOrder refuses to send while it is null.
	 */
	private RentalMoney rentalMoney;

	private String returnCarName;//还车点名称
	private String takeCarTime;//出发时间
	private String returnCarTime;//还车时间
	/**
	 * Starts as a parseable amount so tvOrderFree can hold a number before the first rent reply;
	 * handleRentMoney replaces it with the formatted bjmp fee.
	 */
	private String bjmpMoney = "¥0.00";//免无忧保障费用
	private int companyVehTypeId;//车辆companyVehTypeId
	private int companyId;//companyId
	private int shopId;//shopId
	/**
	 * Read from shared preferences in initData. Values 0 and 2 hide the deposit switch row there;
	 * only 1 lets showVehDetail and handleRentMoney show the deposit amount or unlock the switch.
	 */
	private int depositType = 0;//押金类型，1时展示押金
	/**
	 * One-slot holder for the pick-up time chosen in the first picker. It is copied into
	 * takeCarTime only when a return time is confirmed, and stays set afterwards as the base for
	 * later return pickers.
	 */
	final String[] selectedTime = {""};
	/**
	 * Null until the detail reply arrives. The explanation icons and submitOrder check it; the
	 * switch and service-fee callbacks use it unchecked because they are only wired after it has
	 * been set.
	 */
	private VehDetail vehDetail;
	private int vehId;//车辆vehId
	private int publishVehId;//车辆publishVehId
	private String rentType;//rentType
	/**
	 * May arrive empty; showVehDetail then copies takeBranchId into it, and for company-level
	 * types it always does.
	 */
	private String takeBranchId;//takeBranchId
	private String retBranchId;//retBranchId
	private String takeCarName;//取车点名称

	@Override
	protected void initView() {
		setContentView(R.layout.order_submit_layout);
		setTitleText(getString(R.string.os_text_order_detail_title));
		
		ButterKnife.bind(this);
		//设置返回时间点击事件
		rlOrderReturnTime.setOnClickListener(this);
		//设置取车时间点击事件
		rlOrderTakeTime.setOnClickListener(this);
		// The deposit switch starts locked; showVehDetail decides later whether the user may
		// toggle it.
		swDeposit.setClickable(false);
		//设置确定按钮的点击事件
		tvPay.setOnClickListener(this);
		mIvQuestionCarRental.setOnClickListener(this);//租车费用
		mIvQuestionServiceFee.setOnClickListener(this);//服务费
		mIvQuestionBaseInsurance.setOnClickListener(this);//基本保险费用
		mIvQuestionNoDeposit.setOnClickListener(this);//免押金
		mIvQuestionNoMakeup.setOnClickListener(this);//免无忧保障
		mIvQuestionSendCar.setOnClickListener(this);//送车上门
		mIvQuestionTakeCar.setOnClickListener(this);//上门取车
		mImageBtnRentCarFee.setOnClickListener(this);//租车费用
		
		// Starting layout: the estimated-fee header and the plain rental row are hidden, while the
		// car point, rent note and bjmp rows are shown.
		mLayoutPredictFee.setVisibility(View.GONE);//预计费用
		mLayoutCarPoint.setVisibility(View.VISIBLE);//我的车点
		mLayoutCarRent.setVisibility(View.GONE);//租车费用
		mLayoutRentCarFee.setVisibility(View.VISIBLE);//租车费用
		rlOrderFree.setVisibility(View.GONE);
		mLayoutBJMPFee.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		//获取存储的值
		depositType=(Integer) SharedPreferencesUtils.get(this, "DepositType", 0);
		// With nothing stored, depositType defaults to 0 and takes this branch, hiding the switch
		// row and checking the switch until showVehDetail sets it again from the vehicle data.
		if(depositType==0||2==depositType){
			rlDepositSwitch.setVisibility(View.GONE);
			swDeposit.setChecked(true);
		}
		// The extras must be present and must carry "rentType", because rentType is dereferenced
		// below without a null check.
		Bundle bundle = getIntent().getExtras();
		takeCarName = bundle.getString("takeCar");
		tvOrderTakecar.setText(takeCarName);
		returnCarName = bundle.getString("returnCar");
		takeBranchId = bundle.getString("takeBranchId");
		retBranchId = bundle.getString("retBranchId");

		// Missing numeric extras become -1, which the requests then send as the text "-1".
		vehId = bundle.getInt("vehId", -1);
		publishVehId = bundle.getInt("publishVehId", -1);
		companyVehTypeId = bundle.getInt("companyVehTypeId", -1);
		companyId = bundle.getInt("companyId", -1);
		shopId = bundle.getInt("shopId", -1);
		rentType = bundle.getString("rentType");
		// Types "0", "1" and "2" (short, daily and monthly per the comment below) hide the time
		// block; every other type shows it together with the company panel.
		if(rentType.equals("0")||rentType.equals("1")||rentType.equals("2")){
			//短租、日租、月租
			ll_time.setVisibility(View.GONE);
		}else {
			el_company.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.VISIBLE);
		}
		// Everything else on the screen waits on this reply; nothing is priced and no listener is
		// attached until it arrives.
		requestVehDetail();
	}

	/**
	 * 请求车辆详情
	 */
	private void requestVehDetail() {
		//加载中弹窗
		LoadingDialogManager.getInstance().show(this);
		Object data;
		ServerApi.Api api;
		// Per-vehicle types send the vehicle and publish ids to GET_VEHDETAIL; other types send
		// company vehicle type, company and shop ids to LONG_GETRENTDETAIL. Both replies parse
		// into the same VehDetail.
		if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
			data = new GetCarDetails(""+vehId,
					""+publishVehId,
					rentType,
					ServerApi.USER_ID,
					ServerApi.TOKEN);
			api = ServerApi.Api.GET_VEHDETAIL;
		}else {
			//请求车辆详情
			data = new GetCarDetails2(""+companyVehTypeId,
					""+companyId,
					""+shopId,
					rentType,
					ServerApi.USER_ID,
					ServerApi.TOKEN);
			api = ServerApi.Api.LONG_GETRENTDETAIL;
		}
		LogUtils.debug("地址："+api);
		netManager.getData(api,
				data,
				new JsonCallback<VehDetail>(VehDetail.class) {
					@Override
					public void onSuccess(VehDetail detail, Call call, Response response) {
						handleVehDetail(detail, call, response);
					}

					// Order matters: showVehDetail fills the views before initDefaultTime prices
					// the order and attaches listeners, and the loading dialog closes only after
					// both have run.
					public void handleVehDetail(VehDetail detail, Call call, Response response) {
						if (detail != null) {
							vehDetail = detail;
							
							showVehDetail(vehDetail);

							initDefaultTime();//算钱
						} else {
							// A null body leaves the screen open but empty; submitOrder will then
							// refuse with its vehDetail check.
							ToastUtils.show(OrderSubmitActivity.this,"获取车辆详情数据失败");
						}
						//取消弹窗
						LoadingDialogManager.getInstance().dismiss();
					}

					@Override
					public void onErrors(String code, String msg) {
						// A server error closes the screen, unlike the null body above, which
						// keeps it open.
						ToastUtils.show(OrderSubmitActivity.this, "获取车辆详情数据失败:" + msg);

						LoadingDialogManager.getInstance().dismiss();
						finish();
					}

					@Override
					public void onFailed9001(String message) {
						super.onFailed9001(message);
						// The dialog is built through runOnUiThread; both of its buttons end up
						// closing this screen.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showErrorDialog(message);
								LoadingDialogManager.getInstance().dismiss();
							}
						});
					}
				});
	}

	//设置左侧车辆图片，车标，车型，车牌号，变速箱模式，电量百分比，电池图标，公里数，座位数，
	/**
	 * 设置界面数据
	 */
	private void showVehDetail(VehDetail vehDetail) {
		//设置我的车点--
		if(vehDetail.getHourRentPrepay()==0){
			// 设置车点
			if (TextUtils.isEmpty(retBranchId)) {
				// Prepay flag 0: with no return branch given, the return point falls back to the
				// take branch and its name. Per-vehicle types keep the return row tappable;
				// company-level types lock it.
				if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
					llOrderReturn.setOnClickListener(this);
				}else {
					llOrderReturn.setClickable(false);
				}
				tvOrderReturncar.setText(takeCarName);
				retBranchId = takeBranchId;
			} else {
				// With a return branch given, per-vehicle types show its name; company-level types
				// still overwrite it with the take branch, so their return point always equals the
				// take point.
				if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
					llOrderReturn.setOnClickListener(this);
					tvOrderReturncar.setText(returnCarName);
				}else {
					llOrderReturn.setClickable(false);
					tvOrderReturncar.setText(takeCarName);
					retBranchId = takeBranchId;
				}
			}
			// The pay button text is filled from the "jifei" preference, with an empty string when
			// nothing is stored.
			String money=(String) SharedPreferencesUtils.get(this,"jifei","");
			tvPay.setText(String.format(getResources().getString(R.string.sure_usecar),money));
			ll_confirm.setVisibility(View.GONE);
			tvPayTotal.setText("预计费用");
			// The prompt HTML is flattened to plain text: "<br>" becomes a newline and "<p>" and
			// "</p>" are removed, so "a<br>b" shows as two lines; any other tag stays as literal
			// text.
			String content = vehDetail.getPrompt()
					.replace("<br>","\n")
					.replace("<p>","")//去掉起始的<p>
					.replace("</p>","");//去掉结束的</p>
			mTextRentCarFee.setText(content);
			//我的车点
			if(!TextUtils.isEmpty(vehDetail.getPickupBranchName())){
				// The car point row is filled only when the detail names a pickup branch.
				mLayoutCarPoint.setVisibility(View.VISIBLE);
				mTextCarPoint.setText(vehDetail.getPickupBranchName());

			}
		}else{
			// A non-zero prepay flag labels the sum as the full total. Return-branch handling
			// follows the same rules as above; company-level types also get the plain confirm text
			// on the pay button and lose the confirm block.
			tvPayTotal.setText("费用总计");
			//设置车点
			if (TextUtils.isEmpty(retBranchId)) {
				if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
					llOrderReturn.setOnClickListener(this);
				}else {
					llOrderReturn.setClickable(false);
					tvPay.setText(R.string.os_text_sure);
					ll_confirm.setVisibility(View.GONE);
				}
				tvOrderReturncar.setText(takeCarName);
				// After either branch retBranchId is non-empty whenever takeBranchId is, so later
				// requests and the order carry a return branch.
				retBranchId = takeBranchId;
			} else {
				if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
					llOrderReturn.setOnClickListener(this);
					tvOrderReturncar.setText(returnCarName);
				}else {
					llOrderReturn.setClickable(false);
					tvPay.setText(R.string.os_text_sure);
					ll_confirm.setVisibility(View.GONE);
					tvOrderReturncar.setText(takeCarName);
					retBranchId = takeBranchId;
				}
			}
		}
		// The percent sign is stripped first, so getElectric must be digits with an optional "%",
		// or Integer.valueOf in showBatteryIcon throws.
		showBatteryIcon(vehDetail.getElectric().replace("%",""));
		//设置品牌
		carMoldeNew.setText(vehDetail.getBrandName());
		tvOrderName.setText(vehDetail.getCompanyName());
		//设置车型
		if (vehDetail.getIsElectric() == 1) {
			tvCartypeNew.setText("纯电动车");
		} else {
			tvCartypeNew.setText("油车");
		}
		//电量值
		tvBetteryNew.setText(vehDetail.getElectric());
		//公里
		tvKillometerNew.setText(String.format(getResources().getString(R.string.keepgoing),vehDetail.getMileage()));
		//座位数量
		tvSeatNumNew.setText(String.format(getResources().getString(R.string.seat),vehDetail.getSeatNum()));
		//车牌号
		if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
			// The car-type label and plate number are only set for per-vehicle types;
			// company-level types keep what the layout holds.
			tvCartypeNew.setVisibility(View.VISIBLE);
			tvVehNoNew.setText(vehDetail.getVehNo());
		}
		//变速箱
		tvOrderModernNew.setText(vehDetail.getGearBox());

		// An empty or null URL falls back to the bundled default picture.
		if (TextUtils.isEmpty(vehDetail.getPicUrl())) {
			orderPic.setImageResource(R.mipmap.bg_default_960);
		} else {
			orderPic.setImageURI(vehDetail.getPicUrl());
		}
		// Three outcomes: depositType 1 with status 0 shows the deposit amount with a locked,
		// unchecked switch; depositType 1 with any other status hides the row and leaves the
		// switch checked and usable; any other depositType hides the row and locks the switch
		// unchecked. handleRentMoney repeats these rules.
		if(depositType==1){
			if(vehDetail.getDepositStatus()==0){
				tvOrderDeposit.setText(MoneyUtils.toYuanText(vehDetail.getDeposit()));
				swDeposit.setChecked(false);
				rlOrderDeposit.setVisibility(View.VISIBLE);
				swDeposit.setClickable(false);
			}else{
				tvOrderDeposit.setText(getString(R.string.money_no));
				swDeposit.setChecked(true);
				swDeposit.setClickable(true);
				rlOrderDeposit.setVisibility(View.GONE);
			}
		}else{
			tvOrderDeposit.setText(getString(R.string.money_no));
			swDeposit.setChecked(false);
			rlOrderDeposit.setVisibility(View.GONE);
			swDeposit.setClickable(false);
		}
		
		//刷新费用
		updateTotalMoney();
		//已支付费用
		rlOrderPaid.setVisibility(View.GONE);
		//欠费
		rlOrderDebt.setVisibility(View.GONE);
		//送车上门
		rlOrderGive.setVisibility(View.GONE);
		//上门取车
		rlOrderTake.setVisibility(View.GONE);
	}
	
	/**
	 * Picks the battery icon from the digit count of the level. One digit: 0 gives the empty icon,
	 * 1 to 9 the first bar. Two digits: the tens digit chooses icons 1 to 9, e.g. "47" gives 47 %
	 * 100 / 10 = 4. Three digits give the full icon. A two-digit string with a leading zero, or
	 * any other length, leaves the previous icon in place; a non-numeric string throws before the
	 * switch.
	 */
	private void showBatteryIcon(String battery){
		int level = Integer.valueOf(battery);
		switch (battery.length()){
			case 1:
				if(level>0){
					img_elec.setBackgroundResource(R.mipmap.icon_battery_1);
				}else{
					img_elec.setBackgroundResource(R.mipmap.icon_battery_0);
				}
				break;
			case 2:
				switch (level%100/10){
					case 1:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_1);
						break;
					case 2:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_2);
						break;
					case 3:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_3);
						break;
					case 4:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_4);
						break;
					case 5:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_5);
						break;
					case 6:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_6);
						break;
					case 7:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_7);
						break;
					case 8:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_8);
						break;
					case 9:
						img_elec.setBackgroundResource(R.mipmap.icon_battery_9);
						break;
				}
				break;
			case 3:
				img_elec.setBackgroundResource(R.mipmap.icon_battery_10);
				break;
		}
	}
	
	/**
	 * 初始化监听
	 */
	private void initListeners() {

		// Built once and shared by both door-service switches: the stored city, falling back to a
		// default string resource, plus the last stored coordinates as strings.
		final Bundle mapPickerExtras = new Bundle();
		mapPickerExtras.putString("locationCity", sharedPreferences.getString(
				"map_location", getString(R.string.os_sp_defaultcity)));
		mapPickerExtras.putString("latitue", sharedPreferences.getString("map_lat", ""));
		mapPickerExtras.putString("longitude", sharedPreferences.getString("map_lng", ""));

		// Registered only after initDefaultTime has set the default return time, so that first
		// setText does not trigger a second rent request; every later non-blank return time does,
		// synchronously inside setText.
		tvOrderReturnTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (!TextUtils.isEmpty(editable.toString().trim())) {
					requestRentMoney();
				}
			}
		});

		//免押金选择监听
		swDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Checking waives the deposit: the row hides and its text becomes the money_no
				// string; unchecking shows the deposit prefixed with ¥. Either way the total is
				// re-summed from the texts.
				if(isChecked){
					tvOrderDeposit.setText(getString(R.string.money_no));
					rlOrderDeposit.setVisibility(View.GONE);
				}else{
					tvOrderDeposit.setText("¥"+vehDetail.getDeposit());
					rlOrderDeposit.setVisibility(View.VISIBLE);
				}
				updateTotalMoney();
			}
		});
		//无忧保障选择监听
		swFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// The bjmp row stays hidden in both states; only the amount added into the total
				// changes, between the latest bjmp fee and the money_no string.
				if(isChecked){
					tvOrderFree.setText(bjmpMoney);
					rlOrderFree.setVisibility(View.GONE);
				}else{
					tvOrderFree.setText(getString(R.string.money_no));
					rlOrderFree.setVisibility(View.GONE);
				}
				updateTotalMoney();
			}
		});
		//送车上门
		swGive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Checking opens the map picker; the fee only arrives through onActivityResult and
				// requestServiceMoney, so the total is not touched here. Unchecking, including the
				// uncheck done after a refused or failed fee request, resets the fee and restores
				// the pick-up point name.
				if(isChecked){
					rlOrderGive.setVisibility(View.VISIBLE);
					openActivityForResult(SendGetCarMapActivity.class,mapPickerExtras,Constants.requestCodeOne);
				}else{
					rlOrderGive.setVisibility(View.GONE);
					tvOrderGive.setText(getString(R.string.money_no));
					tvOrderTakecar.setText(takeCarName);
					updateTotalMoney();
				}
			}
		});
		//上门取车
		swTake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Same flow for collecting the car at the door, under requestCodeTwo; unchecking
				// restores the return point name instead.
				if(isChecked){
					rlOrderTake.setVisibility(View.VISIBLE);
					openActivityForResult(SendGetCarMapActivity.class,mapPickerExtras,Constants.requestCodeTwo);
				}else{
					rlOrderTake.setVisibility(View.GONE);
					tvOrderTake.setText(getString(R.string.money_no));
					tvOrderReturncar.setText(returnCarName);
					updateTotalMoney();
				}
			}
		});
	}
	//设置默认时间
	private void initDefaultTime() {
		// Each listed rent type gets a pick-up time and a default return time, stored as
		// "yyyy-MM-dd HH:mm" for requests and shown in a longer display form. Type "0": pick-up 10
		// minutes from now and return 40 minutes from now, so opening at 14:00 gives 14:10 and
		// 14:40.
		if("0".equals(rentType)){
			//获取当前10分钟后的时间
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy年MM月dd日 HH:mm"));
			returnCarTime = DateUtils.format(new Date(System.currentTimeMillis() + 40 * 60 * 1000), "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(new Date(System.currentTimeMillis() + 40 * 60 * 1000), "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}else if("1".equals(rentType)){
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
			// The deprecated Date constructor takes the year minus 1900 and normalises an
			// out-of-range day into the next month, so day 31 plus 1 becomes the 1st of the
			// following month at the same hour and minute, with seconds dropped.
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}else if("2".equals(rentType)){
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
			// Type "2" uses the same construction with 30 days added to the day.
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 30, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		} else if(rentType.equals("13")) {
			// From here pick-up is the current minute with no 10-minute lead; the return adds 1
			// day for "13", 30 for "14", 90 for "3", 180 for "4" and 365 for "5".
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		} else if(rentType.equals("14")) {
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 30, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}else if(rentType.equals("3")) {
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 90, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}else if(rentType.equals("4")) {
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 180, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}else if(rentType.equals("5")) {
			takeCarTime = DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
			tvOrderTakeTime.setText(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy年MM月dd日 HH:mm"));
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			Date date = new Date(c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 365, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			returnCarTime = DateUtils.format(date, "yyyy-MM-dd HH:mm");
			tvOrderReturnTime.setText(DateUtils.format(date, "yyyy年MM月dd日 HH:mm"));
			requestRentMoney();
		}
		// Listeners are attached now for every rent type, after the defaults are set; a type
		// matched by none of the branches gets no times and no rent request here.
		initListeners();
	}

	/**
	 * 请求租金接口
	 */
	private void requestRentMoney() {
		Object data;
		ServerApi.Api api;
		// Both times get ":00" appended so the server receives seconds, e.g. "14:10" becomes
		// "14:10:00". Per-vehicle types pick one of three rent endpoints and send publishVehId;
		// all others send companyVehTypeId to GET_RENT_MONEY.
		if("0".equals(rentType)){
			//根据时间请求租金数据
			data = new GetRentMoneyRequest(takeCarTime + ":00", returnCarTime + ":00", ""+publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
			api = ServerApi.Api.GET_RENT_MONEY;
		}else if("1".equals(rentType)){
			//根据时间请求租金数据
			data = new GetRentMoneyRequest(takeCarTime + ":00", returnCarTime + ":00", ""+publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
			api = ServerApi.Api.GET_RENT_MONEY_DAY;
		}else if("2".equals(rentType)){
			//根据时间请求租金数据
			data = new GetRentMoneyRequest(takeCarTime + ":00", returnCarTime + ":00", ""+publishVehId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
			api = ServerApi.Api.GET_RENT_MONEY_MONTH;
		}else {
			//根据时间请求租金数据
			data = new GetRentMoneyRequest2(takeCarTime + ":00", returnCarTime + ":00", ""+companyVehTypeId, rentType, ServerApi.USER_ID, ServerApi.TOKEN);
			api = ServerApi.Api.GET_RENT_MONEY;
		}
		netManager.getData(api,
				data,
				new JsonCallback<RentalMoney>(RentalMoney.class) {
					@Override
					public void onSuccess(RentalMoney money, Call call, Response response) {
						handleRentMoney(money, call, response);
					}

					public void handleRentMoney(RentalMoney money, Call call, Response response) {
						// Stored before the null check, so a null reply clears any earlier rent
						// and blocks submitOrder.
						rentalMoney = money;
						try {
							if (money != null) {
								// Deposit state is reapplied with the same rules as showVehDetail;
								// setChecked notifies the deposit listener only when the state
								// actually changes.
								if(depositType==1){
									if(vehDetail.getDepositStatus()==0){
										tvOrderDeposit.setText(MoneyUtils.toYuanText(vehDetail.getDeposit()));
										swDeposit.setChecked(false);
										rlOrderDeposit.setVisibility(View.VISIBLE);
										swDeposit.setClickable(false);
									}else{
										tvOrderDeposit.setText(getString(R.string.money_no));
										swDeposit.setChecked(true);
										swDeposit.setClickable(true);
										rlOrderDeposit.setVisibility(View.GONE);
									}
								}else{
									tvOrderDeposit.setText(getString(R.string.money_no));
									swDeposit.setChecked(false);
									rlOrderDeposit.setVisibility(View.GONE);
									swDeposit.setClickable(false);
								}
								// Rental is mileage money plus time money, e.g. 12.5 and 30 give
								// 42.5, which MoneyUtils.toMoneyText formats for display.
								double rental = MoneyUtils.toDouble(money.getMileageMoney()) +
										MoneyUtils.toDouble(money.getTimeRentMoney());
								tvOrderRental.setText(MoneyUtils.toMoneyText(rental));
								//服务费不为0显示
								mLayoutServiceFee.setVisibility(money.getServiceCharge().equals("0.00") ? View.GONE : View.VISIBLE);
								//保险费不为0显示
								mLayoutBasicInsuranceFee.setVisibility(money.getInsurance().equals("0.00") ? View.GONE : View.VISIBLE);
								tvOrderService.setText(MoneyUtils.toYuanText(money.getServiceCharge()));
								tvOrderAssurance.setText(MoneyUtils.toYuanText(money.getInsurance()));
								bjmpMoney = MoneyUtils.toYuanText(money.getBjmp());
								//无忧保障费用
								mTextBJMPFee.setText(bjmpMoney);
								// The bjmp label always shows the new fee, but the free row takes
								// it only while the switch is on; otherwise it keeps its current
								// text.
								if (swFree.isChecked()) {
									tvOrderFree.setText(bjmpMoney);
								}

								// Runs after every fee text from this reply is set, so the sum
								// sees the new values.
								updateTotalMoney();
							}

						} catch (Exception e) {
							// An exception mid-update leaves the views changed so far in place and
							// the total possibly stale; the user sees nothing.
							e.printStackTrace();
						}
					}

					@Override
					public void onErrors(String code, String msg) {
						// A failed rent request only shows a toast; rentalMoney keeps its previous
						// value.
						ToastUtils.show(OrderSubmitActivity.this, "获取订单租金数据失败:" + msg);
					}
				});
	}

	private void showErrorDialog(String message) {
		RelativeLayout walletLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// over the already created window.
		mAlertDialog.show();
		mAlertDialog.getWindow().setContentView(walletLayout);
		TextView text_msg = (TextView) walletLayout.findViewById(R.id.tv_dialog_message);
		Button dialogCancel = (Button) walletLayout.findViewById(R.id.dialog_cancel);
		Button dialogOk = (Button) walletLayout.findViewById(R.id.dialog_ok);
		dialogOk.setBackgroundResource(R.color.assist_color);
		text_msg.setText(message);
		dialogOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons close this screen through the activity stack manager; OK first
				// opens the wallet screen.
				openActivity(WalletActivity.class);
				ActivityStackManager.getInstance().finishActivity(OrderSubmitActivity.this);
				LoadingDialogManager.getInstance().dismiss();
				mAlertDialog.dismiss();
			}
		});
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialogManager.getInstance().dismiss();
				ActivityStackManager.getInstance().finishActivity(OrderSubmitActivity.this);
				mAlertDialog.dismiss();
			}
		});
	}

	/**
	 * 设置费用请求接口
	 *
	 * @param showTextView
	 *            显示用户选择的地址
	 * @param showMoneyTextView
	 *            显示录入的费用
	 * @param giveTakeOrder
	 *            送车上门还是上门取车
	 *            1 表示送车上门
	 *            2 表示上门取车
	 * @param branchId
	 *            营业点
	 * @param pos
	 *            用户选择的位置
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	private void requestServiceMoney(TextView showTextView, TextView showMoneyTextView, String giveTakeOrder, String branchId, String pos, double lat, double lng) {
		// 用户得填地址
		showTextView.setText(pos);

		// The picked address is put on screen before the reply; a refusal unchecks the switch,
		// whose listener puts the branch name back. The request sends the vehicle's company id and
		// the branch chosen by the caller: the take branch for delivery, the return branch for
		// collection.
		GetServiceMoneyRequest getServiceMoneyRequest = new GetServiceMoneyRequest(giveTakeOrder, "" + vehDetail.getCompanyId(), branchId, ServerApi.USER_ID, ServerApi.TOKEN, "" + lat, "" + lng);
		netManager.getData(ServerApi.Api.GET_SERVICE_MESSAGE,
						getServiceMoneyRequest,
						new JsonCallback<ServiceMoneyBean>(ServiceMoneyBean.class) {
							@Override
							public void onSuccess(ServiceMoneyBean serviceMoney, Call call, Response response) {
								handleServiceMoney(serviceMoney, call, response);
							}

							public void handleServiceMoney(ServiceMoneyBean serviceMoney, Call call, Response response) {
								LogUtils.debug("送车上门或上门取车："+serviceMoney.toString());
								try {
									// Status 0 means the server refused the location: unchecking
									// the matching switch lets its listener reset fee, address and
									// total, and a toast explains the limit.
									if (serviceMoney.getStatus() == 0) {
										//设置无效状态
										if("1".equals(giveTakeOrder)){
											swGive.setChecked(false);
										} else if ("2".equals(giveTakeOrder)) {
											swTake.setChecked(false);
										}

										ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_exceedsupport));
									} else {
										// Otherwise the fee goes into the caller's fee view as
										// yuan text and the total is re-summed.
										String money = serviceMoney.getMoney();
										showMoneyTextView.setText(MoneyUtils.toYuanText(money));

										updateTotalMoney();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onErrors(String code, String msg) {
								// Network or server errors undo the switch the same way as a
								// refusal.
								if("1".equals(giveTakeOrder)){
									swGive.setChecked(false);
								} else if ("2".equals(giveTakeOrder)) {
									swTake.setChecked(false);
								}
								ToastUtils.show(OrderSubmitActivity.this, "获取送车上门或上门取车数据失败:" + msg);
							}
						});
	}

	/**
	 * 更新总的费用
	 */
	private void updateTotalMoney() {
		// Sums nine fee texts. Each is trimmed, its ¥ turned into a newline and trimmed again,
		// which removes a leading symbol: "¥12.50" becomes "\n12.50", then "12.50". Float.valueOf
		// throws on anything non-numeric, so every fee view, hidden rows and money_no texts
		// included, must hold a plain number. E.g. rental 42.50 plus service 5.00 with the rest 0
		// gives "¥47.50".
		float total = Float.valueOf(tvOrderPaid.getText().toString().trim().replace('¥', '\n').trim())
				+ Float.valueOf(tvOrderDebt.getText().toString().trim().replace('¥', '\n').trim())//欠费
				+ Float.valueOf(tvOrderRental.getText().toString().trim().replace('¥', '\n').trim())//租车费用
				+ Float.valueOf(tvOrderService.getText().toString().trim().replace('¥', '\n').trim())//服务费
				+ Float.valueOf(tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim())//保险费
				+ Float.valueOf(tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim())//免押金费用
				+ Float.valueOf(tvOrderFree.getText().toString().trim().replace('¥', '\n').trim())//免无忧保障费用
				+ Float.valueOf(tvOrderGive.getText().toString().trim().replace('¥', '\n').trim())//送车上门费用
				+ Float.valueOf(tvOrderTake.getText().toString().trim().replace('¥', '\n').trim());//上门取车费用
		// Formatted to two decimals with a ¥ prefix and written to both total views; submitOrder
		// strips the ¥ from tvAll again before sending.
		String totalMoney = "¥" + MoneyUtils.formatTwoDecimals("" + total);
		tvOrderToatal.setText(totalMoney);
		tvAll.setText(totalMoney);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch reacts only to the ids wired in
		// initView and showVehDetail.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_question_car_rental://租车费用
				// Explanation icons that need vehicle text do nothing before the detail arrives;
				// the fixed-text ones below work at any time.
				if(vehDetail != null) {
					showQuestionDialog("车辆租金说明",vehDetail.getRentContent());
				}
				break;
			case R.id.iv_question_service_fee://服务费
				if(vehDetail != null) {
					showQuestionDialog("服务费说明",vehDetail.getServiceContent());
				}
				break;
			case R.id.iv_question_base_insurance://基本保险费用
				if(vehDetail != null) {
					showQuestionDialog("基本保险说明",vehDetail.getInsuranceContent());
				}
				break;
			case R.id.iv_question_no_deposit://免押金费用
				showExplainDialog("免押金",
						"  用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。",
						"","","",false);
				break;
			case R.id.iv_question_no_makeup://免无忧保障费用
				if(vehDetail != null) {
					showQuestionDialog("无忧保障说明",vehDetail.getBjmpContent());
				}
				break;
			case R.id.iv_question_send_car://送车上门
				showExplainDialog("送车上门",
						"指定范围内，可有偿送车上门，超出范围，不提供该服务",
						"","","",false);
				break;
			case R.id.iv_question_take_car://上门取车
				showExplainDialog("上门取车",
						"指定范围内，可有偿上门取车，超出范围，不提供该服务",
						"","","",false);
				break;
			case R.id.rl_order_taketime://选择取车时间
				try {
					showTimeSelector(tvOrderTakeTime, 1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_order_returntime://选择还车时间
				// A return time can only be picked once a pick-up time is shown, which the default
				// times already satisfy after the detail reply.
				if (!TextUtils.isEmpty(tvOrderTakeTime.getText().toString().trim())) {
					try {
						showTimeSelector(tvOrderReturnTime, 2);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_firsttake));
				}
				break;
			case R.id.ll_order_return://选择还车车点
				// The branch picker gets the take branch, stored coordinates and publish id; its
				// answer comes back under request code 103 and replaces retBranchId.
				Bundle bundle = new Bundle();
				bundle.putString("vehBranchId", takeBranchId);
				bundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
				bundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
				bundle.putString("branchType", "2");
				bundle.putString("branchCityId", "");
				bundle.putString("publishVehId", ""+publishVehId);
				openActivityForResult(FindBranchActivity.class, bundle, 103);
				break;

			case R.id.tv_pay:
				// Both time labels must be non-blank; submitOrder does the remaining checks on
				// detail and rent data.
				if (TextUtils.isEmpty(tvOrderTakeTime.getText().toString()
						.trim())) {
					ToastUtils.show(OrderSubmitActivity.this,
							getString(R.string.os_text_taketime));
				} else if (TextUtils.isEmpty(tvOrderReturnTime.getText()
						.toString().trim())) {
					ToastUtils.show(OrderSubmitActivity.this,
							getString(R.string.os_text_returntime));
				} else {
					submitOrder();
				}
				break;
			case R.id.iv_question_ren_car_fee:
				if(vehDetail != null) {
					// Shows the same rent text as the rental icon, under a different title.
					showQuestionDialog("租车费用说明",vehDetail.getRentContent());
				}
				break;
		}
	}

	/**
	 * Shows one message parsed as HTML, so server texts with tags render formatted; the second
	 * message view is hidden and OK only dismisses.
	 */
	private void showQuestionDialog(String title,String description){
		// 得到控件
		LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.custom_dialog_question_explain, null);

		// 创建dialog
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this)
				.create();

		mAlertDialog.show();

		// 关联自定义好的dialog布局
		mAlertDialog.getWindow().setContentView(mLinearLayout);

		TextView title_text = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_title);
		TextView text_msg1 = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_message1);
		TextView text_msg2 = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_message2);
		text_msg2.setVisibility(View.GONE);
		TextView okView = (TextView) mLinearLayout.findViewById(R.id.tv_ok);

		title_text.setText(title);
		text_msg1.setText(Html.fromHtml(description));
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Shows up to two messages, each a plain part followed by a red part. The red span runs from
	 * the end of the first string to the end of the second, e.g. "ab" plus "cd" colours indices 2
	 * to 4; an empty second part gives an empty span. An empty third string hides the second
	 * message, and isCenter switches the content gravity between horizontal and vertical centring.
	 */
	private void showExplainDialog(String title,
								   String descriptions1,String descriptions2,String descriptions3,String descriptions4,
								   boolean isCenter){
		// 得到控件
		LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.custom_dialog_question_explain, null);

		// 创建dialog
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this)
				.create();

		mAlertDialog.show();

		// 关联自定义好的dialog布局
		mAlertDialog.getWindow().setContentView(mLinearLayout);

		TextView title_text = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_title);
		TextView text_msg1 = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_message1);
		TextView text_msg2 = (TextView) mLinearLayout.findViewById(R.id.tv_dialog_message2);
		LinearLayout contentLayout = (LinearLayout) mLinearLayout.findViewById(R.id.ll_dialog_content);
		TextView okView = (TextView) mLinearLayout.findViewById(R.id.tv_ok);

		title_text.setText(title);
		SpannableStringBuilder msg1 = new SpannableStringBuilder(descriptions1+descriptions2);
		//设置字体颜色
		msg1.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.red)),
				descriptions1.length(),
				descriptions1.length()+descriptions2.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text_msg1.setText(msg1);
		if(!TextUtils.isEmpty(descriptions3)){
			SpannableStringBuilder msg2 = new SpannableStringBuilder(descriptions3+descriptions4);
			//设置字体颜色
			msg2.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.red)),
					descriptions3.length(),
					descriptions3.length()+descriptions4.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			text_msg2.setText(msg2);
		}else{
			text_msg2.setVisibility(View.GONE);
		}

		//文本居中
		if(isCenter){
			contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}else{
			contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		}

		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
	}

	/**
	 * 创建订单
	 */
	private void submitOrder() {
		// Refuses to send without vehicle detail or a rent reply, each with its own toast; beyond
		// the time checks in onClick nothing else is validated.
		if (vehDetail == null) {// 未获取到车辆数据
			ToastUtils.show(OrderSubmitActivity.this,
					"当前车辆已出租，请选择其他车辆");
		} else if (rentalMoney == null) {// 未获取到租金数据
			ToastUtils.show(OrderSubmitActivity.this, "获取订单租金数据失败");
		} else {

			LoadingDialogManager.getInstance().show(this);

			// The times gain ":00" seconds, the same format used for the rent request.
			final String takeTime = takeCarTime + ":00";// 出发时间
			final String returnTime = returnCarTime + ":00";// 还车时间

			String publishVehId = null;// 车辆id

			// publishVehId is sent only for per-vehicle types; for the others it stays null.
			if("0".equals(rentType)||"1".equals(rentType)||"2".equals(rentType)){
				publishVehId = "" + this.publishVehId;
			}
			String rentType = this.rentType;// 租车类型
			String userId= ServerApi.USER_ID;
			String userToken=ServerApi.TOKEN;
			// The total is the displayed sum with ¥ removed by the same trim steps as
			// updateTotalMoney.
			String totalMoney=tvAll.getText().toString().trim().replace('¥', '\n').trim();// 总费用

			String branchId = takeBranchId;// 取车车点id

			// 还车车点id
			String retBranchId = this.retBranchId;

			// 上门取车开关
			String isGiftTake = "0";
			// 上门取车地址
			String takeAddress = "";
			// 上门取车费用
			String takeCharge = "0";
			// The collection address is read from the return-point view because
			// requestServiceMoney writes that address there; the delivery address likewise comes
			// from the pick-up-point view.
			if (swTake.isChecked()) {
				isGiftTake = "1";
				takeAddress = tvOrderReturncar.getText().toString().trim();
				takeCharge = tvOrderTake.getText().toString().trim().replace('¥', '\n').trim();
			}

			// 上门送车开关
			String isGiftCatch = "0";
			// 上门送车地址
			String catchAddress = "";
			// 上门送车费用
			String catchCharge = "0";
			if (swGive.isChecked()) {
				isGiftCatch = "1";
				catchAddress = tvOrderTakecar.getText().toString().trim();
				catchCharge = tvOrderGive.getText().toString().trim().replace('¥', '\n').trim();
			}

			//免无忧保障费开关
			String opend = "0";
			// 免无忧保障费用
			String money = "0";
			if(swFree.isChecked()){
				opend = "1";
				money = tvOrderFree.getText().toString().trim().replace('¥', '\n').trim();
			}
			//免押金开关
			String isOpenBond = "0";
			// 保证金
			String bondCharge = tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
			// bondCharge is sent whether or not the switch is on; isOpenBond tells the server
			// which case applies.
			if(swDeposit.isChecked()){
				isOpenBond = "1";
				bondCharge = tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim();
			}
			String insuranceCharge = tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim();// 保险费用
			String serviceCharge = tvOrderService.getText().toString().trim().replace('¥', '\n').trim();// 服务费

			// rentalMoney holds a non-null rent reply by this point.
			String timeRent = rentalMoney.getTimeRentMoney() + "";
			String mileageRent = rentalMoney.getMileageMoney() + "";

			String companyId = vehDetail.getCompanyId() + "";
			String shopId = vehDetail.getShopId() + "";
			String companyType = vehDetail.getCompanyTypeId() + "";
			String payChannel = "AA";

			// Arguments must follow the CreateOrderRequest constructor's order exactly; note
			// longitude is passed before latitude.
			CreateOrderRequest request = new CreateOrderRequest(takeTime,returnTime,publishVehId,rentType,userId,userToken,
					totalMoney,branchId,retBranchId,isGiftTake,takeAddress,takeCharge,isGiftCatch,catchAddress,
					catchCharge,opend,money,isOpenBond,bondCharge,insuranceCharge,serviceCharge,timeRent,
					mileageRent,companyId,shopId,companyType,payChannel, sharedPreferences.getString("map_lng", ""),sharedPreferences.getString("map_lat", ""),ServerApi.TRACKID);
			netManager.getData(ServerApi.Api.INSERT_ORDER,
					request,
					new JsonCallback<Object>(Object.class) {
						@Override
						public void onSuccess(Object object, Call call, Response response) {
							try {
								// A non-zero prepay flag sends the user to payment with the
								// displayed total, still carrying ¥, and the returned id;
								// otherwise a broadcast with refreshHome set goes out and the
								// order detail opens. Both paths then close the car screen and
								// this one.
								if(vehDetail.getHourRentPrepay()!=0){
									// The reply body must be a String; any other type throws, is
									// caught below and leaves the screen open.
									String orderId = (String) object;
									Bundle bundle = new Bundle();
									bundle.putString("payMoney", tvAll.getText().toString().trim());
									bundle.putString("orderId", orderId);
									bundle.putString("orderType", rentType);
									LogUtils.debug("----OrderSubmitActivity--bundle"+tvAll.getText().toString().trim()+"--orderId--"+orderId+"--orderType--rentType");
									openActivity(PayActivity.class, bundle);
									ActivityStackManager.getInstance().finishActivityByClass(UseCarActivity.class);
                                    ActivityStackManager.getInstance().finishActivityByClass(OrderSubmitActivity.class);
								}else{
									Intent intent = new Intent();
									intent.setAction(Constants.loginKey);
									intent.putExtra("refreshHome", true);
									sendBroadcast(intent);
									Intent intentJump = new Intent(OrderSubmitActivity.this, OrderDetailActivity.class);
									intentJump.putExtra("orderNo",(String)object);
									intentJump.putExtra("flag", 1);
									intentJump.putExtra("status", 1);
									// rentType must be numeric here; otherwise Integer.valueOf
									// throws and the catch swallows it.
									intentJump.putExtra("orderType", Integer.valueOf(rentType));
									startActivity(intentJump);
									ActivityStackManager.getInstance().finishActivityByClass(UseCarActivity.class);
									ActivityStackManager.getInstance().finishActivityByClass(OrderSubmitActivity.class);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							//取消弹窗
							LoadingDialogManager.getInstance().dismiss();
						}

						@Override
						public void onErrors(String code, String msg) {
							// Errors only close the loading dialog, leaving the form as it was so
							// the user can try again.
							LoadingDialogManager.getInstance().dismiss();
						}

						@Override
						public void onMessage(String code, String msg) {
							super.onMessage(code, msg);
							ToastUtils.show(OrderSubmitActivity.this, msg);
						}
					});
		}
	}

	/**
	 * 显示时间选择器
	 *
	 * @param timeType
	 *            1 开始时间 2 结束时间
	 */
	private void showTimeSelector(final TextView view, final int timeType)
			throws ParseException {
		String startTime = "";
		String endTime = "";
		// Builds the allowed range for the picker. For a pick-up time the lower bound is the
		// current takeCarTime and the upper bound is text built from today's fields with 30 added
		// to the day-of-month; Calendar months are zero-based, hence the +1.
		Calendar c = Calendar.getInstance();

		if (timeType == 1) {
			switch (rentType){
				case "0":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + c.get(Calendar.HOUR_OF_DAY)
							+ ":" + c.get(Calendar.MINUTE);
					break;
				case "1":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + c.get(Calendar.HOUR_OF_DAY)
							+ ":" + c.get(Calendar.MINUTE);
					break;
				case "2":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + c.get(Calendar.HOUR_OF_DAY)
							+ ":" + c.get(Calendar.MINUTE);
					break;
				case "13":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + "00:00";
					break;
				case "14":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + c.get(Calendar.HOUR_OF_DAY)
							+ ":" + c.get(Calendar.MINUTE);
					break;
				case "3":
				case "4":
				case "5":
					startTime = takeCarTime;
					endTime = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ (c.get(Calendar.DAY_OF_MONTH) + 30)
							+ " " + c.get(Calendar.HOUR_OF_DAY)
							+ ":" + c.get(Calendar.MINUTE);
					break;
			}




		} else if (timeType == 2) {
			switch (rentType){
				case "0"://短租
					Calendar calendar = Calendar.getInstance();
					// Return bounds start from the pending pick-up choice if there is one, else
					// from takeCarTime. Type "0" needs at least 30 minutes, so a 14:10 pick-up
					// allows 14:40 onward, and caps at 23:59 on today's day-of-month plus 3.
					calendar.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar.add(Calendar.MINUTE, 30);
					startTime = DateUtils.format(calendar.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ (Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + 3) + " 23:59";
					break;
				case "1"://日租
					Calendar calendar1 = Calendar.getInstance();
					calendar1.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					// Minimum rental gaps: 1 day here and for "13", 30 days for "2", 1 month for
					// "14", 3 months for "3", 6 for "4" and 1 year for "5".
					calendar1.add(Calendar.DATE, 1);
					startTime = DateUtils.format(calendar1.getTime(),"yyyy-MM-dd HH:mm");
					// The int year and 50 are added before string concatenation begins, so year Y
					// yields Y+50, not Y followed by "50".
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) +50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "2"://月租
					Calendar calendar2 = Calendar.getInstance();
					calendar2.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar2.add(Calendar.DATE, 30);
					startTime = DateUtils.format(calendar2.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) +50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "13":
					Calendar calendar13 = Calendar.getInstance();
					calendar13.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar13.add(Calendar.DATE, 1);
					startTime = DateUtils.format(calendar13.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + 50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "14":
					Calendar calendar14 = Calendar.getInstance();
					calendar14.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar14.add(Calendar.MONTH, 1);
					startTime = DateUtils.format(calendar14.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + 50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "3":
					Calendar calendar3 = Calendar.getInstance();
					calendar3.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar3.add(Calendar.MONTH, 3);
					startTime = DateUtils.format(calendar3.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + 50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "4":
					Calendar calendar4 = Calendar.getInstance();
					calendar4.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar4.add(Calendar.MONTH, 6);
					startTime = DateUtils.format(calendar4.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + 50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
				case "5":
					Calendar calendar5 = Calendar.getInstance();
					calendar5.setTime(DateUtils.parse(TextUtils.isEmpty(selectedTime[0])?takeCarTime:selectedTime[0], "yyyy-MM-dd HH:mm"));
					calendar5.add(Calendar.YEAR, 1);
					startTime = DateUtils.format(calendar5.getTime(),"yyyy-MM-dd HH:mm");
					endTime = Calendar.getInstance().get(
							Calendar.YEAR) + 50 + "-"
							+ (Calendar.getInstance().get(
							Calendar.MONTH) + 1) + "-"
							+ Calendar.getInstance().get(
							Calendar.DAY_OF_MONTH) + " 23:59";
					break;
			}



		}
		// 创建时间选择器
		TimeSelector selector = new TimeSelector(OrderSubmitActivity.this,
				new TimeSelector.OnTimeSelectedListener() {
					@Override
					public void onTimeSelected(String time) {

						// Confirming a pick-up time only parks it in selectedTime and chains
						// straight to the return picker; nothing on screen changes yet.
						if (timeType == 1) {//开始时间选择
							selectedTime[0] = time;
							try {
								showTimeSelector(tvOrderReturnTime, 2);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else {//结束时间选择
							// The pending pick-up time is committed only now, together with the
							// return time. If the return picker is dismissed, takeCarTime stays as
							// it was while selectedTime keeps the pick as the base for the next
							// return picker.
							if(!TextUtils.isEmpty(selectedTime[0])){
								takeCarTime = selectedTime[0];
							}
							tvOrderTakeTime.setText(DateUtils.format(DateUtils.parse(takeCarTime, "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
							// returnCarTime must be assigned before the label is set: the text
							// watcher fires inside setText and prices with these two fields.
							returnCarTime = time;
							tvOrderReturnTime.setText(DateUtils.format(DateUtils.parse(time, "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
						}
					}
				}, startTime, endTime);

		if (timeType == 1) {
			selector.setTitle(getString(R.string.os_text_taketime1));
			selector.setConfirmText(getString(R.string.os_text_next));
		} else {
			selector.setTitle(getString(R.string.os_text_returntime1));
			selector.setConfirmText(getString(R.string.os_text_sure));
			// Every type except "0" locks hour and minute in the return picker, so only the date
			// can change.
			if(!"0".equals(rentType)){
				selector.disableScrollUnit(TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
			}
		}
		selector.setLoop(true);
		selector.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK replies are handled; other result codes leave the switches and labels as
		// they are.
		if (resultCode == RESULT_OK) {
			if(requestCode==Constants.requestCodeOne){
				//送车上门
				String pos = intent.getStringExtra("select_location");
				double lat = intent.getDoubleExtra("lat", -1);
				double lng = intent.getDoubleExtra("lng", -1);
				// keyDown true means the picker was left without a choice; unchecking the switch
				// then resets its fee and label. Missing coordinates arrive as -1.
				boolean backedOut = intent.getBooleanExtra("keyDown", false);
				if (!backedOut) {
					// Delivery is priced from the take branch and shown in the pick-up views.
					requestServiceMoney(tvOrderTakecar,tvOrderGive,"1",takeBranchId,pos, lat, lng);
				} else {
					swGive.setChecked(false);
				}
			}else if (requestCode==Constants.requestCodeTwo){
				//上门取车
				String pos = intent.getStringExtra("select_location");
				double lat = intent.getDoubleExtra("lat", -1);
				double lng = intent.getDoubleExtra("lng", -1);
				boolean backedOut = intent.getBooleanExtra("keyDown", false);
				if (!backedOut) {
					// Collection is priced from the return branch and shown in the return views.
					requestServiceMoney(tvOrderReturncar,tvOrderTake,"2",retBranchId,pos, lat, lng);
				} else {
					swTake.setChecked(false);
				}
			}else if(requestCode == 103){
				String stationName = intent
						.getStringExtra(Constants.findBranchKey);
				// The chosen branch replaces both retBranchId and returnCarName, so later
				// collection pricing and the order itself use it.
				retBranchId = intent
						.getStringExtra("branchId");
				tvOrderReturncar.setText(stationName);
				returnCarName = stationName;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated fields once the base activity has been created.
		ButterKnife.bind(this);
	}
}
