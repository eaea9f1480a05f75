/*
 * Pairs a numeric code with message text, both set in the constructor and readable through getters
 * or the public fields.
 */
package com.ralsatec.global.bean;

public class IdMessage{
    public int code;
    public String message;

    public IdMessage(int code, String message){
        this.code = code;
        this.message = message;
    }
    public int getCode(){
        return code;
    }
    public String getMessage(){
        return message;
    }

}
