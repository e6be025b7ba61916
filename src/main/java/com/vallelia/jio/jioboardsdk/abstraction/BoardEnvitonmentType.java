/*
 * Two environment type constants, TYPE_JAVA and TYPE_C, that carry no extra data.
 */
package com.vallelia.jio.jioboardsdk.abstraction;

public enum BoardEnvitonmentType {
    TYPE_JAVA,
    TYPE_C
}
