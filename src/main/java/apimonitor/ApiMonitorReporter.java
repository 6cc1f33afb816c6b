/*
 * Declares a reporting strategy, named by a tag, that takes a finished measurement bean and the
 * network state on success or failure.
 */
package apimonitor;

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean;
import com.commoncomponent.apimonitor.bean.NetState;

public interface ApiMonitorReporter {
	public String getTag(); 
	public void reportSuccess(ApiMonitorDataBean bean, NetState ret);   //接口成功时，上报策略
	public void reportFailure(ApiMonitorDataBean bean, NetState ret);   //接口失败时，上报策略	
}
