/*
 * Edits the signed-in user's profile: avatar, nickname and email, with the phone number shown
 * read-only. Fields are filled from the user cached by UserDao. Tapping the avatar row starts
 * ImageChooserManager, and onActivityResult stores the chosen file path and previews it. When the
 * header check icon is tapped, a chosen image is uploaded first and its success then triggers the
 * nickname/email update. A successful update saves the returned user locally and closes the
 * screen.
 */
package com.calnenix.lijipao.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.CircleImageView;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.Validator;
import com.squareup.picasso.Picasso;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 跑我的---我的消息
 */
public class MyMessageActivity extends BaseActivity {

	private RelativeLayout mRlPersonalImage; // 个人头像
	private CircleImageView mIvPersonalImage;
	private EditText  mEdtNickName;  //用户昵称
	private TextView tvPhone;    //手机号码
	private EditText mEdtEmail; // 邮箱
	/**
	 * The path stays null until an image is picked, and null sends the check icon straight to the
	 * text-only update.
	 */
	private String imagePath; // 头像图片路径
	private ImageChooserManager mImageChooserManager; // 拍照或选择照片管理器
	private UserDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		setUp();
		// Views must be found before initViews fills them and before registerListener attaches
		// handlers to them.
		findView();
		initImagechooser();
		initViews();
		registerListener();
	}
	private void setUp() {
		setTitle(getString(R.string.mine_my_message));
		setLeftIcon(R.drawable.back_icon);
		setRightIcon(R.drawable.sl_header_check);
	}
    /** 查找控件ID */
	private void findView() {
		mRlPersonalImage = (RelativeLayout) findViewById(R.id.rlPersonalImage);
		mIvPersonalImage = (CircleImageView) findViewById(R.id.ivPersonalImage);
		mEdtNickName = (EditText) findViewById(R.id.edtUserNickName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		mEdtEmail = (EditText) findViewById(R.id.edtEmail);
	}

	private void initImagechooser() {
		mImageChooserManager = ImageChooserManager.getInstance();
		mImageChooserManager.settings().setChooseMode(0)
				.setShape(10);
	}

	/** 初始化数据 */
	private void initViews() {
		userDao = UserDao.getInstance(this);
		User user = userDao.get();
		// setData reads fields straight from the cached user.
		setData(user);
	}

	/** 监听 */
	private void registerListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == mRlPersonalImage) {
					mImageChooserManager.startChooseImage(MyMessageActivity.this);
				}
			}
		};
		mRlPersonalImage.setOnClickListener(listener);
		setRightIconListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imagePath != null) {
					callUpdateHeadAPI();
				} else {
					callUserUpdateAPI();
				}
			}
		});
	}

	/** 用户更新接口 */
	private void callUserUpdateAPI() {
		String nickname = mEdtNickName.getText().toString().trim();// 用户昵称
		String email = mEdtEmail.getText().toString().trim(); // 邮箱
		// Validation runs before any request: an empty nickname stops with a toast, and an email
		// that fails Validator.isEmail stops with another.
		if(TextUtils.isEmpty(nickname)){
			ToastUtil.show(this, "请输入用户昵称");
		}else if(email!=null&&!Validator.isEmail(email)){
			ToastUtil.show(this, "请输入正确的邮箱地址");
		}else{
			APIManager.buildAPI(this).userUpdate(nickname, email,
					new Callback<RequestResult<User>>() {
						@Override
						public void success(RequestResult<User> result,
								Response response) {
							if (!hasDestroy) {
								hideProgressDialog();
								if (!hasError(result)&&result.data != null) {
									// The local copy is replaced with the server's version before
									// closing, so other screens read the updated profile.
									userDao.save(result.data);// 更新本地数据库用户
									finish();
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							if (!hasDestroy) {
								hideProgressDialog();
								showError(error);
							}
						}
					});
			// The progress dialog is shown once the request has been started; both callbacks hide
			// it.
			showProgressDialog();
		}
	}

	/**
	 * 更新头像接口
	 */
	private void callUpdateHeadAPI() {
		// The MIME type is taken from the file path and sent with the multipart file.
		String mimeType = APIManager.getImageMimeType(imagePath);
		TypedFile imageFile = new TypedFile(mimeType, new File(imagePath));

		APIManager.buildAPI(this).updateUser(imageFile,
				new Callback<RequestResult<User>>() {

					@Override
					public void success(RequestResult<User> result,
							Response response) {
						if (!hasDestroy) {
							hideLoading();
							if (!hasError(result)&&result.data != null) {
								userDao.save(result.data);// 更新本地数据库用户
								// The text update runs only after the avatar upload succeeds. If
								// the nickname then fails validation, the new avatar is already
								// saved and the screen stays open.
								callUserUpdateAPI();
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (!hasDestroy) {
							hideLoading();
							showException(error);
						}
					}
				});
	}

	/** 设置数据 */
	private void setData(User user) {
		// With no head URL, the view keeps its layout image; a failed load shows the error
		// drawable.
		if (user.head != null) {
			Picasso.with(this).load(APIManager.toAbsoluteUrl(user.head))
					.placeholder(R.drawable.img_recommend_daytime)
					.error(R.drawable.img_recommend_daytime)
					.into(mIvPersonalImage);
		}
		mEdtNickName.setText(user.nickname);
		tvPhone.setText(user.phone);
		mEdtEmail.setText(user.email);
	}

	/** 返回操作 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every OK result is treated as an image pick, whatever its requestCode, and the path is
		// read from the "path" extra.
		if (resultCode == Activity.RESULT_OK) {
			imagePath = data.getStringExtra("path");
			if (imagePath != null) {
				// The whole file is decoded into a bitmap just for the preview; the upload later
				// sends the file itself, not this bitmap.
				Bitmap mBitmap = BitmapFactory.decodeFile(imagePath);
				mIvPersonalImage.setImageBitmap(mBitmap);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
