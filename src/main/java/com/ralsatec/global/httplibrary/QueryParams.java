/*
 * Holds request parameters in a map shared with its builder and renders them as a URL-encoded form
 * string, used both as a GET query and as a POST body.
 */
package com.ralsatec.global.httplibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class QueryParams {

    public HashMap<String, Object> values;

    public QueryParams(QueryParamsBuilder builder){
        this.values = builder.values;
    }

    public HashMap<String, Object> getValues() {
        return values;
    }



    public static class QueryParamsBuilder {
        public HashMap<String, Object> values = new HashMap<>();

        public QueryParamsBuilder(){

        }


        public QueryParams build(){
            return new QueryParams(this);
        }

    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();

        // Order follows HashMap iteration, not insertion, so the order of parameters in the output
        // is not fixed.
        List<String> keys = new ArrayList<String>(values.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Numbers, booleans and other values are written as their text.
            String value = Objects.toString(values.get(key), null);

            if (i != 0) {
                sb.append("&");
            }
            try {
                // URLEncoder turns spaces into "+" and other reserved characters into percent
                // escapes, e.g. {"q": "a b&c"} gives "q=a+b%26c".
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));// 特殊字符encode
            } catch (UnsupportedEncodingException ex) {
            }
        }
        // An empty map gives "".
        return sb.toString();
    }
}
