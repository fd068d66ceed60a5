/*
 * Registers the device's push token with the backend. populate fills a Device with fixed app
 * identifiers, the Android ID, build info and the token, and updateGcmToken posts it synchronously
 * and returns the server's boolean.
 */
package com.dalvodex.android.services;

import android.os.Build;
import android.provider.Settings;

import com.dalvodex.android.App;
import com.dalvodex.android.model.BooleanResponse;
import com.dalvodex.android.model.Device;
import com.dalvodex.android.resources.DeviceResource;
import com.norberen.android.logging.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceService {

  private static final String TAG = "DeviceService";

  private final DeviceResource deviceResource;

  public DeviceService(final DeviceResource deviceResource) {
    this.deviceResource = deviceResource;
  }

  public boolean updateGcmToken(String token) {
    BooleanResponse result = null;
    try {
      final Call<BooleanResponse> call = deviceResource.updateDevice(populate(new Device(), token));
      final Response<BooleanResponse> response = call.execute();
      result = response.body();
    } catch (IOException e) {
      Logger.e(TAG, "", e);
    }
    // A null result covers an IOException, a non-2xx response and an empty body, and each of these
    // reads as false.
    return result == null ? false : result.getValue();
  }

  private Device populate(final Device device, final String token) {

    device.setAppName("com.singles50.at.android");
    device.setAppVersion("3.8.0");
    // The ID is read through App.get(), so the application must already be initialised.
    device.setDeviceId(Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID));
    device.setDeviceVendor(Build.MANUFACTURER);
    device.setDeviceModel(Build.MODEL);
    device.setOsName("Android");
    device.setOsVersion(Build.VERSION.RELEASE);
    // The last access time is set to the current epoch milliseconds on every call, and push is
    // always marked enabled.
    device.setLastAccessDate(System.currentTimeMillis());
    device.setPushEnabled(true);
    device.setPushId(token);

    return device;
  }
}
