/*
 * Runs a callback chosen by a boolean, synchronously on the calling thread. The one-callback form
 * does nothing when the condition is false. The two-callback form runs exactly one of its
 * callbacks.
 */
package com.ralvevex.app6424.util;

public class ConfigurationHelper {

    public static void checkConfiguration(boolean inductionExpression, OnCheckConfigurationPerformer ifTrue) {
        if (inductionExpression) {
            ifTrue.perform();
        }
    }

    public static void checkConfiguration(boolean inductionExpression, OnCheckConfigurationPerformer ifTrue, OnCheckConfigurationPerformer ifFalse) {
        if (inductionExpression) {
            ifTrue.perform();
        } else {
            ifFalse.perform();
        }
    }

    public interface OnCheckConfigurationPerformer {
        void perform();
    }
}
