/*
 * Builds one ApiMonitorEventListener for each OkHttp call. The constructor turns the white and
 * black URL lists into host sets once; create() then hands the same set instances, the address
 * flag and the request-info flag to every listener, with no name resolver.
 */
package apimonitor;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;

import monitor.ApiMonitorUrls;

public class ApiMonitorEventListenerFactory implements EventListener.Factory {
  /**
   * Public and shared by reference with every listener created, so any change here is seen by
   * those listeners.
   */
  public Set whiteList;
  public Set blackList;
  private boolean logAddress;
  private boolean includeRequestInfo;

  /**
   * Request info is left out by default.
   */
  public ApiMonitorEventListenerFactory(List whiteList, List blackList, boolean logAddress) {
    this(whiteList, blackList, logAddress, false);
  }

  public ApiMonitorEventListenerFactory(List whiteList, List blackList, boolean logAddress, boolean includeRequestInfo) {
    this.whiteList = new HashSet();
    this.blackList = new HashSet();
    this.logAddress = logAddress;
    this.includeRequestInfo = includeRequestInfo;
    // Each URL is reduced to its host; entries whose host comes out empty are dropped. Elements
    // are cast to String.
    if (whiteList != null && whiteList.size() > 0) {
      for (String url : (List<String>) whiteList) {
        String host = ApiMonitorUrls.getHost(url);
        if (!TextUtils.isEmpty(host)) {
          this.whiteList.add(host);
        }
      }
    }
    if (blackList != null && blackList.size() > 0) {
      for (String url : (List<String>) blackList) {
        String host = ApiMonitorUrls.getHost(url);
        if (!TextUtils.isEmpty(host)) {
          this.blackList.add(host);
        }
      }
    }
  }

  @Override
  public EventListener create(Call call) {
    // The null resolver makes every listener use the URL's encoded path as the metric path.
    return new ApiMonitorEventListener(call, whiteList, blackList, null, logAddress, includeRequestInfo);
  }
}
