/*
 * Declares a subclass that inherits every PrivateFolderActivity behaviour unchanged.
 */
package com.meldalia.cloud.tej.privatefolder.ui

class PrivateFolderActivityOnboard : PrivateFolderActivity() {}
