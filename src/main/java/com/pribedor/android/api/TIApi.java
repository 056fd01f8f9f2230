/*
 * Builds the process-wide Retrofit service and wraps its calls in a fluent callback builder.
 * initAdapter must run before anything uses the static call field, and again whenever the token
 * changes, because the header interceptor captures the token when the client is built.
 * CallBuilder.start enqueues a call and sorts each outcome into a response, a failure or a bare
 * end signal. It also logs timing and sizes and sends version and authorization broadcasts through
 * the shared static ctx. Builders sent with executeInQueue also advance the RequestManager queue
 * whenever their call ends.
 */
package com.pribedor.android.api;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribedor.android.ConfigConstants;
import com.pribedor.android.R;
import com.pribedor.android.api.converters.ApiMessageDeserializer;
import com.pribedor.android.api.converters.FeedDeserializer;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.components.AppTriggers;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.model.raw.feed.FeedTypeResponse;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.Foreground;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.SecurityTool;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ViewUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TIApi {
    /**
     * Replaced wholesale by each initAdapter call and null until the first one, which is what
     * hasInstance reports.
     */
    public static ITIApi call;
    /**
     * Used for broadcasts and error strings; when null, broadcasts are skipped and DNS failures
     * fall back to a fixed English message.
     */
    public static Context ctx;

    /**
     * Synchronized so concurrent re-initialisations do not interleave; the last one to finish sets
     * call. A null context sends the xhdpi bucket, and a null token sends an empty Authorization
     * header rather than omitting it.
     */
    public static synchronized void initAdapter(@Nullable final String token, Context context) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        final String dpi = context == null ?  "xhdpi" : ViewUtils.getDPI(context);

        // The same 10-second limit applies separately to connect, read and write, so one request
        // can take longer than 10 seconds in total.
        long timeOut = 10l;
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS).readTimeout(timeOut, TimeUnit.SECONDS).writeTimeout(timeOut, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs for every request: the request and device ids are fetched each time, while
                // token and dpi keep the values captured when the adapter was built.
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .addHeader("Authorization", (token == null) ? "" : "Token " + token)
                        .addHeader("dpi", dpi)
                        .addHeader("TI-RequestId", SecurityTool.getRequestId())
                        .addHeader("TI-DeviceId", SecurityTool.getDeviceId())
                        .addHeader("TI-UserAgent", String.format("android %s TrustedInsight %s", TextUtils.getAndroidVersion(), String.valueOf(AppTriggers.appVersion)));

                return chain.proceed(requestBuilder.build());
            }

        });
        // Records only whether a token exists and masks its value.
        LogUtil.d(TIApi.class, "Token token " + (token == null ? "null" : "***"));
        // Feed items and chat messages are polymorphic, so these two types go through custom
        // deserializers that pick a concrete class from the JSON type field.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(FeedTypeResponse.class, new FeedDeserializer())
                .registerTypeAdapter(TypedMessage.class, new ApiMessageDeserializer())
                .create();
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(ConfigConstants.BASE_URL_PROD)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        call = adapter.create(ITIApi.class);
    }

    public static <T> CallBuilder<T> makeCall(Call<T> call) {
        return new CallBuilder<>(call);
    }

    public static void setContext(Context applicationContext) {
        ctx = applicationContext;
    }

    public static boolean hasInstance() {
        return call != null;
    }

    /**
     * Splits just after the first ".com/": if that marker starts at index 9, the base ends at
     * index 14 and keeps the trailing slash. Without the marker indexOf gives -1, so the base is
     * the first 4 characters.
     */
    public static String getBaseUrl(String urlWithToken) {
        return urlWithToken.substring(0, urlWithToken.indexOf(".com/") + 5);
    }

    /**
     * Complements getBaseUrl: with the marker at index 9 the token is everything from index 14 on,
     * and without the marker everything from index 4 on.
     */
    public static String getToken(String urlWithToken) {
        return urlWithToken.substring(urlWithToken.indexOf(".com/") + 5, urlWithToken.length());
    }

    public interface OnResponseListener<T> {
        void onResponse(retrofit2.Response<T> resp);
    }

    public interface OnFailureListener {
        void onFailure(Throwable throwable);
    }

    public interface OnCallEndListener {
        void onCallEnd();
    }

    /**
     * Each listener is optional, and setting one again replaces the previous one. Every outcome
     * fires onCallEnd before the response or failure listener.
     */
    public static class CallBuilder<T> {
        protected Call<T> mCall;

        protected OnResponseListener<T> mOnResponseListener;
        protected OnFailureListener mOnFailureListener;
        protected OnCallEndListener mOnCallEndListener;
        /**
         * Set only by executeInQueue; it makes every outcome release the RequestManager queue.
         */
        protected boolean mInQueue;

        public CallBuilder(Call<T> call) {
            mCall = call;
        }

        public CallBuilder<T> onResponse(OnResponseListener<T> onResponse) {
            mOnResponseListener = onResponse;
            return this;
        }

        public CallBuilder<T> onFailure(OnFailureListener onFailureListener) {
            mOnFailureListener = onFailureListener;
            return this;
        }

        public CallBuilder<T> onCallEnd(OnCallEndListener onCallEndListener) {
            mOnCallEndListener = onCallEndListener;
            return this;
        }

        /**
         * The end signal goes first, so a queued call frees the queue before the failure listener
         * runs.
         */
        protected void sendOnFailure(Throwable throwable) {
            sendCallEnd();

            if (mOnFailureListener != null) {
                mOnFailureListener.onFailure(throwable);
            }
        }

        protected void sendResponse(retrofit2.Response<T> resp) {
            sendCallEnd();

            if (mOnResponseListener != null) {
                mOnResponseListener.onResponse(resp);
            }
        }

        /**
         * A queued call advances the RequestManager queue on every outcome; skipping this would
         * stall the calls queued after it.
         */
        protected void sendCallEnd() {
            if (mOnCallEndListener != null) {
                mOnCallEndListener.onCallEnd();
            }
            if (mInQueue) {
                RequestManager.getInstance().onNextRequest();
            }
        }

        /**
         * Sends immediately, outside the RequestManager queue.
         */
        public void execute() {
            start();
        }

        /**
         * Hands this builder to RequestManager instead of sending it; mInQueue is set first so the
         * end of this call advances the queue.
         */
        public void executeInQueue() {
            mInQueue = true;
            RequestManager.getInstance().put(this);
        }

        public void start() {
            // Captured before enqueue so logCall can report the round-trip time in milliseconds.
            long startTime = System.currentTimeMillis();
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, retrofit2.Response<T> resp) {
                    logCall(call, resp);
                    // A 200 body is cast to BaseResponse, so every T sent through here must extend
                    // it. A 200 with a null body falls through to the last branch and is reported
                    // as a failure.
                    if (resp.code() == 200 && resp.body() != null) {
                        BaseResponse base = (BaseResponse) resp.body();
                        if (base.status.isSuccess) {
                            checkVersion(base);
                            sendResponse(resp);
                        } else {
                            // On an error status the body still reaches the response listener
                            // unless the server demands an upgrade. For example, isSuccess false
                            // with isUpgradeRequired true fires only onCallEnd, and neither the
                            // response nor the failure listener hears of the call.
                            checkVersion(base);
                            if (base.version != null) {
                                if (!base.version.isUpgradeRequired) {
                                    sendResponse(resp);
                                } else {
                                    sendCallEnd();
                                }
                            } else {
                                sendResponse(resp);
                            }
                        }
                    } else if (resp.code() == ApiHelper.CODE_NO_AUTH) {
                        // Unauthorized: the failure listener runs first, then a broadcast is
                        // delivered synchronously to local receivers, except for paths containing
                        // unread-count.
                        sendOnFailure(new SecurityException(resp.message()));

                        if (ctx != null && !call.request().url().encodedPath().contains("unread-count")) {
                            LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(new Intent("com.pribedor.tiapp.UNAUTHORIZED_ACTION"));
                        }

                    } else {
                        // Every other status, including a 200 with a null body, becomes a failure
                        // carrying the HTTP reason phrase.
                        sendOnFailure(new SecurityException(resp.message()));
                    }
                }

                private void logCall(Call<T> call, retrofit2.Response<T> resp) {
                    String date = TextUtils.getTimeStamp();
                    String url = call.request().url().encodedPath();
                    String processingTime = String.valueOf(System.currentTimeMillis() - startTime);
                    // Stays "0" when the request has no body or measuring it throws; OkHttp
                    // reports -1 for a body of unknown length.
                    String dataSend = "0";
                    if (call.request() != null && call.request().body() != null) {
                        try {
                            dataSend = String.valueOf(call.request().body().contentLength());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    String statusCode = String.valueOf(resp.code());
                    // Taken from the raw OkHttp body, which reports -1 when the length is unknown.
                    String dataReceive = String.valueOf(resp.raw().body().contentLength());
                    String appVersion = String.valueOf(92);
                    String callType = "API CALL";
                    String launched = "true";
                    // Both foreground flags are empty strings when Foreground.get returns null.
                    String isForeground = Foreground.get() != null ? String.valueOf(Foreground.get().isForeground()) : "";
                    String isBackground = Foreground.get() != null ? String.valueOf(Foreground.get().isBackground()) : "";
                    LogUtil.log(date, url, processingTime, dataSend, statusCode, dataReceive, appVersion, callType, launched, isForeground, isBackground);
                }

                private void checkVersion(BaseResponse response) {
                    // Fires on success and on error alike whenever the body carries version info,
                    // with the upgrade flag as an extra; the anonymous Intent subclass exists only
                    // to call putExtra in its initializer.
                    if (response.version != null && ctx != null) {
                        LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(new Intent("update_avialable") {{
                            putExtra("update_required", response.version.isUpgradeRequired);
                        }});
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable throwable) {
                    // A null throwable still reaches the failure listener, as a SecurityException
                    // with no message.
                    if (throwable == null) {
                        sendOnFailure(new SecurityException());
                    } else {
                        // Every non-null transport failure goes to Crashlytics before the listener
                        // sees it.
                        Crashlytics.logException(throwable);
                        // DNS failures get a readable message: with no network the
                        // unable-to-connect string, otherwise the unreachable-server string, and
                        // without ctx a fixed English text. Other throwables pass through
                        // unchanged.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to resolve host")) {
                            String message;
                            if (ctx != null && !ConnectionHelper.isNetworkAvailable(ctx)) {
                                message = ctx.getString(R.string.unable_to_connect);
                            } else {
                                message = ctx != null ? ctx.getString(R.string.error_unreachable_server) : "Unable to connect to server";
                            }
                            sendOnFailure(new SecurityException(message));
                        } else {
                            throwable.getMessage();
                            sendOnFailure(throwable);
                        }
                    }
                }
            });
        }
    }
}
