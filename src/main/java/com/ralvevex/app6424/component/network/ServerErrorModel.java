/*
 * Gson-mapped body of a server error response, with an "error" and a "message" field. message()
 * picks whichever of the two has text.
 */
package com.ralvevex.app6424.component.network;

import com.ralvevex.app6424.util.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;
    @SerializedName("message")
    private String mMessage;

    /**
     * The "message" field wins when it has text. For example {"error":"E","message":"M"} gives
     * "M", {"error":"E","message":""} gives "E", and two empty fields give null.
     */
    public String message() {
        if (!Utils.isEmpty(mMessage)) {
            return mMessage;
        } else if (!Utils.isEmpty(mError)) {
            return mError;
        }
        return null;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }
}
