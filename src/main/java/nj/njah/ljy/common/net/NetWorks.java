/*
 * Sends every server call through one private post method of a lazily made singleton; each public
 * endpoint only supplies its action name. The request URL is rebuilt from getRootUrl() on every
 * call, while the Retrofit base URL is read once when the singleton is made. post runs the call
 * and the Gson parsing on the io scheduler and hands the value, or any network, HTTP or parse
 * error, to the observer's onNext or onError on the main thread. The target type comes from
 * MyObserver.getType(), the observer subclass's type argument, or Object when it has none.
 */
package nj.njah.ljy.common.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import nj.njah.ljy.common.ServiceConfig;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every request of the app: the map is posted as form fields to getRootUrl() + "/api/" + the method
 * name, and the JSON reply is parsed into the observer's type and delivered on the main thread.
 */
public class NetWorks {

    /**
     * Made on the first getInstance call; the single Retrofit service and Gson built with it serve
     * every later request.
     */
    private static NetWorks instance;

    private final ApiService service;
    /**
     * One Gson is shared by all requests, which is fine because Gson instances can be used from
     * several threads.
     */
    private final Gson gson = new Gson();

    interface ApiService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> map);
    }

    /**
     * A request fails with a timeout error to onError if connecting, or waiting for data while
     * reading, takes over 15 seconds.
     */
    private NetWorks() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL that does not end in "/", hence the appended slash; since
        // each request passes an absolute @Url, this base is not used to build addresses.
        service = new Retrofit.Builder()
                .baseUrl(ServiceConfig.getRootUrl() + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so two threads calling first at the same time cannot build two clients.
     */
    public static synchronized NetWorks getInstance() {
        if (instance == null) {
            instance = new NetWorks();
        }
        return instance;
    }

    /**
     * The map must be non-null and modifiable, since the null removal edits it in place: an
     * unmodifiable map throws before any request is sent, and the caller finds its null-valued
     * keys gone afterwards. Example: {phone=123, code=null} posts only phone=123.
     */
    private <T> void post(String name, Map<String, String> map, MyObserver<T> observer) {
        // A key whose value is null is left out (@FieldMap rejects null values).
        map.values().removeAll(Collections.singleton(null));
        // Example: with a root of R and the name getMine, the request goes to R/api/getMine; an
        // absolute @Url replaces the Retrofit base URL.
        service.post(ServiceConfig.getRootUrl() + "/api/" + name, map)
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody body) throws Exception {
                        try {
                            // With no type argument the type is Object, and Gson then returns
                            // maps, lists, strings and doubles; an empty body parses to null,
                            // which RxJava 2 rejects in map, so the observer gets onError.
                            return gson.fromJson(body.string(), observer.getType());
                        } finally {
                            // Closes the body even when reading or parsing throws, so the
                            // connection is released on failure too.
                            body.close();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Every endpoint below follows this pattern: the string passed to post must match the server
     * action exactly, including case, and the map's keys are the form field names.
     */
    public <T> void getLogin(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getLogin", map, observer);
    }

    public <T> void checkPhone(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("checkPhone", map, observer);
    }

    public <T> void checkPhoneCode(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("checkPhoneCode", map, observer);
    }

    /**
     * The reply class is chosen by the caller's observer, not here, so two callers of one endpoint
     * may parse the same reply into different classes.
     */
    public <T> void getRegisterCode(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRegisterCode", map, observer);
    }

    public <T> void getRegister(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRegister", map, observer);
    }

    public <T> void getSetLoginPwd(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getSetLoginPwd", map, observer);
    }

    /**
     * Like every endpoint this is a POST; an empty map still sends a form body with no fields,
     * while a null map fails in post.
     */
    public <T> void getWelcomeOpenImg(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getWelcomeOpenImg", map, observer);
    }

    public <T> void getAppVersion(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAppVersion", map, observer);
    }

    public <T> void getActivitiesList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getActivitiesList", map, observer);
    }

    public <T> void getAllNews(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAllNews", map, observer);
    }

    public <T> void getOilPrice(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOilPrice", map, observer);
    }

    public <T> void getFindList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getFindList", map, observer);
    }

    public <T> void getHomeAppPopImg(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getHomeAppPopImg", map, observer);
    }

    public <T> void getHomeBanner(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getHomeBanner", map, observer);
    }

    public <T> void getHomeLoop(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getHomeLoop", map, observer);
    }

    public <T> void getHomeMallList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getHomeMallList", map, observer);
    }

    public <T> void getHomeNewRecharge(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getHomeNewRecharge", map, observer);
    }

    public <T> void getRechargeList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargeList", map, observer);
    }

    /**
     * Any HTTP error status reaches the observer's onError rather than onNext.
     */
    public <T> void getMine(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMine", map, observer);
    }

    public <T> void getRecharge(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRecharge", map, observer);
    }

    public <T> void getRechargePackage(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargePackage", map, observer);
    }

    public <T> void getUseCoupons(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getUseCoupons", map, observer);
    }

    public <T> void getOilPlanTime(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOilPlanTime", map, observer);
    }

    public <T> void getMallBanner(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallBanner", map, observer);
    }

    public <T> void getMallTypeList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallTypeList", map, observer);
    }

    public <T> void getMallList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallList", map, observer);
    }

    public <T> void getMallTypeData(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallTypeData", map, observer);
    }

    public <T> void getMallDetails(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallDetails", map, observer);
    }

    public <T> void getMallOrder(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallOrder", map, observer);
    }

    public <T> void getLookMallOrder(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getLookMallOrder", map, observer);
    }

    public <T> void getPayMallOrder(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getPayMallOrder", map, observer);
    }

    /**
     * getRechargeZFBPay and getRechargeWXPay post to two distinct actions; the caller picks one
     * and builds that action's fields.
     */
    public <T> void getRechargeZFBPay(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargeZFBPay", map, observer);
    }

    public <T> void getRechargeWXPay(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargeWXPay", map, observer);
    }

    public <T> void getOrderDetails(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOrderDetails", map, observer);
    }

    public <T> void getRechargePay(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargePay", map, observer);
    }

    public <T> void getRechargeOilZFBPay(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargeOilZFBPay", map, observer);
    }

    public <T> void getRechargeOilWXPay(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getRechargeOilWXPay", map, observer);
    }

    public <T> void getAllCouponsList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAllCouponsList", map, observer);
    }

    public <T> void getBalanceRecharge(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getBalanceRecharge", map, observer);
    }

    public <T> void getDeleteOilCard(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getDeleteOilCard", map, observer);
    }

    public <T> void getMallAllOrder(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallAllOrder", map, observer);
    }

    public <T> void getMessageList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMessageList", map, observer);
    }

    public <T> void getUpdateMessage(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getUpdateMessage", map, observer);
    }

    public <T> void getUpdateOneMessage(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getUpdateOneMessage", map, observer);
    }

    public <T> void getNoticeList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getNoticeList", map, observer);
    }

    public <T> void getOilOrderRecordList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOilOrderRecordList", map, observer);
    }

    public <T> void getOilPlan(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOilPlan", map, observer);
    }

    public <T> void getOrderList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getOrderList", map, observer);
    }

    public <T> void getMallOneAddress(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallOneAddress", map, observer);
    }

    public <T> void getMallOilOrder(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMallOilOrder", map, observer);
    }

    public <T> void getFreeReceiveOil(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getFreeReceiveOil", map, observer);
    }

    public <T> void getMineInfo(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getMineInfo", map, observer);
    }

    public <T> void getNewMessage(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getNewMessage", map, observer);
    }

    public <T> void getNewNotice(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getNewNotice", map, observer);
    }

    public <T> void getAddressList(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAddressList", map, observer);
    }

    public <T> void getAddAddress(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAddAddress", map, observer);
    }

    public <T> void getModifyAddress(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getModifyAddress", map, observer);
    }

    public <T> void getDeleteAddress(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getDeleteAddress", map, observer);
    }

    public <T> void getAddOilCard(Context context, Map<String, String> map, MyObserver<T> observer) {
        post("getAddOilCard", map, observer);
    }

    public <T> void getBalanceRecordList(Context context, Map<String, String> map, MyObserver<T> observer) {
        // A new endpoint needs only a method like this one; the URL, threads and parsing all come
        // from post.
        post("getBalanceRecordList", map, observer);
    }
}
