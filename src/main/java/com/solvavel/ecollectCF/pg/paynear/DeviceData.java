/*
 * Fixed pair of a device name and MAC address, with no setters; toString joins them with "::", so
 * "A" and "B" give "A::B".
 */
package com.solvavel.ecollectCF.pg.paynear;

class DeviceData {
    private String mName;
    private String mMacAdd;

    public DeviceData(String name, String macAdd) {
        mName = name;
        mMacAdd = macAdd;
    }

    public String getName() {
        return mName;
    }

    public String getMacAddress() {
        return mMacAdd;
    }

    @Override
    public String toString() {
        return mName + "::" + mMacAdd;
    }
}
