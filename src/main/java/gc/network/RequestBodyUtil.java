package gc.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds JSON bodies in the server's envelope: the parameters go under "data", and that object
 * travels as a string in "paramsJson", as in {"paramsJson":"{\"data\":{\"id\":\"1\"}}"}.
 */
public class RequestBodyUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    public static RequestBody getRequestBody(Map<String, String> params) {
        return getRequestBody(gson.toJson(params));
    }

    /**
     * json is the object to put under "data"; null or blank gives an empty object.
     */
    public static RequestBody getRequestBody(String json) {
        JsonObject data = new JsonObject();
        data.add("data", json == null || json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json));
        JsonObject body = new JsonObject();
        body.addProperty("paramsJson", gson.toJson(data));
        return RequestBody.create(gson.toJson(body), JSON);
    }
}
