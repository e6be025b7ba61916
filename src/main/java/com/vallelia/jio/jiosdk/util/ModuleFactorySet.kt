/*
 * Builds the set of factory modules to be enabled. Each call returns a new set holding the same
 * twenty-one FactoryModule constants.
 */
package com.vallelia.jio.jiosdk.util

import java.util.EnumSet

object ModuleFactorySet{
     /**
      * Lets Java callers write ModuleFactorySet.getFactories() directly instead of going through
      * INSTANCE.
      */
     @JvmStatic
     fun getFactories() : EnumSet<DriveConstants.FactoryModule> {
         // EnumSet iterates in the enum's declaration order, not the order listed here. A constant
         // listed twice would simply be stored once.
         val enumSet = EnumSet.of(
             DriveConstants.FactoryModule.UPLOAD_FACTORY,
             DriveConstants.FactoryModule.HTTP_FACTORY,
             DriveConstants.FactoryModule.UPLOAD_HTTP_TASKS_FACTORY,
             DriveConstants.FactoryModule.USERNAME_FACTORY,
             DriveConstants.FactoryModule.USER_INFORMATION_FACTORY,
             DriveConstants.FactoryModule.SYNC_FACTORY,
             DriveConstants.FactoryModule.DEVICE_FACTORY,
             DriveConstants.FactoryModule.NETWORK_FACTORY,
             DriveConstants.FactoryModule.DETECTOR_FACTORY,
             DriveConstants.FactoryModule.DB_FACTORY,
             DriveConstants.FactoryModule.SHARE_LINK_FACTORY,
             DriveConstants.FactoryModule.AMIKO_FACTORY,
             DriveConstants.FactoryModule.CACHE_MODULE,
             DriveConstants.FactoryModule.QRCODE_FACTORY,
             DriveConstants.FactoryModule.NOTIFICATION_FACTORY,
             DriveConstants.FactoryModule.REFERRAL_FACTORY,
             DriveConstants.FactoryModule.UNIFIED_DATA_FACTORY,
             DriveConstants.FactoryModule.HOMESCREEN_FACTORY,
             DriveConstants.FactoryModule.STB_PIN_FACTORY,
             DriveConstants.FactoryModule.OFFLINE_FACTORY,
             DriveConstants.FactoryModule.BACKUP_FACTORY
         )
         // The set is mutable and freshly built, so a caller that adds or removes modules does not
         // change what later calls receive.
         return enumSet
     }

}
