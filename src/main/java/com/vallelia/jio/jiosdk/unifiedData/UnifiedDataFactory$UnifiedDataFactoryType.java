/*
 * Two-valued enum with the same constants as the other factories' type enums.
 */
package com.vallelia.jio.jiosdk.unifiedData;

public enum UnifiedDataFactory$UnifiedDataFactoryType {
    TYPE_NATIVE,
    TYPE_POGO
}
