/*
 * Shows and edits the current user's profile: avatar, nickname, sex, location, birthday and, for
 * parents, the relation role. Teachers and parents use different fields of the shared UserInfo
 * (their own sex and birthday versus the baby's), and the handlers branch on isTeacher(). Simple
 * edits go to updateInfo, which posts a full profile snapshot with the changed keys laid over it;
 * only after the server answers OK does refreshInfo write them into UserInfo and the views.
 * Nickname and location come back from child activities through onActivityResult. The avatar goes
 * through pick, crop, storage upload and then server registration, via uploadAvatar and
 * uploadLogo.
 */
package com.dordatec.mellera.v3.ui.user.basicInfo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.score.ScoreChooseAddressActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class UserBasicInfoActivity extends BaseActivity {
    private View idGroupLayout;
    private View nicknameLayout;
    private View genderLayout;
    private View locationLayout;
    private View birthdayLayout;
    private View roleLayout;
    private View logoLayout;

    private ImageView logoImage;

    private TextView nameLabel;
    private TextView babyNameText;
    private TextView nicknameText;
    private TextView genderText;
    private TextView locationText;
    private TextView birthdayText;
    private TextView roleText;
    private TextView roleArrowView;

    /**
     * Last location returned by the address chooser; each part is compared with UserInfo before a
     * save is sent.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Set by refreshInfo from UserInfo.getCurrentUser(). The sex, birthday and location handlers
     * read it, so refreshInfo must have run first, as it does in onCreate.
     */
    private UserInfo userInfo;

    /**
     * Date the birthday picker opens on. The month is zero-based, as in Calendar and DatePicker,
     * so a stored birthday in March gives birthMonth 2. It is filled by a full refreshInfo and
     * overwritten when a new date is chosen.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    private DatePickerDialog datePickerDialog;
    /**
     * Output path of the last crop request; the avatar upload for request code 4 reads it.
     */
    private String imagePath;

    protected void initViews() {
        idGroupLayout = findViewById(R.id.id_group_rl);
        logoLayout = findViewById(R.id.user_logo_layout);
        nicknameLayout = findViewById(R.id.nickname_layout);
        birthdayLayout = findViewById(R.id.birthday_layout);
        genderLayout = findViewById(R.id.gender_layout);
        locationLayout = findViewById(R.id.location_layout);
        roleLayout = findViewById(R.id.role_layout);

        logoImage = (ImageView) findViewById(R.id.user_logo);

        nameLabel = (TextView) findViewById(R.id.name_label);
        babyNameText = (TextView) findViewById(R.id.baby_name);
        nicknameText = (TextView) findViewById(R.id.nickname);
        genderText = (TextView) findViewById(R.id.gender);
        locationText = (TextView) findViewById(R.id.location);
        birthdayText = (TextView) findViewById(R.id.birthday);
        roleText = (TextView) findViewById(R.id.role);
        roleArrowView = (TextView) findViewById(R.id.role_left_arrow);

        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 0 is shared with the address chooser; onActivityResult tells the two
                // apart by result code (1 from this editor, RESULT_OK from the chooser).
                startActivityForResult(new Intent(getCurrentActivity(), ModifyNickNameActivity.class), 0);
            }
        });
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker(birthdayText);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ScoreChooseAddressActivity.class);
                // Asks for three levels of place and names this class in class_name; the chosen
                // values come back under request 0.
                intent.putExtra("level", 3);
                intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.user.basicInfo.UserBasicInfoActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        });
        roleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoleDialog();
            }
        });
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener takes a photo through PickPhotoUtil. The second opens the
                // album grid limited to one image, and that result arrives as request 1.
                DialogUtils.showPhotoPickDialog(getCurrentActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickPhotoUtil.takePhoto(getCurrentActivity());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getCurrentActivity(), ImageGridActivity.class);
                        intent.putExtra("MAX_NUM", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });
        // setOnClickListener marks a view clickable, so this call has to come after it to keep the
        // role row inert for non-parents.
        roleLayout.setClickable(UserInfo.getCurrentUser().isParent());
        // Teachers do not see the id group section at all.
        if (UserInfo.getCurrentUser().isTeacher()) {
            idGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the new relation code to the role endpoint only when it differs from the stored one,
     * so tapping the current role sends nothing. The local code is replaced (cast to short) only
     * after the server reports OK. The whole screen is then redrawn by refreshInfo(null, null) so
     * that the role label follows.
     */
    private void updateRole(int newRole) {
        if (newRole != UserInfo.getCurrentUser().getRelationCode()) {
            setProgressVisible(true);

            HashMap<String, Object> jsonParams = new HashMap<String, Object>();
            jsonParams.put("role", newRole);

            String url = UrlUtil.buildUrl("app/homePage/updateRole");
            final HttpUtils httpUtils = new HttpUtils();
            // Cache expiry for this HttpUtils instance is 10 seconds (1000 * 10 ms).
            httpUtils.configCurrentHttpCacheExpiry(1000 * 10);

            final int finalNewRole = newRole;
            httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(jsonParams), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    showToast("保存信息失败请稍后再试");
                    setProgressVisible(false);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    setProgressVisible(false);
                    if (Tools.isResultOk(responseInfo.result)) {
                        showToast("保存成功");
                        UserInfo.getCurrentUser().setRelationCode((short) finalNewRole);
                        refreshInfo(null, null);
                    } else {
                        showToast(Tools.getFailInfo(responseInfo.result));
                    }
                }
            });
        }
    }

    /**
     * Guards the birthday save so one picker session starts at most one update; showBirthdayPicker
     * resets it each time the dialog opens.
     */
    boolean saving = false;

    /**
     * Opens a date picker on birthYear, birthMonth and birthDay. The dialog's own date callback is
     * empty; instead the positive button is replaced, so the date is read straight from the
     * DatePicker when that button is pressed.
     */
    private void showBirthdayPicker(final TextView tv){
        Calendar calendar = Calendar.getInstance();
        final int curYear  = birthYear;
        final int curMonth = birthMonth;
        final int curDay   = birthDay;


        saving = false;
        datePickerDialog = new DatePickerDialog(getCurrentActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        }, curYear, curMonth, curDay);
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar cal1 = Calendar.getInstance();
                final Date today = cal1.getTime();
                // same calendar, so the chosen day keeps today's time of day
                cal1.set(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth());
                final Date birthday = cal1.getTime();
                // A pick later than now is refused with a toast. For example, choosing tomorrow
                // gives a Date one day after today, and nothing is saved.
                if (birthday.after(today)) {
                    showToast("出生日期不能大于今天");
                } else {
                    // Compared as formatted strings with the stored birthday (the teacher's own or
                    // the baby's), so picking the stored date again sends nothing.
                    String newBirthday = DateUtils.formatDate(cal1.getTime());
                    String currentBirthday = userInfo.isTeacher() ? userInfo.getBirthday() : userInfo.getBabyBirthday();
                    if (!newBirthday.equals(currentBirthday)) {
                        // The picker fields are updated before the request returns, so reopening
                        // the picker shows the new date even if the save later fails.
                        birthYear = datePickerDialog.getDatePicker().getYear();
                        birthMonth = datePickerDialog.getDatePicker().getMonth();
                        birthDay = datePickerDialog.getDatePicker().getDayOfMonth();
                        if (!saving) {
                            saving = true;
                            updateInfo(new String[]{"birthday"}, new String[]{newBirthday});
                        }
                    }
                }
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // setMaxDate exists from API 11 onward, so older devices rely only on the after-today
        // check above; the limit is the moment calendar was created.
        if (Build.VERSION.SDK_INT >= 11)
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Second step of the avatar change: it registers the uploaded object key (the fileName) with
     * the server. A null file does nothing and leaves the progress indicator as it was.
     */
    private void uploadLogo(final UploadFile file) {
        if (file != null) {
            AppRequestManager.getInstance(getCurrentActivity()).updatePhotoUrl(file, 1, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugLog.logInfo("json", "头像上传 = " + responseInfo.result);
                    if (Tools.isResultOk(responseInfo.result)) {
                        // filePath holds the local file path, so the cropped image is shown
                        // without downloading it again.
                        logoImage.setImageURI(Uri.fromFile(new File(file.getFilePath())));
                        // Stores the object key, not a URL; refreshInfo turns it into a
                        // displayable URL through AppCommonUtil.getImageUrl.
                        UserInfo.getCurrentUser().setAvatarPath(file.getFileName());
                        // 更新公共偏好
                        PublicPreference.getInstance(getCurrentActivity()).updateCurrentUser();
                        PublicPreference.getInstance(getCurrentActivity()).setUserLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
                    } else {
                        showToast(Tools.getFailInfo(responseInfo.result));
                    }
                    // Progress is hidden here for both outcomes. It was shown in uploadAvatar and
                    // stayed on through the storage upload.
                    setProgressVisible(false);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showToast("头像上传失败");
                    setProgressVisible(false);
                    DebugLog.logInfo("json", "头像背景图片异常 = " + s);
                }
            });
        }
    }

    /**
     * With null keys it redraws every field from UserInfo and resets the picker date. Otherwise it
     * applies each key/value pair to UserInfo and updates only the matching view, ignoring keys it
     * does not recognise. In both cases the avatar is reloaded at the end.
     */
    private void refreshInfo(String[] keys, String[] values) {
        userInfo = UserInfo.getCurrentUser();
        if (keys != null) {
            // keys and values are parallel arrays, and values must be at least as long as keys.
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals("nickname")) {
                    userInfo.setAlias(values[i]);
                    nicknameText.setText(userInfo.getAlias());
                } else if (keys[i].equals("sex")) {
                    if (userInfo.isTeacher()) {
                        // Sex values are parsed as integers, so they must be numeric strings such
                        // as "1" or "2"; the label shows 男 only for 1.
                        userInfo.setSex(Integer.parseInt(values[i]));
                        genderText.setText(userInfo.getSex() == 1 ? "男" : "女");
                    } else {
                        userInfo.setBabySex(Integer.parseInt(values[i]));
                        genderText.setText(userInfo.getBabySex() == 1 ? "男" : "女");
                    }
                } else if (keys[i].equals("provinceName")) {
                    userInfo.setProvinceName(values[i]);
                } else if (keys[i].equals("cityName")) {
                    userInfo.setCityName(values[i]);
                } else if (keys[i].equals("areaName")) {
                    userInfo.setAreaName(values[i]);
                    // The location label is rebuilt only at areaName, so province and city must
                    // come earlier in the arrays, which is the order onActivityResult sends them
                    // in.
                    locationText.setText(userInfo.getProvinceName() + " " + userInfo.getCityName() + " " + userInfo.getAreaName());
                } else if (keys[i].equals("birthday")) {
                    if (userInfo.isTeacher()) {
                        userInfo.setBirthday(values[i]);
                    } else {
                        userInfo.setBabyBirthday(values[i]);
                    }
                    // The raw date string is shown; birthYear, birthMonth and birthDay are not
                    // recomputed here because the picker already set them.
                    birthdayText.setText(values[i]);
                }
            }
        } else {
            final Date birthday;
            if (userInfo.isTeacher()) {
                nameLabel.setText("姓名");
                babyNameText.setText(userInfo.getDisplayName());
                genderText.setText(userInfo.getSex() == 1 ? "男" : "女");
                birthdayText.setText(userInfo.getBirthday());
                birthday = DateUtils.parseDate(userInfo.getBirthday());
                roleArrowView.setVisibility(View.GONE);
            } else {
                nameLabel.setText("宝宝姓名");
                babyNameText.setText(userInfo.getChildName());
                genderText.setText(userInfo.getBabySex() == 1 ? "男" : "女");
                birthdayText.setText(userInfo.getBabyBirthday());
                birthday = DateUtils.parseDate(userInfo.getBabyBirthday());
                roleArrowView.setVisibility(View.VISIBLE);
            }
            roleText.setText(userInfo.getRelationLabel());
            nicknameText.setText(UserInfo.getCurrentUser().getAlias());
            locationText.setText(UserInfo.getCurrentUser().getProvinceName() + " " + UserInfo.getCurrentUser().getCityName() + " " + UserInfo.getCurrentUser().getAreaName());


            // Splits the parsed birthday into the picker's fields; Calendar.MONTH is zero-based,
            // so a date in December gives birthMonth 11.
            Calendar calendar =  Calendar.getInstance();
            calendar.setTime(birthday);
            birthYear  = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay   = calendar.get(Calendar.DAY_OF_MONTH);


        }
        // The avatar is reloaded from the stored key on every call, with user_logo as the
        // placeholder and exact scaling.
        final DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(
                R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
        ImageLoader.getInstance().displayImage(
                AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath())
                , logoImage
                , options);
    }

    /**
     * Each choice dismisses the dialog and calls updateRole with its code: role_father sends 2,
     * role_mother 1 and role_other 99. Touching outside also dismisses the dialog.
     */
    private Dialog showRoleDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.user_basic_info_role_layout, null);
        TextView roleFather = (TextView) v.findViewById(R.id.role_father);
        TextView roleMother = (TextView) v.findViewById(R.id.role_mother);
        TextView roleOther = (TextView) v.findViewById(R.id.role_other);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        roleFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateRole(2);
            }
        });
        roleMother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateRole(1);
            }
        });
        roleOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateRole(99);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Posts the profile update and shows a progress indicator until either callback hides it.
     * UserInfo and the views change only on an OK result, through refreshInfo(keys, values). A
     * failure or a non-OK answer leaves both as they were and shows a toast.
     */
    private void updateInfo(final String[] keys, final String[] values) {
        setProgressVisible(true);
        String url = UrlUtil.buildUrl("member/baseinfo/update");
        RequestCallBack callBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setProgressVisible(false);
                if (Tools.isResultOk(responseInfo.result)) {
                    showToast("保存成功");
                    refreshInfo(keys, values);
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast("保存信息失败请稍后再试");
                setProgressVisible(false);
            }
        };
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, buildUpdateParams(keys, values), callBack);
    }

    /**
     * Reuses a two-item dialog layout, relabelling its local_album and take_photo views as male
     * and female. Tapping the value already stored sends nothing; otherwise updateInfo sends "1"
     * or "2" as the new sex. For example, a parent whose baby sex is 2 taps 男: String.valueOf(2)
     * is not "1", so "sex"="1" is posted.
     */
    private Dialog showGenderDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.mellera_activities_dialog, null);
        TextView boyText = (TextView) v
                .findViewById(R.id.local_album);
        TextView girlText = (TextView) v
                .findViewById(R.id.take_photo);
        boyText.setText("男");
        girlText.setText("女");
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        boyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("1".equals(String.valueOf(userInfo.isTeacher() ? userInfo.getSex() : userInfo.getBabySex()))) {
                } else {
                    updateInfo(new String[]{"sex"}, new String[]{"1"});
                }
            }
        });
        girlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("2".equals(String.valueOf(userInfo.isTeacher() ? userInfo.getSex() : userInfo.getBabySex()))) {
                } else {
                    updateInfo(new String[]{"sex"}, new String[]{"2"});
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Builds a JSON body holding the whole current profile, then lays the given keys over it, so
     * fields that are not changing are resent with their stored values. JSONObject.put replaces a
     * key already present, and the overlay puts the string value, so "sex" goes out as "1" rather
     * than 1. Any exception while building returns null.
     */
    private RequestParams buildUpdateParams(String[] keys, String[] values) {
        UserInfo userInfo = UserInfo.getCurrentUser();
        JSONObject object = new JSONObject();
        try {
            object.put("account", userInfo.getAccount());
            object.put("userId", userInfo.getUserId());
            object.put("userType", userInfo.getUserType());
            object.put("imei", Constants.getHashedDeviceId());
            object.put("babyId", userInfo.getBabyId());
            object.put("nickname", userInfo.getAlias());
            object.put("provinceName", userInfo.getProvinceName());
            object.put("cityName", userInfo.getCityName());
            object.put("areaName", userInfo.getAreaName());
            // Birthday and sex come from the teacher's own fields or the baby's, matching
            // refreshInfo.
            object.put("birthday", userInfo.isTeacher() ? userInfo.getBirthday() : userInfo.getBabyBirthday());
            if (userInfo.isTeacher()) {
                object.put("sex", userInfo.getSex());
            } else {
                object.put("sex", userInfo.getBabySex());
            }
            for (int i = 0; i < keys.length; i++) {
                object.put(keys[i], values[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return AppRequestManager.buildJsonBody(object);
    }

    /**
     * First step of the avatar change: uploads the cropped file to object storage under a key
     * built with the "/logov3" prefix. On success it hands the same UploadFile to uploadLogo. An
     * empty path only shows a toast, and an upload failure hides the progress indicator.
     */
    public void uploadAvatar(final String file) {
        if (TextUtils.isEmpty(file)) {
            showToast("图片获取失败，请稍后再试");
        } else {
            final UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(file);
            uploadFile.setFileName(OSSUtils.buildObjectKey("/logov3"));
            setProgressVisible(true);
            OSSUtils.uploadFileAfterFetchingUrl(getCurrentActivity(), uploadFile, new RequestCallBack<File>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    showToast("头像上传失败，请稍后再试");
                    setProgressVisible(false);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    uploadLogo(uploadFile);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 0 carries nickname or location results, 1 the album grid, and 2 a result holding
        // an image_path extra; 4 triggers the upload of the last crop output.
        if (requestCode == 0) {
            // 基本信息、修改
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Prefixing "" turns a missing extra into the text "null" instead of a null
                    // reference, so the equals calls below never see null; the province extra is
                    // read under the key "provice".
                    province = "" + data.getStringExtra("provice");
                    city = "" + data.getStringExtra("city");
                    area = "" + data.getStringExtra("area");
                    // A save is sent only if at least one of the three parts differs from the
                    // stored location, and then all three are sent together.
                    if (!province.equals(userInfo.getProvinceName()) || !city.equals(userInfo.getCityName()) || !area.equals(userInfo.getAreaName())) {
                        updateInfo(new String[]{"provinceName", "cityName", "areaName"},
                                new String[]{province, city, area});
                    }
                }
            } else if (resultCode == 1) {
                if (data != null) {
                    final String newNickname = data.getStringExtra("nickname");
                    // The nickname editor returns result 1 only for a valid alias that differs
                    // from the one it started with.
                    updateInfo(new String[]{"nickname"}, new String[]{newNickname});
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                File srcFile = new File(data.getStringExtra("image_path"));
                // Crops the image to a 70dp square (converted to pixels) and writes a uniquely
                // named jpg into the directory from Constants.getVideoDir(). The returned output
                // path is kept for the upload at request 4.
                imagePath = PickPhotoUtil.cropImage(getCurrentActivity(), Uri.fromFile(srcFile),
                        Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"),
                        DensityUtil.dip2px(getCurrentActivity(), 70),
                        DensityUtil.dip2px(getCurrentActivity(), 70));
            }
        } else if (requestCode == 1) {
            // 从相册选图片
            if (resultCode == RESULT_OK && (Bimp.selectedPaths != null && Bimp.selectedPaths.size() > 0)) {
                // Only the first selected path is used, matching the one-image limit set when the
                // grid was opened.
                imagePath = PickPhotoUtil.cropImage(getCurrentActivity(), Uri.fromFile(new File(Bimp.selectedPaths.get(0))),
                        Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"),
                        DensityUtil.dip2px(getCurrentActivity(), 70),
                        DensityUtil.dip2px(getCurrentActivity(), 70));
            } else {
                showToast("图片获取失败，请稍后再试");
            }
        } else if (requestCode == 4) {
            // Uploads only when a crop path exists and the result carried data.
            if (!TextUtils.isEmpty(imagePath) && data != null) {
                uploadAvatar(imagePath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_basic_info_activity);
        // Calls the BaseActivity version first, then this class's own initViews.
        super.initViews();
        initViews();
        // Fills userInfo and the picker date before any click handler can read them.
        refreshInfo(null, null);
        setTitleText("基本信息");
        setProgressVisible(false);
    }
}
