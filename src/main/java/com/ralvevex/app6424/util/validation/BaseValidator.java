/*
 * Check contract shared by every validator here; true means the input passes.
 */
package com.ralvevex.app6424.util.validation;

public interface BaseValidator {
    boolean isValid();
}
