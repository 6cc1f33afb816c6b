/*
 * Runs the screen where a user sets up a countdown card for a device: an event name, a target
 * date, a text colour and an optional background picture. Click handlers and dialogs feed each
 * edit into two preview cards, one with a picture and one without, and into a
 * CountdownDayPresenter that is given this activity as its SettingsPageView. Through that
 * interface the screen gives out the name (getSummary), the date text (getHint) and the colour
 * choice (getPosition), and takes in a date, a reloaded picture, a message and loading state. A
 * picture goes from a gallery pick, through a crop step, into imagePath and the presenter. Leaving
 * asks for confirmation only when the presenter reports changes.
 */
package com.xiaomi.mico.lockscreen.view;

import logging.Logger3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import presenter.CountdownDayPresenter;

import app.ui2.SettingsPageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import android.text.InputFilter;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.ImageFileUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.lockscreen.manager.LockScreenManager;
import com.xiaomi.mico.lockscreen.widget.DatePicker;
import com.xiaomi.ucrop.UCropActivity;

import java.io.File;
import java.util.UUID;

import com.yalantis.ucrop.UCrop;

public class CountdownDayActivity extends BaseActivity implements SettingsPageView {

  /**
   * Filesystem path of the last cropped picture, set in onActivityResult and decoded by reload; it
   * stays null until a crop succeeds.
   */
  String imagePath = null;
  /**
   * Replaced on each pickImage call; onRequestPermissionsResult forwards the system result to
   * whichever instance is current.
   */
  PermissionHelper permissionHelper;
  private Unbinder unbinder;
  private CountdownDayPresenter presenter;
  /**
   * Device id read from the "did" extra in onCreate and passed to presenter.submit and
   * presenter.discard.
   */
  private String deviceId;
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.event_name_layout)
  TextView eventNameTv;
  @BindView(R.id.event_time_layout)
  TextView eventTimeTv;
  @BindView(R.id.text_bg_with_img)
  ImageView textBgWithImg;
  @BindView(R.id.mico_bg_image)
  ImageView micoBgImage;
  @BindView(R.id.bg_with_image)
  RelativeLayout micBgWithImgLayout;
  @BindView(R.id.bg_without_image)
  RelativeLayout micBgWithoutImgLayout;
  @BindView(R.id.mico_name_without_img)
  TextView micoNameWithoutImgTv;
  @BindView(R.id.mico_time_without_img)
  TextView micoTimeWithoutImgTv;
  @BindView(R.id.mico_day_without_img)
  TextView micoDayWithoutImgTv;
  @BindView(R.id.mico_name_with_img)
  TextView micoNameWithImgTv;
  @BindView(R.id.mico_time_with_img)
  TextView micoTimeWithImgTv;
  @BindView(R.id.mico_day_with_img)
  TextView micoDayWithImgTv;
  @BindView(R.id.color_rg)
  RadioGroup colorRg;
  @BindView(R.id.color_white_rb)
  RadioButton colorWhiteRb;
  @BindView(R.id.day_with_img)
  TextView micoLastDayWithImgTv;
  @BindView(R.id.day_without_img)
  TextView micoLastDayWithoutImgTv;
  @BindView(R.id.preview_img)
  ImageView previewImg;
  @BindView(R.id.preview_layout)
  CardView preViewLayout;
  @BindView(R.id.add_pic)
  ImageView addPic;

  /**
   * Launches this screen for one device; the id travels under the "did" key, which onCreate reads
   * back.
   */
  public static void start(Activity activity, String deviceId) {
    Intent intent = new Intent(activity, CountdownDayActivity.class);
    intent.putExtra("did", deviceId);
    activity.startActivity(intent);
  }

  /**
   * Single handler for the five clickable views; the generated binding routes each click here, and
   * the switch picks the action by view id.
   */
  @OnClick({R.id.event_name_layout, R.id.event_time_layout, R.id.add_pic, R.id.clear_image, R.id.delete})
  @SuppressLint("NonConstantResourceId")
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.event_name_layout:
        String eventName = eventNameTv.getText().toString();
        // The dialog starts with the current name and caps input at 10 characters; on confirm,
        // setEventName updates the form field and both preview cards.
        InputViewDialog inputViewDialog = new InputViewDialog(getContext()).setTitle(R.string.input_event_name).setDefaultText(eventName).setInputFilter(new InputFilter.LengthFilter(10)).setOnConfirmListener(text -> setEventName(text));
        // The hint is set only when there is no name yet, since otherwise the default text fills
        // the box.
        if (eventName.isEmpty())
          inputViewDialog.setHint(R.string.event_input_hint);
        inputViewDialog.show();

        break;
      case R.id.event_time_layout:

        showDatePicker();

        break;
      case R.id.add_pic:
        pickImage();
        break;
      case R.id.clear_image:
        resetImage();
        break;

      case R.id.delete:

        // Hands the delete to the presenter with this device's id; the two flag values are passed
        // as they stand.
        presenter.submit(deviceId, true, false);
        break;
    }
  }

  /**
   * Reverses reload: it hides the thumbnail, shows the add button again, drops the bitmap and
   * switches back to the no-picture card, and only then tells the presenter.
   */
  private void resetImage() {
    preViewLayout.setVisibility(View.GONE);
    addPic.setVisibility(View.VISIBLE);
    micoBgImage.setImageBitmap(null);
    micBgWithImgLayout.setVisibility(View.GONE);
    micBgWithoutImgLayout.setVisibility(View.VISIBLE);
    presenter.clearImage();
  }

  private void pickImage() {

    permissionHelper = new PermissionHelper(this);

    // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older releases need
    // READ_EXTERNAL_STORAGE.
    permissionHelper.setPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage_desc, R.string.permission_storage_desc).setCallback(new PermissionHelper.Callback2() {
      @Override
      public void onDenied(final String permission) {


      }

      @Override
      public void onGranted() {
        Logger3.log("");
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        // Request code 3110 is the value onActivityResult checks before it starts the crop step.
        startActivityForResult(pickIntent, 3110);
      }

      @Override
      public void onDenied() {
        // Shows the shared permission-denied notice instead of opening the gallery.
        PermissionHelper.showPermissionDenied(getContext());
      }
    }).request();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_countdown_day);
    // Fills every @BindView field; this must come before the presenter is created and started,
    // because the view methods it can reach read those fields.
    unbinder = ButterKnife.bind(this);

    deviceId = getIntent().getStringExtra("did");

    presenter = new CountdownDayPresenter(this);
    presenter.start();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the result to the helper that made the request so its callback can fire.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onDestroy() {
    // Unbinding clears the view fields and click listeners; the presenter is released afterwards.
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
    presenter.destroy();
  }

  @Override
  public String getHint() {
    // Returns the displayed date text, in the format that setDate and onDatePicked build.
    return eventTimeTv.getText().toString();
  }

  @Override
  public void setDate(int currentYear, int currentMonth, int currentDay) {
    // The numbers are joined with the localized year, month and day suffixes and are not padded,
    // so month 3 shows as "3", not "03".
    String time = currentYear + getString(R.string.lockscreen_ck_year) + currentMonth + getString(R.string.lockscreen_ck_month) + currentDay + getString(R.string.lockscreen_ck_day);
    eventTimeTv.setText(time);

    micoTimeWithoutImgTv.setText(time);
    micoTimeWithImgTv.setText(time);
    // Both preview cards get the same day count from LockScreenManager.getDisTimeDay, so they
    // agree whichever card is visible.
    micoLastDayWithoutImgTv.setText(String.valueOf(LockScreenManager.getDisTimeDay(currentYear, currentMonth, currentDay)));
    micoLastDayWithImgTv.setText(String.valueOf(LockScreenManager.getDisTimeDay(currentYear, currentMonth, currentDay)));
  }

  @Override
  public int getPosition() {
    // The white button gives COLOR_WHITE; any other checked id, including -1 when nothing is
    // checked, gives COLOR_BLACK.
    if (colorRg.getCheckedRadioButtonId() == R.id.color_white_rb) {
      return LockScreenManager.LockScreenMessage.COLOR_WHITE;
    } else {
      return LockScreenManager.LockScreenMessage.COLOR_BLACK;
    }
  }

  @Override
  public void reload() {
    // 1500 x 594 is twice the 750 x 297 crop size, with the same 750:297 ratio, passed as the
    // decode target size.
    Bitmap bitmap = ObjectUtils.decodeBitmap(imagePath, 1500, 594);
    // One bitmap feeds both the card background and the thumbnail; the layouts then swap so the
    // with-picture card shows, the reverse of resetImage.
    micoBgImage.setImageBitmap(bitmap);
    previewImg.setImageBitmap(bitmap);
    preViewLayout.setVisibility(View.VISIBLE);
    addPic.setVisibility(View.GONE);
    micBgWithImgLayout.setVisibility(View.VISIBLE);
    micBgWithoutImgLayout.setVisibility(View.GONE);
  }

  @Override
  public void showLoading() {
    showProgressDialog();
  }

  @Override
  public void hideLoading() {
    dismissProgressDialog();
  }

  @Override
  public String getSummary() {
    return eventNameTv.getText().toString();
  }

  @Override
  public void setSelection(final int position) {
    // The int is used as a string resource id and shown as a short toast.
    Toast.makeText(this, getResources().getString(position), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void initView() {
    // Back in the title bar goes through the same change check as the system back key.
    titleBar.setOnBackClickListener(() -> confirmExit());
    titleBar.setTitle(getString(R.string.mico_countdown_days));


    // White is the starting choice; the theme is applied by hand because the listener is attached
    // only afterwards, so this setChecked fires nothing.
    colorWhiteRb.setChecked(true);
    applyBlackTheme();
    colorRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking the white button applies the night background with white text; any other button
        // applies the day background with dark text.
        if (checkedId == R.id.color_white_rb) {
          applyBlackTheme();
        } else {
          applyWhiteTheme();
        }
      }
    });

  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // crop the picked image to the card's 750:297 ratio
    if (requestCode == 3110 && resultCode == RESULT_OK) {
      // The gallery result carries the picked picture's Uri; when there is none, no crop starts.
      Uri fromUri = data.getData();
      if (fromUri != null) {
        // The crop writes to a new file in the cache directory, named by a random UUID so each
        // crop gets its own file; both the ratio and the maximum size are 750 x 297.
        Intent crop = UCrop.of(fromUri, Uri.fromFile(new File(getCacheDir(), UUID.randomUUID().toString()))).withAspectRatio(750 * 1.0f, 297).withMaxResultSize(750, 297).getIntent(this);
        // The builder's intent is redirected to the UCropActivity class imported here, and its
        // result comes back under UCrop.REQUEST_CROP.
        startActivityForResult(crop.setClass(this, UCropActivity.class), UCrop.REQUEST_CROP);
      }
    }

    if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      Uri output = UCrop.getOutput(data);


      // The cropped output Uri is turned into a file path, kept for reload and handed to the
      // presenter.
      imagePath = ImageFileUtil.getPath(this, output);
      presenter.setImagePath(imagePath);

    } else if (resultCode == UCrop.RESULT_ERROR) {
      // Any result with UCrop.RESULT_ERROR shows the crop error text, whatever the request code.
      Toast.makeText(this, String.valueOf(UCrop.getError(data)), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onBackPressed() {
    // Routed through confirmExit so that unsaved changes prompt first.
    confirmExit();
  }

  private void confirmExit() {

    if (!presenter.isModified()) {
      // super.onBackPressed skips this class's override, so the call does not loop back into
      // confirmExit.
      super.onBackPressed();
      return;
    }

    // In this dialog the positive button is labelled cancel and only closes it; only the negative
    // exit button discards and finishes.
    new CommonAlertDialog.Builder(this).setTitle(R.string.clock_discard_title).setIcon(Gravity.CENTER).setMessage(R.string.alarm_save_message).setWindowGravity(Gravity.BOTTOM).setPositiveButton(R.string.cancel, (dialog, which) -> {
    }).setNegativeButton(R.string.exit, (dialog, which) -> onExitConfirmed(dialog, which)).showFullScreen();
  }

  private void onExitConfirmed(final DialogInterface dialog, final int which) {
    // Discard is sent for this device before finishing; the arguments go to the presenter
    // unchanged.
    presenter.discard(deviceId, false, "", true);
    finish();
  }

  private void setEventName(String eventName) {
    // An empty result is ignored, so the dialog cannot clear the name; the form field and both
    // cards always get the same text.
    if (!eventName.isEmpty()) {
      eventNameTv.setText(eventName);
      micoNameWithoutImgTv.setText(eventName);
      micoNameWithImgTv.setText(eventName);
    }
  }

  /**
   * Day background with color_333333 text on both cards, plus the text-white overlay used on the
   * picture card.
   */
  private void applyWhiteTheme() {

    micBgWithoutImgLayout.setBackgroundResource(R.drawable.bg_earth_day_landscape);

    micoNameWithoutImgTv.setTextColor(getResources().getColor(R.color.color_333333));
    micoLastDayWithoutImgTv.setTextColor(getResources().getColor(R.color.color_333333));
    micoDayWithoutImgTv.setTextColor(getResources().getColor(R.color.color_333333));


    micBgWithImgLayout.setBackgroundResource(R.drawable.bg_earth_day_landscape);

    micoNameWithImgTv.setTextColor(getResources().getColor(R.color.color_333333));
    micoLastDayWithImgTv.setTextColor(getResources().getColor(R.color.color_333333));
    micoDayWithImgTv.setTextColor(getResources().getColor(R.color.color_333333));

    textBgWithImg.setImageResource(R.drawable.miui_ic_card_days_text_white);

  }

  /**
   * Night background with white text on both cards, plus the text-black overlay used on the
   * picture card.
   */
  private void applyBlackTheme() {
    micBgWithoutImgLayout.setBackgroundResource(R.drawable.bg_earth_night_landscape);

    micoNameWithoutImgTv.setTextColor(getResources().getColor(R.color.white));
    micoLastDayWithoutImgTv.setTextColor(getResources().getColor(R.color.white));
    micoDayWithoutImgTv.setTextColor(getResources().getColor(R.color.white));

    micBgWithImgLayout.setBackgroundResource(R.drawable.bg_earth_night_landscape);

    micoNameWithImgTv.setTextColor(getResources().getColor(R.color.white));
    micoLastDayWithImgTv.setTextColor(getResources().getColor(R.color.white));
    micoDayWithImgTv.setTextColor(getResources().getColor(R.color.white));

    textBgWithImg.setImageResource(R.drawable.miui_ic_card_days_text_black);
  }

  private void showDatePicker() {

    final DatePicker datePicker = new DatePicker(getContext());
    // The picker opens on the date the presenter holds, not on the text shown in the form.
    datePicker.setCurrentYear(presenter.year);
    datePicker.setCurrentMonth(presenter.month);
    datePicker.setCurrentDay(presenter.day);
    // The positive button is labelled cancel and only dismisses; the negative "OK" button commits
    // the chosen date.
    new CommonAlertDialog.Builder(getContext()).setTitle(R.string.mico_date).setViewWithPadding(datePicker, 0, getResources().getDimensionPixelSize(R.dimen.height_355), 0, 0).setButtonPanelPaddingBottom(getResources().getDimensionPixelSize(R.dimen.height_323)).setPositiveButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setNegativeButton(2131952330, (dialog, which) -> onDatePicked(datePicker, dialog, which)).create().show();
  }

  private void onDatePicked(final DatePicker datePicker, final DialogInterface dialog, final int which) {
    String time = datePicker.getCurrentYear() + getString(R.string.lockscreen_ck_year) + datePicker.getCurrentMonth() + getString(R.string.lockscreen_ck_month) + datePicker.getCurrentDay() + getString(R.string.lockscreen_ck_day);

    // The presenter gets the new date first; then the form field and both cards show the same text
    // and day count that setDate would produce.
    presenter.setDate(datePicker.getCurrentYear(), datePicker.getCurrentMonth(), datePicker.getCurrentDay());

    eventTimeTv.setText(time);

    micoTimeWithoutImgTv.setText(time);
    micoTimeWithImgTv.setText(time);
    micoLastDayWithoutImgTv.setText(String.valueOf(LockScreenManager.getDisTimeDay(datePicker.getCurrentYear(), datePicker.getCurrentMonth(), datePicker.getCurrentDay())));
    micoLastDayWithImgTv.setText(String.valueOf(LockScreenManager.getDisTimeDay(datePicker.getCurrentYear(), datePicker.getCurrentMonth(), datePicker.getCurrentDay())));

  }

}
