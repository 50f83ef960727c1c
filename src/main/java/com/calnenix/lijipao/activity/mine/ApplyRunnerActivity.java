/*
 * Submits a runner certification request made of a real name, ID card number, Alipay account, bank
 * card number, sex and a photo of the ID card. The photo comes from ImageChooserManager: its path
 * returns through onActivityResult in the "path" extra and is stored in imagePath, and commit
 * refuses to proceed while that is null. requestRunnerCertification checks the fields in order and
 * uploads everything in one call. On success it sets verifyState to 1 on the locally cached User,
 * saves it through UserDao and closes the screen.
 */
package com.calnenix.lijipao.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.Validator;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 跑男身份认证
 */
public class ApplyRunnerActivity extends BaseActivity {
	private ImageView ivPersonalImage;
	private EditText edtName;
	private EditText edtIdentifyCard;
	private EditText edtBankNumber;
	private EditText edtAliPayNum;
	private TextView tvProtocol;
	private TextView tvCommit;
	private RadioGroup rgSex;
	private RadioButton rbMan;
	private RadioButton rbWoman;
	private RelativeLayout rlPersonalImage;
	private TextView tvExample;

	private ImageChooserManager mImageChooserManager;
	/**
	 * Null until onActivityResult receives a path; the commit click checks it before any field is
	 * validated.
	 */
	private String imagePath;

	private UserDao userDao;
	/**
	 * Loaded from UserDao in setUp and may be null, which the success callback checks before
	 * updating it.
	 */
	private User user;

	//0:女  1:男
	private int sexValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_runner);
		// findView must come before registerListener, which attaches listeners to the found views;
		// initImagechooser must run before the photo row can be clicked.
		this.findView();
		this.setUp();	
		this.initImagechooser();
		this.registerListener();
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		ivPersonalImage = (ImageView) findViewById(R.id.ivPersonalImage);
		edtName = (EditText) findViewById(R.id.edtName);
		edtIdentifyCard = (EditText) findViewById(R.id.edtIdentifyCard);
		edtBankNumber = (EditText) findViewById(R.id.edtBankNumber);
		edtAliPayNum = (EditText) findViewById(R.id.edtAliPayNum);
		tvProtocol = (TextView) findViewById(R.id.tvProtocol);
		tvCommit = (TextView) findViewById(R.id.tvCommit);
		rgSex = (RadioGroup) findViewById(R.id.rgSex);
		rlPersonalImage = (RelativeLayout) findViewById(R.id.rlPersonalImage);
		rbMan = (RadioButton) findViewById(R.id.rbMan);
		rbWoman = (RadioButton) findViewById(R.id.rbWoman);
		tvExample = (TextView) findViewById(R.id.tvExample);
		// The sample hint stays visible until a photo is picked, when onActivityResult hides it.
		tvExample.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化值
	 */
	private void setUp() {
		this.setTitle(R.string.apply_runner);
		this.setLeftIcon(R.drawable.sl_header_cancel);
		
		userDao = UserDao.getInstance(this);
		user = userDao.get();
	}

	private void initImagechooser() {
		mImageChooserManager = ImageChooserManager.getInstance();
		// Sets chooser mode 2 and a scale target of 1125 by 1500 on the manager before any
		// selection starts.
		mImageChooserManager.settings().setChooseMode(2).setScaleHeight(1500).setScaleWidth(1125);
	}

	/**
	 * 界面监听
	 */
	private void registerListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == rlPersonalImage) {
					// The chosen image comes back to this activity in onActivityResult, not
					// through a callback.
					mImageChooserManager.startChooseImage(ApplyRunnerActivity.this);
				} else if(v == tvProtocol) {
					loadProWebView();
				} else if(v == tvCommit) {
					// 申请兼职
					if(imagePath != null) {
						requestRunnerCertification();
					} else {
						ToastUtil.show(ApplyRunnerActivity.this, "请选择本人身份证照片");
					}
				}
			}
		};
		rlPersonalImage.setOnClickListener(listener);
		tvProtocol.setOnClickListener(listener);
		tvCommit.setOnClickListener(listener);
		rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than rbMan gives 0.
				sexValue = (checkedId == R.id.rbMan) ? 1 : 0;
			}
		});
	}
	
	/**
	 * 加载协议
	 */
	private void loadProWebView(){
		Intent intent = new Intent(this, RunnerAgreementActivity.class);
		intent.putExtra("EXTRA_KEY_BOLLEAN", true);
		startActivity(intent);
	}
	
	/**
	 * 申请跑男
	 */
	private void requestRunnerCertification() {
		String real_name = edtName.getText().toString().trim();
		String identity_no = edtIdentifyCard.getText().toString().trim();
		String bank_no = edtBankNumber.getText().toString().trim();
		String alipay_no = edtAliPayNum.getText().toString().trim();

		// The upload part is built before the field checks, wrapping imagePath with a MIME type
		// taken from APIManager.getImageMimeType; it is only sent if every check passes.
		String mimeType = APIManager.getImageMimeType(imagePath);
		TypedFile avatar = new TypedFile(mimeType, new File(imagePath));

		// The first failing check stops the request: empty name, empty ID number, ID number
		// rejected by Validator.isIDCard (shown as a toast, not a field error), empty Alipay
		// account, then empty bank number.
		if (TextUtils.isEmpty(real_name)) {
			AndroidUtil.setError(edtName, "请输入姓名");
		} else if(TextUtils.isEmpty(identity_no)) {
			AndroidUtil.setError(edtIdentifyCard, "请输入身份证号码");
		} else if(Validator.isIDCard(identity_no) == false) {
			ToastUtil.show(this, "请输入正确的身份证号码");
		} else if(TextUtils.isEmpty(alipay_no)) {
			AndroidUtil.setError(edtAliPayNum, "请输入支付宝账号");
		} else if(TextUtils.isEmpty(bank_no)) {
			AndroidUtil.setError(edtBankNumber, "请输入银行卡号");
		} else {
			showProgressDialog();

			APIManager.buildAPI(ApplyRunnerActivity.this).runnerCertification(
					real_name, avatar, sexValue, identity_no, alipay_no, bank_no, new Callback<RequestResult<?>>() {
						@Override
						public void success(RequestResult<?> requestResult, Response response) {
							if(hasDestroy) {
								return;
							}
							hideProgressDialog();
							// The commit label is re-enabled on both success and failure.
							tvCommit.setEnabled(true);
							// When hasError reports a failing result, the screen stays open and
							// the cached user is left unchanged.
							if(hasError(requestResult)) return;
							if(user != null) {
								// Saving through userDao makes the new verifyState visible to
								// anything that later reads the stored user.
								user.verifyState = 1;
								userDao.save(user);
							}
							finish();
						}

						@Override
						public void failure(RetrofitError error) {
							if(hasDestroy) {
								return;
							}
							hideProgressDialog();
							showError(error);
							tvCommit.setEnabled(true);
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and requestCode is not checked, so any OK result with a
		// "path" extra replaces the chosen photo.
		if(resultCode == RESULT_OK) {
			imagePath = data.getStringExtra("path");
			if(imagePath != null) {
				// The file is decoded at full size for the preview; if decodeFile returns null,
				// the image view is cleared.
				Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
				ivPersonalImage.setImageBitmap(imageBitmap);
				tvExample.setVisibility(View.GONE);
			}
		}
	}

}
