/*
 * Turns any failure from a request into an ApiException holding one of five codes and a message
 * for display. HTTP errors take their message from the server's JSON error body, while network,
 * parse and other throwables keep their own message. BaseModel calls handleException for stream
 * errors and builds CUSTOM_ERROR itself for replies whose status is not success.
 */
package com.garrevio.transport.network;

import android.net.ParseException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garrevio.transport.network.response.BaseResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int CUSTOM_ERROR = 1004;

    /**
     * For example, an UnknownHostException with message m yields code 1002 and message m, and an
     * HTTP error whose body parses to a BaseResponse with message x yields 1003 and x.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            ResponseBody responseBody = ((HttpException) e).response().errorBody();
            // An empty body parses to null and keeps the HTTP status line as the message.
            try {
                BaseResponse errorResponse = new Gson().fromJson(responseBody.string(), BaseResponse.class);
                ex = new ApiException(HTTP_ERROR, errorResponse != null ? errorResponse.getMessage() : e.getMessage());
            } catch (IOException | JsonParseException ex1) {
                // An unreadable or non-JSON body yields PARSE_ERROR with the IO or parse message.
                ex = new ApiException(PARSE_ERROR, ex1.getMessage());
            }
        } else if (e instanceof ConnectException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, e.getMessage());
        } else {
            ex = new ApiException(UNKNOWN, e.getMessage());
        }
        return ex;
    }

    /**
     * A plain value, not a Throwable: the shown code never throws it and only passes it to
     * RspCallback.onFail, where callers read getMessage for a toast.
     */
    public static class ApiException  {
        private int code;
        private String message;

        public ApiException(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
