/*
 * Runs the added validators in the order they were added and stops at the first failure, so only
 * that field's error is shown and focused, and the validators after it are not run. With no
 * validators added, the result is valid. add returns this so calls can be chained, and the helper
 * is itself a validator, so helpers can be nested.
 */
package com.ralvevex.app6424.util.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationHelper implements BaseValidator {

    private List<BaseValidator> mValidators;

    public ValidationHelper() {
        mValidators = new ArrayList<>();
    }

    public ValidationHelper add(BaseValidator validator) {
        mValidators.add(validator);
        return this;
    }

    @Override
    public boolean isValid() {
        for (BaseValidator validator : mValidators) {
            if (!validator.isValid()) {
                return false;
            }
        }
        return true;
    }
}
