/*
 * Tracks which audio route applies (speaker, wired headset or Bluetooth headset) from three system
 * broadcasts, and calls the listener only when that route actually changes. The route is cached in
 * mType, where -1 means not yet known; getType fills it lazily from the Bluetooth headset profile
 * state. mIsHeadset remembers the last wired plug state, so a plugged wired headset keeps priority
 * over Bluetooth connection events. Broadcasts arrive only after registerReceiver subscribes the
 * receiver to the wired plug, Bluetooth headset connection and adapter state actions.
 */
package com.frame.core.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Describe: 获取耳机的状态变化
 */
public  class HeadsetBroadcastReceiver extends BroadcastReceiver {

    public final String TAG = HeadsetBroadcastReceiver.class.getSimpleName();

    public HeadsetPlugListener mHeadsetPlugListener;

    /**
     * Set true by a wired plug broadcast with state 1 and false by state 0; it stays false until
     * the first plug broadcast arrives.
     */
    public boolean mIsHeadset;

    public static final int SPEAKER = 0;
    public static final int HEADSET = 1;
    public static final int BLUETOOTH = 2;

    /**
     * Holds one of SPEAKER, HEADSET or BLUETOOTH, or -1 before the first resolve; every branch
     * compares against it before notifying, so a repeated broadcast for the same route does not
     * call the listener again.
     */
    public int mType = -1;

    public HeadsetBroadcastReceiver(HeadsetPlugListener listener) {
        mHeadsetPlugListener = listener;
    }

    private  boolean isBluetoothHeadsetConnected() {
        // Reads the adapter's current headset profile state directly instead of any broadcast
        // extra, so it reflects the device state at the moment of the call.
        return BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
    }

    /**
     * The first call picks only BLUETOOTH or SPEAKER, because the wired state is known only after
     * a plug broadcast; later calls return the cached value untouched.
     */
    public int getType() {
        if (mType == -1) {
            if (isBluetoothHeadsetConnected()) {
                mType = BLUETOOTH;
            } else {
                mType = SPEAKER;
            }
        }
        return mType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 这里得到对应的动作，是为了判断手机目前处于什么状态下触发这个广播
         */
        String action = intent.getAction();
        LogUtils.i(TAG, "action:" + action);
        //一.有线耳机
        //这个方法已经可以实现有线耳机的热插拔，但有一个问题是首次开机的时候耳机是已经插着的，
        // 所以这个方法还无法判断第一次开机的时候，耳机是否插着
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // State 0 means unplugged and 1 plugged; any other value matches no case and leaves
            // the route as it was.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                LogUtils.i(TAG, "ACTION_HEADSET_PLUG state:" + state);
                LogUtils.i(TAG, "isBluetoothHeadsetConnected():" + isBluetoothHeadsetConnected());
                switch (state) {
                    case 0: {

                        // On unplug the route falls back to Bluetooth if a headset is connected,
                        // otherwise to the speaker; for example mType HEADSET with Bluetooth
                        // connected becomes BLUETOOTH and the listener receives 2.
                        mIsHeadset = false;
                        if(isBluetoothHeadsetConnected()) {
                            if (mType != BLUETOOTH) {
                                mType = BLUETOOTH;
                                mHeadsetPlugListener.onHeadsetPlug(mType);
                            }
                        } else {
                            if(mType != SPEAKER) {
                                mType = SPEAKER;
                                mHeadsetPlugListener.onHeadsetPlug(mType);
                            }
                        }
                        break;
                    }
                    case 1: {

                        // A plugged wired headset wins over a connected Bluetooth headset.
                        mIsHeadset = true;
                        if (mType != HEADSET) {
                            mType = HEADSET;
                            mHeadsetPlugListener.onHeadsetPlug(mType);
                        }

                        break;
                    }
                }
            }
            // 断开了蓝牙耳机,手动出发flag,引起线上或手机免提的改变.
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // This state is only logged; the decision below re-reads the profile through
            // isBluetoothHeadsetConnected.
            int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
            LogUtils.i(TAG, "ACTION_CONNECTION_STATE_CHANGED state:" + state);
            LogUtils.i(TAG, "isBluetoothHeadsetConnected():" + isBluetoothHeadsetConnected());
            // While a wired headset is plugged, Bluetooth connects and disconnects leave the route
            // alone; the unplug branch re-checks Bluetooth later.
            if(!mIsHeadset) {
                if (isBluetoothHeadsetConnected()) {
                    if (mType != BLUETOOTH) {
                        mType = BLUETOOTH;
                        mHeadsetPlugListener.onHeadsetPlug(mType);
                    }
                } else {
                    if (mType != SPEAKER) {
                        mType = SPEAKER;
                        mHeadsetPlugListener.onHeadsetPlug(mType);
                    }
                }
            }
        } else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields 1000, which matches no case, so nothing changes.
            int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
            LogUtils.i(TAG, "ACTION_STATE_CHANGED:" + status);
            switch(status) {
                case BluetoothAdapter.STATE_OFF:
                    //已关闭
                    LogUtils.i(TAG, "isBluetoothHeadsetConnected():" + isBluetoothHeadsetConnected());
                    // Turning the adapter off only matters when the route was Bluetooth; it then
                    // moves to the wired headset if one is plugged, else to the speaker.
                    if(mType == BLUETOOTH) {
                        mType = mIsHeadset ? HEADSET : SPEAKER;
                        mHeadsetPlugListener.onHeadsetPlug(mType);
                    }
                    break;
            }

        }

    }


    public interface HeadsetPlugListener {
        void onHeadsetPlug(int type);
    }

    /**
     * Registers the receiver passed in, not necessarily this instance, for all three actions on
     * the given context.
     */
    public void  registerReceiver(Context context, HeadsetBroadcastReceiver headsetBroadcastReceiver) {
        IntentFilter headFilter = new IntentFilter();
        headFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        headFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(headsetBroadcastReceiver, headFilter);
    }
}
