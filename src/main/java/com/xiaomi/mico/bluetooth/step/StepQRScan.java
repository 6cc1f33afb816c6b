/*
 * Runs a camera scanning step inside a flow of view steps. The constructor inflates the scan
 * layout, binds views, limits decoding to QR and Code 39, starts continuous decoding and prepares
 * a camera and storage permission request. onEnter issues that request, and the scanner is resumed
 * only once it is granted. The step reports its outcome through the shared params map under
 * AUTH_ACTION before calling onExit: a fail value when the back icon is tapped, a reauth value
 * when scanned text starts with http.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StepQRScan extends ViewStep {
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.zxing_barcode_scanner)
  DecoratedBarcodeView barcodeView;
  private PermissionHelper permissionHelper;
  /**
   * Set on the first accepted scan so the results that keep arriving during continuous decoding
   * are ignored; this class never clears it.
   */
  private boolean scanned;

  public StepQRScan(StepListener context, ViewGroup root) {
    super(context, root);
    inflateView(R.id.step_auth_scan, R.layout.activity_qrcode_scan);

    ButterKnife.bind(this, getView());
    titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
      @Override
      public void onLeftIconClick() {
        getParams().put("AUTH_ACTION", "AUTH_ACTION_FAIL");
        onExit();
      }
    });
    List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
    barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
    barcodeView.decodeContinuous(scanCallback);
    barcodeView.setStatusText("");

    // The step's context is cast to Activity, so the step must be created with an Activity context
    // or this throws ClassCastException.
    permissionHelper = new PermissionHelper((Activity) getContext());
    permissionHelper.addPermission(android.Manifest.permission.CAMERA, R.string.permission_camera, R.string.permission_camera)
            .addPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, R.string.permission_storage)
            .setCallback(new PermissionHelper.PermissionCallback() {
              @Override
              public void onGranted() {
                barcodeView.resume();
              }

              @Override
              public void onNeverAskAgain() {
                PermissionHelper.openAppSettings(getContext());
              }

              // Denial leaves the step without writing any AUTH_ACTION value first.
              @Override
              public void onDenied(String message) {
                onExit();
              }
            });
  }

  @Override
  public void onEnter(@NonNull HashMap<String, Object> param) {
    super.onEnter(param);
    permissionHelper.request();
  }

  @Override
  public void onExit() {
    // Pausing stops the camera before the flow moves on; it runs on every exit path, including
    // back, denial and a successful scan.
    barcodeView.pause();
    super.onExit();
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  private BarcodeCallback scanCallback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      // Example: text starting with "https" passes the check because it begins with "http", so the
      // flag is set, AUTH_ACTION_REAUTH is stored and the step exits; text such as a plain number
      // is ignored and decoding goes on.
      if (result.getText() == null || scanned)
        return;
      String authUrl = result.getText();
      if (authUrl != null && authUrl.startsWith("http")) {
        scanned = true;
        getParams().put("AUTH_ACTION", "AUTH_ACTION_REAUTH");
        onExit();
      }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
  };

  @Override
  public String getStepName() {
    return "StepQRScan";
  }
}
