/*
 * A shared factory that builds a Device from a Context and BackupSettings; every DeviceFactoryType
 * value produces a new DeviceImpl.
 */
package com.vallelia.jio.jiosdk.device;

import android.content.Context;

import unnamed.BackupSettings;
import unnamed.DeviceDataSource;
import unnamed.Device;
import unnamed.DeviceImpl;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;

public class DeviceFactory {
	public enum DeviceFactoryType {
		TYPE_NATIVE, TYPE_POGO
	}

	public static DeviceFactory instance = new DeviceFactory();

	public static synchronized DeviceFactory getInstance() {
		return instance;
	}

	public Device createDevice(Context context, ContactDataSource dataSrc, BackupSettings settings, DeviceDataSource dataSource, DeviceFactoryType type) {
		Device device = null;

		// default sits before TYPE_NATIVE and falls through into its body. A null type throws
		// NullPointerException at the switch.
		switch (type) {
		default: // default choice is native
		case TYPE_NATIVE:
			device = new DeviceImpl(context, settings);
			break;

		case TYPE_POGO:
			device = new DeviceImpl(context, settings);
			break;
		}

		return device;
	}
}
