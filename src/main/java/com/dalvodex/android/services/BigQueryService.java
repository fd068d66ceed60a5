/*
 * Builds analytics events with string parameter maps and posts them through BigQueryResource. Each
 * public fire method sets the event type and parameters, then trackBigQueryEvent adds a mobile
 * flag and executes the call synchronously. trackNotificationClick does the same on an AsyncTask,
 * so the network call leaves the calling thread. Tracking failures are logged and swallowed.
 */
package com.dalvodex.android.services;

import android.os.AsyncTask;

import com.dalvodex.android.bigquery.BigdataEventType;
import com.dalvodex.android.bigquery.BigqueryEvent;
import com.dalvodex.android.resources.BigQueryResource;
import com.google.common.collect.Maps;
import com.norberen.android.logging.Logger;

import java.io.IOException;
import java.util.HashMap;

public class BigQueryService {

  private final BigQueryResource bigQueryResource;

  public BigQueryService(final BigQueryResource bigQueryResource) {
    this.bigQueryResource = bigQueryResource;
  }

  public void fireNotificationEvent(final BigdataEventType type, final String notificationType) {
    final BigqueryEvent event = new BigqueryEvent();
    event.setType(type);

    final HashMap<String, String> params = Maps.newHashMap();
    params.put(BigqueryEvent.ParamType.SOURCE.getName(), notificationType);
    event.setParameters(params);
    trackBigQueryEvent(event);
  }

  public void fireFailedPurchaseEvent(final String productId, final String message) {
    final BigqueryEvent event = new BigqueryEvent();
    event.setType(BigdataEventType.PAYMENT_IN_APP_FAILED);

    final HashMap<String, String> params = Maps.newHashMap();
    params.put(BigqueryEvent.ParamType.PAYMENT_SELECTED_PRODUCT_NAME.getName(), productId);
    params.put(BigqueryEvent.ParamType.PAYMENT_RETURN_CODE.getName(), message);
    event.setParameters(params);
    trackBigQueryEvent(event);
  }


  public void trackNotificationClick(String type) {
    // The type string reaches the background thread as params[0]; exceptions there are caught and
    // logged.
    new NotificationTask().execute(type);
  }

  class NotificationTask extends AsyncTask {

    @Override
    protected Void doInBackground(Object[] params) {

      try {
        fireNotificationEvent(BigdataEventType.NOTIFICATION_CLICKED, params[0].toString());
      } catch (Exception e) {
        Logger.e("BigQueryService", "", e);
      }

      return null;
    }
  }


  // --------------------------------------------------------------------------------------------
  // Helpers
  // --------------------------------------------------------------------------------------------

  private void trackBigQueryEvent(final BigqueryEvent event) {
    // This adds to the map already on the event, so callers must set parameters first; both fire
    // methods do.
    event.getParameters().put(BigqueryEvent.ParamType.IS_MOBILE.getName(), "true");
    try {
      bigQueryResource.trackBigQuery(event).execute();
    } catch (IOException e) {
      // The response is discarded; only transport failures are logged, with just the event type.
      Logger.e("BigQueryService", "BigQuery Event can't be tracked: " + event.getType().name());
    }
  }

}
