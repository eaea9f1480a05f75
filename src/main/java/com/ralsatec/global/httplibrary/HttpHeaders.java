/*
 * Stores header names mapped to lists of values, sharing the builder's map rather than copying it,
 * with add for appending, set for replacing and getJoinedValue for reading a name as one string.
 */
package com.ralsatec.global.httplibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {


  public HashMap<String, List<String>> values;


  public HttpHeaders(HeadersBuilder builder){
    this.values = builder.values;
  }

  /**
   * Appends to the existing list for the key or starts a new one, so adding "a" then "b" under one
   * name keeps both.
   */
  public void add(String key, String value){
    List<String> list = null;
    if (values.containsKey(key)){
      list = values.get(key);
    }
    if (list == null){
      list = new ArrayList<String>();
    }
    list.add(value);
    values.put(key, list) ;
  }

  public HashMap<String, List<String>> getValues() {
    return values;
  }

  /**
   * Joins every value with ";" and no spaces, e.g. ["a", "b"] gives "a;b"; an absent key or a null
   * list gives "".
   */
  public String getJoinedValue(String key){
    StringBuilder builder = new StringBuilder();
    if (values != null && values.containsKey(key) && values.get(key) != null){
      for (int i = 0; i < values.get(key).size(); i++) {
        builder.append(values.get(key).get(i));
        if (i < values.get(key).size() - 1){
          builder.append(";");
        }
      }
    }
    return builder.toString();
  }

  /**
   * Replaces all earlier values for the key with this single one.
   */
  public void set(String key, String value){
    List<String> list = new ArrayList<String>();
    list.add(value);
    values.put(key, list);
  }

  public static class HeadersBuilder {


    public HashMap<String, List<String>> values = new HashMap<>();

    public HeadersBuilder() {
    }

    public HttpHeaders build(){
      return new HttpHeaders(this);
    }

    public HeadersBuilder putAll(Map<String, List<String>> headers) {
      Set<String> keySet = headers.keySet();
      for (String key : keySet) {
        values.put(key, headers.get(key));
      }
      return this;
    }


  }
}
