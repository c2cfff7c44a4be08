/*
 * Declares the app's REST calls as a Retrofit interface: Retrofit builds each method's request
 * from its HTTP verb annotation, fills each {name} in the path from the matching @Path argument,
 * and serializes @Body arguments with its configured converter. Each method returns a Call, which
 * sends nothing until it is executed or enqueued. Calls that carry no model in their reply return
 * a raw ResponseBody.
 */
package it.sendto.android.client.service;

import okhttp3.ResponseBody;

import it.sendto.android.client.model.AppVersion;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.LoginItem;
import it.sendto.android.client.model.PushRegistrationItem;
import it.sendto.android.client.model.RegistrationItem;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SendToRetrofitService {
    /**
     * The device_type argument is URL-encoded into the path. For example, "android" gives
     * app/android.
     */
    @GET("app/{device_type}")
    Call<AppVersion> getAppVersion(@Path("device_type") String deviceType);

    /*
    Devices API
     */
    @GET("users/{uid}/devs")
    Call<List<Device>> getDevices(@Path("uid") Long uid);

    /**
     * The header fixes the content type to JSON. The registered Device comes back parsed from the
     * reply. A null uid makes Retrofit reject the call, because path values must not be null.
     */
    @Headers("Content-Type: application/json")
    @POST("users/{uid}/devs")
    Call<Device> registerDevice(@Path("uid") Long uid, @Body Device registration);

    /**
     * This call returns an unparsed ResponseBody. The caller reads or closes it once it is done.
     */
    @DELETE("users/{uid}/devs/{device_id}")
    Call<ResponseBody> unregisterDevice(@Path("uid") Long uid, @Path("device_id") String device_id);

    /*
    Push Notifications API
     */
    @Headers("Content-Type: application/json")
    @POST("push")
    Call<PushRegistrationItem> pushRegisterDevice(@Body PushRegistrationItem registration);

    /**
     * This call is keyed only by the device id, not by user, unlike the devices endpoints above.
     */
    @DELETE("push/{device_id}")
    Call<ResponseBody> pushUnregisterDevice(@Path("device_id") String device_id);

    /*
    Sendlets API
     */
    @Headers("Content-Type: application/json")
    @POST("sendlets")
    Call<Sendlet> send(@Body Sendlet sendlet);

    /**
     * This call needs both the user id and the device id to pick out that device's unread
     * sendlets.
     */
    @GET("sendlets/{uid}/{device_id}")
    Call<List<Sendlet>> getUnreadSendlets(@Path("uid") Long uid, @Path("device_id") String deviceId);

    /**
     * The body is the list of message ids to acknowledge. Unlike the POST calls, this one declares
     * no Content-Type header.
     */
    @PUT("sendlets")
    Call<ResponseBody> sendAck(@Body List<String> messageIds);

    /*
    User API
     */
    @Headers("Content-Type: application/json")
    @POST("users/login")
    Call<User> doLogin(@Body LoginItem login);

    /**
     * This call has the same reply type as doLogin, so both produce a User from the server.
     */
    @Headers("Content-Type: application/json")
    @POST("users")
    Call<User> registerUser(@Body RegistrationItem registration);
}
