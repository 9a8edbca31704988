/*
 * Holds a postal address of country, city, street address and zip code, mapped from JSON and
 * Serializable so it can travel inside Account. Every field has a plain getter and setter with no
 * validation.
 */
package com.ralvevex.app6424.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    /**
     * Changing this makes AccountAddress objects serialized with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;
    
    @SerializedName("city")
    private String mCity;
    
    @SerializedName("address")
    private String mAddress;
    
    /**
     * Read from the JSON key zip.
     */
    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }
    
    /**
     * Account's toString embeds this output.
     */
    @Override
    public String toString() {
        return AccountAddress.class.getSimpleName() + ", country<" + mCountry + ">, city<" + mCity
                + ">, address<" + mAddress + ">, zipCode<" + mZipCode + ">";
    }

}
