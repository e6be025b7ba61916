/*
 * Builds and fetches a VMAP request for video ads. Callers set the content player, handler,
 * duration, viewability partners and listener. They then call fetchVMAPUrl to build only the query
 * URL, or fetchVMAPXml to also send it; both report through the listener's onSuccess or onFailure.
 * The advertising id is loaded in the background at construction; if it is still null at fetch
 * time, the fetch waits one second on a Handler and then proceeds without checking again.
 * getVMAPXml hands out the fetched response only when its headers allow it.
 */
package com.dorvero.android.ads.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dorvero.android.ads.common.VmaxRequestListener;
import com.dorvero.android.ads.exception.VmaxRequestError;
import com.dorvero.android.ads.network.NetworkManager;
import com.dorvero.android.ads.util.AsyncTask;
import com.dorvero.android.ads.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class VmaxRequest extends VmaxAdView {
	public String requestKey;
	public String vmapUrl;
	public String vmapResponse;
	public VmaxSdk.ContentVideoPlayer contentVideoPlayer;
	public String contentVideoPlayerVersion;
	public VmaxSdk.ContentVideoHandler contentVideoHandler;
	public String contentVideoHandlerVersion;
	public int contentVideoDuration;
	public String viewabilityPartners;
	public Map vmapResponseHeaders;
	public VmaxRequestListener listener;

	public Context context;

	public VmaxRequest(Context context, String requestKey,
			VmaxSdk.RequestType requestType) {
		super(context, requestKey, 0);
		this.context = context;
		this.requestKey = requestKey;
		// mAdvertisingId is shared with the superclass; when it is null, a background task loads
		// it and only logs the result, so nothing here waits for it.
		if (mAdvertisingId == null) {
			AsyncTask<Void, Void, Void> loadAdvIdTask = new AsyncTask<Void, Void, Void>() {
				@Override
				public Void doInBackground(Void... args) {
					loadAdvertisingId(context);
					return null;
				}

				@Override
				public void onPostExecute(Void Result) {
					Log.d("vmax", "advid = " + mAdvertisingId);
				}
			};
			loadAdvIdTask.execute();
		}
	}

	/**
	 * Builds the URL without notifying, then sends the query part after the first "?" to the same
	 * endpoint; on success it keeps headers and response text before calling onSuccess.
	 */
	private void requestVmap() {
		buildVmapUrl(false);
		if (vmapUrl != null) {
			NetworkManager networkManager = new NetworkManager();
			NetworkManager.NetworkRequest request = networkManager.new NetworkRequest(1, "https://ads.example/delivery/vmap.php", 
                    vmapUrl.substring(vmapUrl.indexOf("?")+1),
					new NetworkManager.ResponseListener() {
						@Override
						public void onResponse(Object response, Map headers) {
							Log.d("vmax_vmap", "VMap response received successfully:");
							setVmapresponseHeaders(headers);
							vmapResponse = response.toString();
							if (listener != null) {
								listener.onSuccess();
							}
						}
					}, new NetworkManager.ErrorListener() {
				@Override
				public void onError(Object error) {
					Log.d("vmax_vmap", "Error in VMap response");
					if (listener != null) {
						VmaxRequestError err = (VmaxRequestError) VmaxRequestError
								.getErrorList().get("2001");
						err.setErrorDescription("Error in VMap response");
						listener.onFailure(err);
					}
				}
			}, null, 0, context);
			request.execute();
		} else {
			Log.e("vmax_vmap", "vmapUrl is null");
		}
	}

	private void setVmapresponseHeaders(Map headers) {
		this.vmapResponseHeaders = headers;
	}

	/**
	 * Turns an exception thrown on a fetch path into a "2001" failure; without a listener the
	 * failure is silent.
	 */
	private void notifyFailure(String description) {
		if (listener != null) {
			VmaxRequestError err = (VmaxRequestError) VmaxRequestError
					.getErrorList().get("2001");
			err.setErrorDescription(description);
			listener.onFailure(err);
		}
	}

	/**
	 * notify is true only from fetchVMAPUrl, where the built URL is the result; requestVmap passes
	 * false because it reports after the network reply instead.
	 */
	public void buildVmapUrl(boolean notify) {
		if (requestParamsBuilder == null) {
			requestParamsBuilder = new RequestParamsBuilder();
		}
		// A missing section type or category becomes an empty string rather than being left out of
		// the params.
		String category = "";
		if (sectionType != null) {
			category = sectionType.getCode();
		}
		String subCategory = "";
		if (sectionCategory != null) {
			subCategory = sectionCategory.getCode();
		}

		int orientation = getContext().getResources().getConfiguration().orientation;

		HashMap<String, String> vmapParams = requestParamsBuilder.buildParams(context,
				mAdvertisingId, this.adSpotKey, getUxType(), category, subCategory,
				this.customData, orientation, targetingKeywords, extraParams, VmaxAdView.subscriber_Id);
		vmapParams.put("vmapid", requestKey);
		// contentVideoPlayer and contentVideoHandler must be set first; a null one throws here,
		// which the fetch methods report as a failure.
		vmapParams.put("vp", contentVideoPlayer.getCode()+"+"+contentVideoPlayerVersion);
		vmapParams.put("vh", contentVideoHandler.getCode());
		vmapParams.put("vhvr", contentVideoHandlerVersion);
		// Duration is sent as decimal text, e.g. 120 becomes "120"; ve stays null until
		// setSupportedViewabilityPartners has stored a value.
		vmapParams.put("vd", "" + contentVideoDuration);
		vmapParams.put("ve", viewabilityPartners);
		// fetchVMAPXml sets Advt_Api to "3" before calling, so the network path always adds "an";
		// the URL-only path adds it only if it was already set.
		if (Advt_Api != null && !Advt_Api.isEmpty())
			vmapParams.put("an", Advt_Api);
        // The URL is the endpoint, "?" and the UTF-8 encoded params, which requestVmap later
        // splits back apart at the first "?".
        vmapUrl =  "https://ads.example/delivery/vmap.php" + "?" + UrlUtils.encodeParameters(vmapParams, "UTF-8");
		Log.d("vmax_vmap", "Vmap URL = " + vmapUrl);
		if (notify) {
			if (listener != null) {
				listener.onSuccess();
			}
		}
	}

	public void fetchVMAPUrl() {
		try {
			// A failed key check has already reported error "2002", so nothing more happens here.
			if (validateRequestKey()) {
				if (mAdvertisingId == null) {
					// new Handler() binds to the calling thread's Looper, so these methods need a
					// thread that has one, such as the main thread; after the one-second wait the
					// URL is built even if the id is still null.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								buildVmapUrl(true);
							} catch (Exception e) {
								notifyFailure("Error in building VMap URL");
							}
						}
					}, 1000);
				} else {
					buildVmapUrl(true);
				}
			}
		}  catch (Exception e) {
			notifyFailure("Error in building VMap URL");
		}
	}

	public void fetchVMAPXml() {
		try {
			// Clearing the headers first makes getVMAPXml return null until this request's reply
			// arrives, rather than the previous response.
			vmapResponseHeaders = null;
			Advt_Api =  "3";
			if(mAdvertisingId == null) {
				new Handler().postDelayed(new Runnable() {
	                public void run() {
	                	try {
	                		requestVmap();
	                	} catch (Exception e) {
	                		notifyFailure("Error in VMap request");
	                	}
	                }
	            }, 1000);
	        }else{
	        	requestVmap();
	        }
		} catch (Exception e) {
			notifyFailure("Error in VMap request");
		}
	}
	public String getVMAPUrl() {
		return vmapUrl;
	}

	/**
	 * Returns the response only when the headers contain X-VSERV-ALLOW-EXTRACTION with value "1";
	 * missing headers, any other value or an exception give null.
	 */
	public String getVMAPXml() {
		try {
			if (vmapResponseHeaders != null
					&& vmapResponseHeaders
					.containsKey("X-VSERV-ALLOW-EXTRACTION")) {
				String isExtractable = vmapResponseHeaders
						.get("X-VSERV-ALLOW-EXTRACTION").toString();
				Log.e("vmax_EXTRACT", isExtractable);
				if (isExtractable != null && isExtractable.equals("1")) {
					return vmapResponse;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}

	public void setContentVideoDuration(int duration){
		this.contentVideoDuration = duration;
	}

	public void setContentVideoPlayer(VmaxSdk.ContentVideoPlayer contentVideoPlayer, String version){
		this.contentVideoPlayer = contentVideoPlayer;
		this.contentVideoPlayerVersion = version;
	}

	public void setContentVideoHandler(VmaxSdk.ContentVideoHandler contentVideoHandler, String version){
		this.contentVideoHandler = contentVideoHandler;
		this.contentVideoHandlerVersion = version;
	}

	/**
	 * Joins partner codes with commas, e.g. codes a and b give "a,b" after the trailing comma is
	 * cut; with no partners the earlier value is kept.
	 */
	public void setSupportedViewabilityPartners(VmaxSdk.ViewabilityPartner... viewabilityPartners ){
		String vPartners = "";
		if ( viewabilityPartners != null ) {
			for(int i=0; i< viewabilityPartners.length; i++ ){
				vPartners += viewabilityPartners[i].getCode()+",";
			}
		}
		if(!TextUtils.isEmpty(vPartners)){
			this.viewabilityPartners = vPartners.substring(0, vPartners.length()-1);
		}
	}

	public void setListener(VmaxRequestListener listener){
		this.listener = listener;
	}

	public void setRequestKey(String requestKey){
		this.requestKey = requestKey;
	}

	/**
	 * The request type is ignored here, as it is in the constructor.
	 */
	public void setRequestType(VmaxSdk.RequestType requestType){
	}

	/**
	 * A key is valid only if it has at least one digit and one ASCII letter, e.g. "abc123" passes
	 * while "12345" or "abcde" fail; each failure logs and reports error "2002".
	 */
	public final boolean validateRequestKey(){
		if ( this.requestKey == null || TextUtils.isEmpty(this.requestKey) ){
			Log.e("vmax","Mandatory parameter Request Key  missing");
			if (listener != null) {
				VmaxRequestError err = (VmaxRequestError) VmaxRequestError.getErrorList().get("2002");
				err.setErrorDescription("Mandatory parameter Request Key  missing");
				listener.onFailure(err);
			}
			return false;
		} else{
			boolean numeric = this.requestKey.matches(".*[0-9].*");
			boolean alphabet = this.requestKey.matches(".*[a-zA-Z].*");
			if (!(numeric && alphabet)) {
				Log.e("vmax","Invalid Request Key passed");
				if (listener != null) {
					VmaxRequestError err = (VmaxRequestError) VmaxRequestError.getErrorList().get("2002");
					err.setErrorDescription("Invalid Request Key passed");
					listener.onFailure(err);
				}
				return false;
			}
		}
		return true;
	}

}
