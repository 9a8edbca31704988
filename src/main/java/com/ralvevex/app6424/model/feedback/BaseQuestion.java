/*
 * Empty Serializable parent, so the three question kinds can be handled as one type.
 */
package com.ralvevex.app6424.model.feedback;

import java.io.Serializable;

public class BaseQuestion implements Serializable {
}
