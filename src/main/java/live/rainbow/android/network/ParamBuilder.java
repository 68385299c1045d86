/*
 * Collects request parameters in one shared static map and serializes them to JSON. prepare must
 * start each request: it empties the map, adds the device id and, when the stored user has a
 * non-empty token, the token. It then returns the single builder instance, so addParam calls chain
 * on it. build wraps the JSON in a single "data" entry of a fresh map.
 */
package live.rainbow.android.network;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.data.GsonMaker;
import com.dradetro.reusable.utils.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import live.rainbow.android.data.Disk;

public class ParamBuilder {

  /**
   * Shared through the one builder, so one request's parameters stay until the next prepare or
   * clear.
   */
  private static Map<String, String> paramMap;

  private ParamBuilder() {

  }

  public static ParamBuilder prepare() {
    if (paramMap == null) {
      paramMap = new HashMap<>();
    }
    paramMap.clear();
    paramMap.put("dev_id", AppUtils.getDeviceID());
    String token = Disk.getUser().getToken();
    if (!TextUtils.isEmpty(token)) {
      paramMap.put("token", token);
    }
    return Holder.BUILDER;
  }

  public ParamBuilder clear() {
    paramMap.clear();
    return this;
  }

  public ParamBuilder addParam(String key, Object value) {
    // A null value becomes the string "null" here, so unlike a null String it is kept.
    return addParam(key, String.valueOf(value));
  }

  public ParamBuilder addParam(String key, String value) {
    // Null or empty strings are dropped rather than sent as blank parameters.
    if (!TextUtils.isEmpty(value)) {
      paramMap.put(key, value);
    }
    return this;
  }

  public Map<String, String> build() {
    return build(false);
  }

  public Map<String, String> build(boolean log) {
    String data = GsonMaker.make().toJson(paramMap);
    if (log) {
      Logger.d("data = " + data);
    }
    Map<String, String> requestParamMap = new LinkedHashMap<>();
    requestParamMap.put("data", data);
    return requestParamMap;
  }

  public Map<String, String> done() {
    // This is the live shared map, not a copy, so a later prepare empties it.
    return paramMap;
  }

  public String json() {
    return GsonMaker.make().toJson(paramMap);
  }

  private static final class Holder {
    static final ParamBuilder BUILDER = new ParamBuilder();
  }
}
