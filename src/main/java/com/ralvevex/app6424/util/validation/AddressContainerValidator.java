/*
 * Adapts an address container to the validator interface by passing validity straight through to
 * the container's own input check, so it can sit in a ValidationHelper chain.
 */
package com.ralvevex.app6424.util.validation;

import com.ralvevex.app6424.view.address.BaseAddressContainer;

public class AddressContainerValidator implements BaseValidator {

    private final BaseAddressContainer mAddressContainer;

    public AddressContainerValidator(BaseAddressContainer addressContainer) {
        mAddressContainer = addressContainer;
    }

    @Override
    public boolean isValid() {
        return mAddressContainer.areInputsValid();
    }
}
