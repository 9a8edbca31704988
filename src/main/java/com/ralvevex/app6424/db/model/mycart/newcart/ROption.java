/*
 * Stores one product option as a Realm record and turns it back into a plain Option by copying the
 * id, name, value, option type and picker value state in both directions. Neither method reads the
 * fields of the instance it is called on, so an empty instance made with the no-argument
 * constructor can act as the converter.
 */
package com.ralvevex.app6424.db.model.mycart.newcart;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.shop.productdetails.option.Option;

import io.realm.Realm;
import io.realm.RealmObject;

public class ROption extends RealmObject implements RealmConvertAdapter<Option> {

    private Long mId;
    private String mName;
    private String mValue;
    private int mOptionType;
    private int mPickerValueState;

    public ROption() {}

    @Override
    public RealmObject toRealmObject(Realm realm, Option option) {
        if (option == null) {
            return null;
        }

        // createObject adds the record to the open Realm, so this must run inside a write
        // transaction. A null option returns before anything is written.
        ROption realmOption = realm.createObject(ROption.class);
        realmOption.mId = option.getId();
        realmOption.mName = option.getName();
        realmOption.mValue = option.getValue();
        realmOption.mOptionType = option.getOptionType();
        realmOption.mPickerValueState = option.getPickerValueState();
        return realmOption;
    }

    @Override
    public Option fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }

        // Any RealmObject that is not an ROption fails here with a ClassCastException.
        ROption realmOption = (ROption) realmObject;
        Option option = new Option();
        option.setId(realmOption.mId);
        option.setName(realmOption.mName);
        option.setValue(realmOption.mValue);
        option.setOptionType(realmOption.mOptionType);
        option.setPickerValueState(realmOption.mPickerValueState);
        return option;
    }
}
