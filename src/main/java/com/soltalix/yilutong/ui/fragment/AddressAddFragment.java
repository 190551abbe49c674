/*
 * Lets the user create or edit an address and save it both on the server and in the local
 * database. fillData fills the area spinner from a stored JSON file. When an existing address
 * arrives in the bundle, fillData pre-fills the form and relabels the button for editing;
 * otherwise the location picker opened from rl_chose supplies the address object through
 * onActivityResult. On submit the form is validated and the request goes through RequestManage. On
 * success the entry becomes the local default, AddAddressEvent is posted so address lists reload,
 * and the host activity finishes.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCArea;
import com.soltalix.yilutong.bean.even.AddAddressEvent;
import com.soltalix.yilutong.bean.res.AddAddressRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.LocationActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.FileUtils;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Use the {@link AddressAddFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class AddressAddFragment extends BaseFragment implements
		IAdapterCallBack, View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Code the location picker sends back; onActivityResult compares the result code, not the
	 * request code, against it.
	 */
	public static final int GETARRESS = 1000;

	private ButtonRectangle commitAdderss;

	private EditText name_value, phone_value,addressDetail;
	private TextView addree_value;
	private RadioGroup sexyRg;
	private Spinner address_area;
	/**
	 * Id of the selected gender radio button; submit reads that button's label to build the
	 * "(label)" suffix on the contact name.
	 */
	private int checkId;
	/**
	 * Request body sent to the server. It stays null until the form is opened for editing or a
	 * location is picked, and submit refuses to send while it is null.
	 */
	private DCAddress dcAddress;
	/** 地址对象 */
	com.soltalix.yilutong.bean.greenbean.DCAddress dcAddressModify;
	private LinearLayout rl_chose;

	private List<DCArea> areaBeanList = null;

	public static AddressAddFragment newInstance(String param1, String param2) {
		AddressAddFragment fragment = new AddressAddFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_address_add;
	}

	@Override
	public void initWidget() {
		name_value = (EditText) getView(R.id.name_value);
		phone_value = (EditText) getView(R.id.phone_value);
		addressDetail = (EditText) getView(R.id.addressDetail);
		sexyRg = (RadioGroup) getView(R.id.sexyRg);
		address_area = (Spinner) getView(R.id.address_area);
		addree_value = (TextView) getView(R.id.addree_value);
		commitAdderss = (ButtonRectangle) getView(R.id.commitAdderss);
		rl_chose = (LinearLayout) getView(R.id.rl_chose);
	}

	@Override
	protected void fillData() {
		dcAddressModify = (com.soltalix.yilutong.bean.greenbean.DCAddress) getBundleValue(
				bundle, TYPE_BEAN, "address");

		// Area names come from the locally stored "areajson" file; the names array keeps list
		// order, so spinner position i maps to areaBeanList entry i.
		areaBeanList = JSON.parseArray(FileUtils.readTxtFile("areajson"),
				DCArea.class);
		String[] areaNames = new String[areaBeanList.size()];
		for (int i = 0; i < areaBeanList.size(); i++) {
			areaNames[i] = areaBeanList.get(i).getArea();
		}
		// 建立数据源
		// 建立Adapter并且绑定数据源
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, areaNames);
		// 绑定 Adapter到控件
		address_area.setAdapter(adapter);
		//性别为先生
		checkId = R.id.rb_male;
		if (dcAddressModify != null) {
			// Copies the stored entity into the request bean by round-tripping through JSON, so
			// fields whose names match carry over.
			dcAddress = JSON.parseObject(
					JSON.toJSONString(dcAddressModify),
					DCAddress.class);
			int length = dcAddressModify.getAddressLinkman().length();
			// Strips the four-character gender suffix that submit appends; for example "ab(先生)"
			// has length 6 and becomes "ab".
			name_value.setText(dcAddressModify.getAddressLinkman().substring(0,length-4));
			phone_value.setText(dcAddressModify.getAddressLinkmanTel());
			addressDetail.setText(dcAddressModify.getAddressDetail());
			if(TextUtils.isEmpty(dcAddressModify.getAddressMap())) {
				addree_value.setText(dcAddressModify.getAddressDetail());
			}else{
				addree_value.setText(dcAddressModify.getAddressMap());
			}
			// Gender is recovered from the suffix: "(先生)" selects the male button, anything else
			// selects the female one.
			if(dcAddressModify.getAddressLinkman().endsWith("(先生)")){
				checkId = R.id.rb_male;
			}else{
				checkId = R.id.rb_female;
			}

			((RadioButton)rootView.findViewById(checkId)).setChecked(true);
			((TextView) commitAdderss.getChildAt(0)).setText("立即修改");
		}
	}

	@Override
	protected void initLinsener() {
		address_area.setOnItemSelectedListener(this);
		rl_chose.setOnClickListener(this);
		commitAdderss.setOnClickListener(this);
		sexyRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				AddressAddFragment.this.checkId = checkedId;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void adapterCallBack(Object object, View viewId, int positon) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_chose:
			// The picked location comes back through onActivityResult, which replaces dcAddress
			// with it.
			startActivityForResult(new Intent(mContext, LocationActivity.class),
					GETARRESS);
			break;
		case R.id.commitAdderss:
			final String name = name_value.getText().toString();
			// 获取性别
			final String sex = ((RadioButton) rootView.findViewById(checkId))
					.getText().toString();
			final String phone = phone_value.getText().toString();
			final String addressMap = addree_value.getText().toString();
			final String addressDetaile = addressDetail.getText().toString();
			// Checks run in the order phone, name, picked address; the first failure shows a toast
			// and breaks out without sending anything.
			if (!StringUtils.isPhoneNumber(phone)) {
				ToastUtil.showShort("请填写正确的电话");
				break;
			}
			if (StringUtils.isEmpty(name)) {
				ToastUtil.showShort("请填写姓名");
				break;
			}
			if(dcAddress == null){
				ToastUtil.showShort("请选择地址");
				break;
			}
			dcAddress.setAddressLinkmanTel(phone);
			// Stores the contact as name plus "(label)", the format fillData strips again when the
			// address is edited.
			dcAddress.setAddressLinkman(name+"("+sex+")");
			// The server copy gets the map label and the detail joined in one field, while the
			// local row written below keeps them apart.
			dcAddress.setAddressDetail(addressMap+addressDetaile);
			dcAddress.setAddressType(0);
			dcAddress.setAddressState(1);
			// In edit mode the existing id is carried over so the request refers to the stored
			// address; Integer.valueOf throws NumberFormatException if that id is not numeric.
			if(dcAddressModify != null){
				dcAddress.setAddressId(Integer.valueOf(dcAddressModify.getAddressId()));
			}
			RequestManage requestManage = new RequestManage(mContext);

			requestManage.addAddress(dcAddress, AddAddressRes.class,
					new UIDataListener<AddAddressRes>() {
						@Override
						public void onDataChanged(final AddAddressRes data) {
							// When no account is logged in, no local row is written and only a
							// toast is shown.
							if (LoginUtil.getAccountInfo() == null) {
								ToastUtil.showShort("您还没登录，请登录");

							} else {
								// 将地址信息保存到本地数据库

								com.soltalix.yilutong.bean.greenbean.DCAddress dcAddress = new com.soltalix.yilutong.bean.greenbean.DCAddress();

								dcAddress.setAddressDetail(addressDetaile);
								dcAddress.setAddressMap(addressMap);
								dcAddress.setAddressType("0");
								dcAddress.setAddressState("1");
								dcAddress
										.setAddressLinkmanTel(AddressAddFragment.this.dcAddress.getAddressLinkmanTel());
								dcAddress.setAddressLinkman(AddressAddFragment.this.dcAddress.getAddressLinkman());

								dcAddress.setAddressLat(AddressAddFragment.this.dcAddress.getAddressLat());
								dcAddress.setAddressLng(AddressAddFragment.this.dcAddress.getAddressLng());
								dcAddress.setAccountId(LoginUtil.getAccountInfo()
										.getAccountId() + "");
								// This later call overrides the "0" set above, so the local row is
								// stored with type "1".
								dcAddress.setAddressType("1");
								// The id the server returns in prmOut becomes the local row's id,
								// linking the two copies.
								dcAddress.setAddressId(data.prmOut);
								dcAddress.setIsDefault(1);
								List<com.soltalix.yilutong.bean.greenbean.DCAddress> dcAddressList = DCAddressDaoHelper
										.getInstance().getAllDataByAccountId(
												LoginUtil.getAccountInfo()
														.getAccountId()
														+ "");
								// Clears the default flag on every existing row of the account and
								// writes them back before inserting, so the new address ends up as
								// the only default.
								for (com.soltalix.yilutong.bean.greenbean.DCAddress dcAddress2 : dcAddressList) {
									dcAddress2.setIsDefault(0);
								}
								DCAddressDaoHelper.getInstance().flushDefault(
										dcAddressList);
								DCAddressDaoHelper.getInstance().addData(
										dcAddress);
								// AddressFragment handles this event and reloads its list from the
								// database.
								EventBus.getDefault().post(
										new AddAddressEvent(
												"FirstEvent btn clicked"));
								// The activity is finished before the listener is called, and the
								// listener is skipped when none was registered.
								getActivity().finish();
								if(mListener!=null)
									mListener.fragmentCallBack(dcAddress);
							}
						}

						@Override
						public void onErrorHappened(String errorCode,
													String errorMessage) {
							ToastUtil.showShort("地址保存失败");
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case GETARRESS:
			// The picked address arrives as JSON under the GETARRESSJSON key and replaces any
			// previous dcAddress, including one loaded for editing.
			String result = data.getStringExtra(GETARRESSJSON);
			dcAddress = JSON.parseObject(result, DCAddress.class);
			if(TextUtils.isEmpty(dcAddress.getAddressMap())){
				addree_value.setText(dcAddress.getAddressDetail());
			}else{
				// With a map label present, the field shows the label followed by the detail.
				addree_value.setText(dcAddress.getAddressMap()+dcAddress.getAddressDetail());
			}
			break;

		default:
			break;
		}
	}

	public static final String GETARRESSJSON = "GETARRESSJSON";

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting an area only shows its name in a toast; the choice is not copied into the
		// request.
		String str = parent.getItemAtPosition(position).toString();
		ToastUtil.showShort("你点击的是:" + str);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
