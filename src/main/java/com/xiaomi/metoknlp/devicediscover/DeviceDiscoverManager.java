/*
 * Gathers phone details, network info and real IP addresses into one DeviceReport and passes its
 * JSON to the context, which must be a ReportListener. init stores the context and starts a
 * NetworkMonitor that reports to a MonitorCallback. Each runNextStep call moves the state counter
 * up by one, from 0 to 4, and runs that step's work. Phone-state results come back through
 * DiscoverHandler, and RealIpTask results come back through applyRealIps.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.MetokConfig;
import com.xiaomi.metoknlp.ReportListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverManager {
	/**
	 * Lazy singleton created on the first getInstance call, with no locking around the check.
	 */
	private static DeviceDiscoverManager instance = null;
	private Context context;
	private MonitorCallback callback;
	private NetworkMonitor monitor;
	DeviceReport reporter = new DeviceReport();
	Object lock = new Object();
	/**
	 * 状态 0，默认。 1，上报了手机状态 2，上报了网络状态 3，获取了真实ip 4，上报了真实ip
	 */
	int state = 0; 
	
	/**
	 * Created in state 2, then cancelled and cleared in state 3.
	 */
	RealIpTask realIpTask;
	private static String baseUrl;
	
	/**
	 * Passed to PhoneStateRequester with request code 0 so the result comes back to this manager.
	 */
	Handler handler=new DiscoverHandler(this);
	
	/***
	 * 单例模式，获取对象
	 */
	public static DeviceDiscoverManager getInstance() {
		if (instance == null) {
			instance = new DeviceDiscoverManager();
		}
		return instance;
	}

	/**
	 * 根据获取到的真实ip填充 和 覆盖掉本地ip
	 */
	void applyRealIps(HashMap<String,String> realIps){
		if(realIps!=null){				
				
				// 覆盖掉本地ip
				String localSsnid=DeviceInfoHelper.getLocalSsnid(context);
				// The local ssnid key picks this device's own real IP out of the map.
				if(reporter!=null &&   localSsnid!=null){					
					reporter.setLocalSsnid(localSsnid);
					if (realIps.containsKey(localSsnid)) {
						reporter.setRealIp(realIps.get(localSsnid));
					}
				}
				// 填充获取到的真实ip
				String otherSsnid=DeviceInfoHelper.getOtherSsnid(context);
				// Only the other ssnid's entry is removed, so the local entry's IP also lands in
				// otherIps. For example, {A:1, B:2, C:3} with local A and other B gives realIp 1
				// and otherIps containing 1 and 3.
				if(otherSsnid!=null && realIps.containsKey(otherSsnid)){
					realIps.remove(otherSsnid);
				}
				
				// An empty map does not advance, which leaves state at 3.
				if(reporter!=null &&   realIps.size()>0){
					reporter.setOtherIps( new ArrayList<String>(realIps.values()));
					runNextStep();// 执行下一步
				}				
			
		}
	}

	/**
	 * 请求设备信息，结果通过handler回调
	 */
	private void requestDeviceInfo() {
		PhoneStateRequester.request(context, handler, 0);
		

	}

	/**
	 * 填充手机状态
	 */
	private void reportDeviceInfo() {
		String imei = DeviceInfoHelper.getImei(context);
		String wifiMac = DeviceInfoHelper.getDeviceId(context, 2);
		String androidId = DeviceInfoHelper.getDeviceId(context, 1);
		// If any identifier is missing, nothing is filled, although case 0 has already moved state
		// to 1.
		if (imei == null || wifiMac == null || androidId == null) {
			return;
		}
		String carrier = com.xiaomi.metoknlp.util.SystemInfo.getCarrier();
		String model =  Build.MODEL;
		
		if (reporter != null) {
			reporter.setModel(model).setCarrier(carrier).setImei(imei).setWifiMac(wifiMac).setAndroidId(androidId).setLocalInfo(callback.getLocalInfo()).setNetworkInfo(callback.getNetworkInfo());
		}
	}



	/**
	 * 下一步
	 */
	private void advance(){		
		runNextStep();
	}
	/**
	 * 上报结果
	 */
	private void reportResult() {		
		// The report is sent only once every step has run. Casting a context that is not a
		// ReportListener throws ClassCastException.
		if(state==4 && reporter!=null){		
			((ReportListener)context).onReport(reporter.build().toJson().toString());
		}		
		
	}

	
	
	private void fetchRealIp() {			
		realIpTask = new RealIpTask(this);
		baseUrl = MetokConfig.getInstance().getServerUrl();
		StringBuffer sb = new StringBuffer(baseUrl).append("/api/v2/realip");
		realIpTask.execute(sb.toString());		
    }




	
	
	public void init(Context context) {
		this.context = context;
		callback = new MonitorCallback(this);
		
		monitor = new NetworkMonitor(context);
		monitor.startMonitoring();
		monitor.setCallback(callback);

	}

	
	
	public void release(){
        if(monitor!= null) {
            monitor.stopMonitoring();
            monitor.destroy();
            monitor = null;
        }
        callback = null;
	}

	/**
	 * 下一步
	 */
	void runNextStep() {
		
		// While the config is disabled, state stays frozen.
		if (!MetokConfig.getInstance().isEnabled()) {
			return;
		}
		switch (state) {
		case 0:
			state++;
			// 填充手机状态
			reportDeviceInfo();
			// 填充本地ip/mac地址
			if (reporter != null) {
				requestDeviceInfo();
			}
			break;
		case 1:
			// advance re-enters runNextStep at once, so this one call also moves state to 3 and
			// starts the IP fetch.
			state++;
			advance();
			break;
		case 2:
			state++;
			fetchRealIp();
			break;
		case 3:
			state++;
			realIpTask.cancel(true);
			realIpTask = null;
			reportResult();
			break;
		default:
			break;
		}
	}

	/**
	 * Only pauses the monitor, while release stops and destroys it.
	 */
	public void stop() {
		if(monitor!=null){
			monitor.pause();
		}
	}




	
	

}
