/*
 * Builds one Retrofit instance on an OkHttp client that adds a Basic Authorization header and a
 * JSON Accept header to every request, allows only the modern TLS spec, pins certificates for the
 * service host and converts JSON with Gson. Each call method gets the service interface from
 * service(), enqueues a request and adapts Retrofit's callback to ResultListener through
 * ResponseCallback, so results arrive on the main thread. The base URL comes from a system
 * property with a default and must end in a slash.
 */
package it.sendto.android.client.network;

import android.content.Context;
import android.util.Base64;

import it.sendto.android.client.support.AnnotationExclusionStrategy;
import it.sendto.android.client.support.BooleanAdapter;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.LoginItem;
import it.sendto.android.client.model.PushRegistrationItem;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.service.SendToRetrofitService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class to manage almost all http communications with app backend.
 */
public class RestClient {

    /**
     * Built once in the constructor; service() creates proxies from it.
     */
    public Retrofit retrofit;

    /**
     * onError receives the HTTP status for non-2xx replies and -1 for network failures or failures
     * before sending.
     */
    public interface ResultListener {
        void onSuccess(Object response);
        void onError(int errorCode);
    }

    public class ResponseCallback<T> implements Callback<T> {

        public final ResultListener listener;

        public ResponseCallback(ResultListener listener) {
            this.listener = listener;
        }

        /**
         * Any 2xx status goes to onSuccess with the parsed body, which may be null for an empty
         * body; anything else goes to onError with the status code. Exceptions from the listener
         * are swallowed, so a null listener turns the call into fire-and-forget.
         */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            try {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(response.code());
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            try {
                // -1 separates transport failures, such as a timeout or a pin mismatch, from HTTP
                // error codes.
                listener.onError(-1);
            } catch (Exception ignored) {

            }
        }
    }

    public Context context;

    public RestClient(Context context) {

        this.context = context;

        OkHttpClient okClient = new OkHttpClient();

        OkHttpClient.Builder clientBuilder = okClient.newBuilder();
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);

        Interceptor authInterceptor = new Interceptor() {

            @Override
            public okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
                Request request = interceptorChain.request();
                Request.Builder builder = request.newBuilder();
                // NO_WRAP keeps the Base64 text on one line; a line break would make an invalid
                // header value.
                builder.header("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", "<api-user>", "<api-password>").getBytes(), Base64.NO_WRAP));
                builder.header("Accept", "application/json");
                // Keeps the original method and body so only the headers change.
                builder.method(request.method(), request.body());
                return interceptorChain.proceed(builder.build());
            }

        };

        clientBuilder.addInterceptor(authInterceptor);

        // MODERN_TLS is the only connection spec given, so other specs are not offered.
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);

        clientBuilder.connectionSpecs(Collections.singletonList(specBuilder.build()));

        // A connection to this host is accepted when any certificate in its chain matches one of
        // these three hashes.
        CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
        certificatePinner.add("www.service.example", "sha256/J4VsbqChmpk/Mdm89gqigxWPsw6a5/7lN8r5SgwhAaU=");
        certificatePinner.add("www.service.example", "sha256/BJJEqWcyIOaOIv8i+zwBwibnq29/3M0jCAjL4VG3bvU=");
        certificatePinner.add("www.service.example", "sha256/JdSRPPWHCXQU0p0m9sGxlCzW1k6vRdD8+BUmrbqW0yQ=");

        clientBuilder.certificatePinner(certificatePinner.build());

        okClient = clientBuilder.build();

        // The setting sendto.base_url points the client at another backend, such as one on this
        // machine.
        String baseUrlString = System.getProperty("sendto.base_url", "https://www.service.example/api/v1/");
        HttpUrl baseUrl = HttpUrl.parse(baseUrlString);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrlString);
        }
        List<String> pathSegments = baseUrl.pathSegments();
        // A trailing slash leaves an empty last path segment: "/api/v1/" gives [api, v1, ""] and
        // passes, while "/api/v1" gives [api, v1] and is rejected.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        Gson gson = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanAdapter());
            gsonBuilder.setExclusionStrategies(new AnnotationExclusionStrategy());
            gson = gsonBuilder.create();
        } catch (Exception e) {
        }
        // If building Gson threw, gson stays null and construction fails here.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }

        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);

        // Callbacks run on the main thread, as on the Android platform.
        Executor callbackExecutor = ContextCompat.getMainExecutor(context);
        // The Gson converter uses the date format and Boolean adapter set above and skips members
        // marked with Exclude.
        retrofit = new Retrofit.Builder().client(okClient).baseUrl(baseUrl).addConverterFactory(converterFactory).callbackExecutor(callbackExecutor).build();

    }

    /**
     * The device's uid is both the path key and part of the body; any failure before enqueueing
     * reports -1 right away.
     */
    public void registerDevice(final ResultListener resultListener) {
        try {
            Device currentDevice = SendToApplication.instance.getAuthManager().buildCurrentDevice();
            service().registerDevice(currentDevice.getUid(), currentDevice).enqueue(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
            if (resultListener != null) {
                resultListener.onError(-1);
            }
        }
    }

    /**
     * Creates a new proxy on each call and returns null if creation fails; callers then fail on
     * enqueue.
     */
    public SendToRetrofitService service() {
        try {
            return retrofit.create(SendToRetrofitService.class);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Unlike the other calls, this one has no try block, so an exception from service() or enqueue
     * reaches the caller.
     */
    public void login(final ResultListener resultListener, LoginItem loginItem) {
        service().doLogin(loginItem).enqueue(new ResponseCallback<>(resultListener));
    }


    public void sendMessage(final ResultListener resultListener, Sendlet msg) {
        try {
            service().send(msg).enqueue(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
            if (resultListener != null) {
                resultListener.onError(-1);
            }
        }
    }

    /**
     * A failure before enqueueing is swallowed without calling the listener.
     */
    public void unregisterPush(final ResultListener resultListener, String pushToken) {
        try {
            service().pushUnregisterDevice(pushToken).enqueue(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
        }
    }

    public void registerPush(final ResultListener resultListener, String pushToken, String system) {
        try {
            PushRegistrationItem model = new PushRegistrationItem(pushToken, system);
            service().pushRegisterDevice(model).enqueue(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
        }
    }


    /**
     * The result is ignored because the callback has no listener.
     */
    public void unregisterDevice(Long idUser, String uid) {
        try {
            service().unregisterDevice(idUser, uid).enqueue(new ResponseCallback<>(null));
        } catch (Exception e) {

        }
    }


    /**
     * Reports the given message ids as received, ignoring the reply.
     */
    public void sendAck(java.util.List<String> delivered) {
        try {
            service().sendAck(delivered).enqueue(new ResponseCallback<>(null));
        } catch (Exception e) {
        }
    }




}
