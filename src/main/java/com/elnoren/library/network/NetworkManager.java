/*
 * Builds Retrofit services that all share one OkHttp client. An interceptor adds the current token
 * to every request. The parser set beforehand turns each response body into an Object, and a
 * LiveData call adapter wraps the outcome in NetworkResponse. setParser and setBaseUrl must be
 * called before create.
 */
package com.elnoren.library.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.elnoren.library.network.parser.ResponseParser;
import com.elnoren.study.account.AccountManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit services whose bodies the set parser makes and that answer as LiveData of NetworkResponse;
 * each request carries the logged-in account's token.
 */
public class NetworkManager {

    /**
     * The single instance is created eagerly; the parser and base URL are shared mutable state set
     * through the chained setters.
     */
    private static final NetworkManager instance = new NetworkManager();

    /**
     * The token is read on every request, so a login or logout affects later requests without
     * rebuilding the client; AccountManager must be initialised before the first request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String token = AccountManager.getInstance().getAccount().getToken();
        if (token != null) {
            // Appends the token as a query parameter, so a GET to score becomes score?token=T; any
            // existing parameters are kept.
            request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("token", token).build()).build();
        }
        return chain.proceed(request);
    }).build();
    private ResponseParser parser;
    private String baseUrl;

    public static NetworkManager getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public NetworkManager setParser(ResponseParser parser) {
        this.parser = parser;
        return this;
    }

    public NetworkManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public <T> T create(Class<T> service) {
        // The parser in use at this moment is captured, so later setParser calls do not reach
        // services that are already built.
        final ResponseParser bodyParser = parser;
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Every response type gets the same parser, whatever type the method
                        // declares, and its Object result becomes the body.
                        return bodyParser::parse;
                    }
                })
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        // Only LiveData return types are adapted; returning null lets Retrofit
                        // fall back to its built-in adapters for other types.
                        return getRawType(returnType) == LiveData.class ? new LiveDataAdapter() : null;
                    }
                })
                .build().create(service);
    }

    private static class LiveDataAdapter implements CallAdapter<Object, LiveData<NetworkResponse<Object>>> {

        @Override
        public Type responseType() {
            // Returning Object makes Retrofit ask for an Object converter, which the factory above
            // serves with the parser.
            return Object.class;
        }

        @Override
        public LiveData<NetworkResponse<Object>> adapt(Call<Object> call) {
            MutableLiveData<NetworkResponse<Object>> liveData = new MutableLiveData<>();
            // The call runs asynchronously, and the returned LiveData holds no value until it
            // answers.
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // postValue may be called from any thread; a non-2xx reply gives false with a
                    // null body.
                    liveData.postValue(new NetworkResponse<>(response.isSuccessful(), response.body()));
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Transport errors and exceptions thrown while parsing both end here as an
                    // unsuccessful response with no data.
                    liveData.postValue(new NetworkResponse<>(false, null));
                }
            });
            return liveData;
        }
    }
}
