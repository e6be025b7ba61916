/*
 * Lists two message environment kinds, TYPE_JAVA and TYPE_C, with no data or behaviour attached.
 */
package com.vallelia.jio.msgsdk.abstraction;

public enum MessageEnvitonmentType {
    TYPE_JAVA, TYPE_C;
}
