package f.a.a.a.network;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import f.a.a.a.support.AnnotationExclusionStrategy;
import f.a.a.a.support.BooleanAdapter;

import i.b0;
import i.f0;
import i.g_2;
import i.k_2;
import i.l0.f.f_2;
import i.u;
import i.v;
import i.y;

import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.LoginItem;
import it.sendto.android.client.model.PushRegistrationItem;
import it.sendto.android.client.model.Sendlet;
import it.sendto.android.client.service.SendToRetrofitService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.d_2;
import l.l_2;
import l.n;
import l.o;
import l.q;

/**
 * Class to manage almost all http communications with app backend.
 */
public class RestClient {

    public o retrofit;

    /**
     * onError gets the server's status for a non-success response, or -1 when no response arrived
     * or a call failed locally.
     */
    public interface ResultListener {
        void onSuccess(Object response);
        void onError(int errorCode);
    }

    /**
     * A null listener is allowed. The NullPointerException is caught like any listener exception,
     * so the result is simply dropped.
     */
    public class ResponseCallback<T> implements d_2<T> {

        public final ResultListener listener;

        public ResponseCallback(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void a(l.b_2<T> call, n<T> response) {
            try {
                if (response.a.a()) {
                    listener.onSuccess(response.b);
                } else {
                    listener.onError(response.a.d_4);
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(l.b_2<T> call, Throwable t) {
            try {
                // -1 marks a failure without a server response. Callers also use it for local
                // exceptions.
                listener.onError(-1);
            } catch (Exception ignored) {

            }
        }
    }

    public Context context;

    public RestClient(Context context) {

        this.context = context;

        y okClient = new y(new y.b_2());

        y.b_2 clientBuilder = new y.b_2(okClient);
        // Two timeouts, of 10 and 5 seconds, are set on the builder.
        clientBuilder.y_2 = i.l0.c_2.a("timeout", 10L, TimeUnit.SECONDS);
        clientBuilder.x = i.l0.c_2.a("timeout", 5L, TimeUnit.SECONDS);

        // Every request gets fixed Basic credentials and a JSON Accept header. The rest of the
        // request is carried over unchanged.
        v authInterceptor = new v() {

            @Override
            public f0 a(v.a_2 interceptorChain) throws IOException {
                f_2 realChain = (f_2) interceptorChain;
                b0 request = realChain.f;
                b0.a_2 builder = request.c();
                PreferenceManager.getDefaultSharedPreferences(RestClient.this.context);
                // NO_WRAP keeps Base64 from appending a line break, which would make the header
                // value invalid.
                builder.b("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", "<api-user>", "<api-password>").getBytes(), Base64.NO_WRAP));
                builder.b("Accept", "application/json");
                builder.a(request.b, request.d_4);
                return realChain.a(builder.a(), realChain.b, realChain.c, realChain.d_4);
            }

        };

        clientBuilder.e.add(authInterceptor);

        k_2.a_2 specBuilder = new k_2.a_2(k_2.f);

        clientBuilder.d = i.l0.c_2.a(Collections.singletonList(new k_2(specBuilder)));

        g_2.a_2 certificatePinner = new g_2.a_2();
        // All pins are for the base URL's host. Several pins let one still match when the server's
        // key changes.
        certificatePinner.a("www.service.example", "sha256/J4VsbqChmpk/Mdm89gqigxWPsw6a5/7lN8r5SgwhAaU=");
        certificatePinner.a("www.service.example", "sha256/BJJEqWcyIOaOIv8i+zwBwibnq29/3M0jCAjL4VG3bvU=");
        certificatePinner.a("www.service.example", "sha256/JdSRPPWHCXQU0p0m9sGxlCzW1k6vRdD8+BUmrbqW0yQ=");

        clientBuilder.p_2 = certificatePinner.a();

        // Only this second client carries the timeouts, interceptor and pins. The first one just
        // seeded the builder.
        okClient = new y(clientBuilder);

        l_2 platform = l_2.a;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        q.a("https://www.service.example/api/v1/", "baseUrl == null");
        u baseUrl = u.d("https://www.service.example/api/v1/");
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + "https://www.service.example/api/v1/");
        }
        q.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        // A trailing slash leaves an empty last segment, e.g. "api", "v1", "". Without it,
        // relative endpoint paths would drop "v1".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        q.a(okClient, "client == null");
        q.a(okClient, "factory == null");

        // Dates use the given pattern, Booleans travel as 0/1, and @Exclude fields are skipped.
        d.c.d.k_2 gson = null;
        try {
            d.c.d.l_2 gsonBuilder = new d.c.d.l_2();
            gsonBuilder.h = "yyyy-MM-dd HH:mm:ss";
            gsonBuilder.a(Boolean.class, new BooleanAdapter());
            gsonBuilder.a(new AnnotationExclusionStrategy());
            gson = gsonBuilder.a();
        } catch (Exception e) {
        }
        // A Gson build failure is swallowed above, so it surfaces here and the client is never
        // built without a converter.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }

        l.r.a.a_2 converterFactory = new l.r.a.a_2(gson);
        q.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);

        Executor callbackExecutor = platform.a();
        List adapterFactories = new ArrayList<>(callAdapterFactories);
        adapterFactories.add(platform.a(callbackExecutor));
        // built-in converters always come first
        List allConverterFactories = new ArrayList<>(converterFactories.size() + 1);
        allConverterFactories.add(new l.a_2());
        allConverterFactories.addAll(converterFactories);

        // The factory lists are wrapped unmodifiable, so the local lists cannot alter the client
        // later.
        retrofit = new o(okClient, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories), callbackExecutor, false);

    }

    /**
     * Anything thrown before the call is queued is reported as -1, if a listener is given.
     */
    public void registerDevice2(final ResultListener resultListener) {
        try {
            Device currentDevice = SendToApplication.instance.getAuthManager().buildCurrentDevice();
            service().registerDevice(currentDevice.getUid(), currentDevice).a(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
            if (resultListener != null) {
                resultListener.onError(-1);
            }
        }
    }

    /**
     * Returns null if creating the service throws. Callers dereference it, so their own catches
     * handle that.
     */
    public SendToRetrofitService service() {
        try {
            return retrofit.a(SendToRetrofitService.class);
        } catch (Exception e) {

        }
        return null;
    }

    public void login(final ResultListener resultListener, LoginItem loginItem) {
        service().doLogin(loginItem).a(new ResponseCallback<>(resultListener));
    }


    public void sendMessage(final ResultListener resultListener, Sendlet msg) {
        try {
            service().send(msg).a(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
            if (resultListener != null) {
                resultListener.onError(-1);
            }
        }
    }

    /**
     * Failures before queueing are swallowed, and the listener is not told.
     */
    public void unregisterPush(final ResultListener resultListener, String pushToken) {
        try {
            service().pushUnregisterDevice(pushToken).a(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
        }
    }

    public void registerPush(final ResultListener resultListener, String pushToken, String system) {
        try {
            PushRegistrationItem model = new PushRegistrationItem(pushToken, system);
            service().pushRegisterDevice(model).a(new ResponseCallback<>(resultListener));
        } catch (Exception e) {
        }
    }


    /**
     * Fire-and-forget: a null listener means the outcome is discarded.
     */
    public void unregisterDevice2(Long idUser, String uid) {
        try {
            service().unregisterDevice(idUser, uid).a(new ResponseCallback<>(null));
        } catch (Exception e) {

        }
    }


    /**
     * Fire-and-forget; the server's answer is ignored.
     */
    public void sendAck2(java.util.List<String> delivered) {
        try {
            service().sendAck(delivered).a(new ResponseCallback<>(null));
        } catch (Exception e) {
        }
    }




}
